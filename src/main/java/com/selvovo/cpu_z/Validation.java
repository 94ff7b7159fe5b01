package com.selvovo.cpu_z;

import GALRALOR.CPUID;
import GALRALOR.Cluster;
import GALRALOR.Processor;

import android.app.Activity;
import android.os.Build;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * One online validation: the name (required) and e-mail (optional) that the user gave, sent with
 * a description of the detected processor and device.
 */
public class Validation {
	public String m_szName = "";
	public String m_szEmail = "";

	final Activity activity;

	public Validation(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Refuses an empty name with a message and sends nothing. Otherwise the summary carries the
	 * name and e-mail as form fields, the detail the description, and the worker started by
	 * initUserAgent sends them and shows the answer.
	 */
	public boolean bValidateOnline() {
		SdkHelper helper = new SdkHelper(activity);

		if (m_szName.trim().length() == 0) {
			helper.showToast("Please enter a name for the validation.");
			return false;
		}

		try {
			helper.summary = "name=" + URLEncoder.encode(m_szName.trim(), "UTF-8")
					+ "&email=" + URLEncoder.encode(m_szEmail.trim(), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			helper.showToast("Validation failed: " + e.getMessage());
			return false;
		}
		helper.detail = describe();

		return helper.initUserAgent();
	}

	/**
	 * The detected processor and device, a "Title: value" line each.
	 */
	String describe() {
		CPUID cpuid = CPUID.getInstance();
		Processor cpu = cpuid.cpus.getCpu(0);
		StringBuilder text = new StringBuilder();

		if (cpu != null) {
			text.append("Processor: ").append(cpu.name).append('\n');
			for (Cluster cluster : cpu.clusters) {
				if (cluster != null)
					text.append("Cluster: ").append(cluster.coreCount).append("x ").append(cluster.name)
							.append(" @ ").append(cluster.maxFrequency).append(" kHz\n");
			}
			text.append("Cores: ").append(cpu.getCoreCount()).append('\n');
			text.append("CPUs: ").append(cpu.coreCount).append('\n');
			if (cpu.mainCluster != null)
				text.append("CPUID: ").append(cpu.mainCluster.getCpuidString()).append('\n');
			text.append("GPU: ").append(cpu.glVendor).append(' ').append(cpu.glRenderer).append('\n');
		}
		text.append("Model: ").append(Build.MANUFACTURER).append(' ').append(Build.MODEL).append('\n');
		text.append("Board: ").append(Build.BOARD).append('\n');
		text.append("Hardware: ").append(Build.HARDWARE).append('\n');
		text.append("Android: ").append(Build.VERSION.RELEASE).append(" (API ").append(Build.VERSION.SDK_INT).append(")\n");
		text.append("RAM: ").append(cpuid.getTotalRam()).append(" MB\n");
		return text.toString();
	}
}

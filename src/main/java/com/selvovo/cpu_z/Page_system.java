/*
 * Builds the System page rows from Android build constants, Java system properties, the activity
 * and package managers and the CPUID root check, then wraps them in a ListAdapter. The OpenGL ES
 * row takes the highest version reported by the device configuration and the feature list.
 * Optional rows appear only when their package is installed. Only the uptime row carries an id;
 * refresh recomputes it and tells the adapter to redraw, and does nothing before onCreateView has
 * created the adapter.
 */
package com.selvovo.cpu_z;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import GALRALOR.CPUID;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

//===========================
//Page 2      System
//===========================
public class Page_system extends ListFragment {
	
	/**
	 * This is the id pFindItem uses to find the uptime row.
	 */
	public static final int ITEM_SYSTEM_UPTIME = 0;	

	ArrayList<InfoItem> MyItemList = null;	// holds the items for the ListView
	/**
	 * Stays null until onCreateView runs, and refresh checks it.
	 */
	ListAdapter adapter = null;
	
	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    }

	
	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container,Bundle savedInstanceState) 
	{
		MyItemList = new ArrayList<InfoItem>();
		
		MyItemList.add(new InfoItem ("Android Version", Build.VERSION.RELEASE));
		
		MyItemList.add(new InfoItem ("API Level", Build.VERSION.SDK));

		MyItemList.add(new InfoItem ("Security Patch Level", Build.VERSION.SECURITY_PATCH));
		
		MyItemList.add(new InfoItem ("Bootloader", Build.BOOTLOADER));
		
		MyItemList.add(new InfoItem ("Build ID", Build.DISPLAY));

		// Java VM
		String vers = System.getProperty("java.vm.version");
		
		MyItemList.add(new InfoItem ("Java VM", "ART " + vers));
		
		// OpenGL Version
		ActivityManager androidActManager = (ActivityManager) getActivity().getSystemService (Context.ACTIVITY_SERVICE);
		// GL ES versions pack the major number in the high 16 bits and the minor number in the low
		// 16, so this fallback is 1.0.
		int GLVersion = 0x00010000;	// fallback 
		if (androidActManager != null) {
			
			ConfigurationInfo configurationInfo = androidActManager.getDeviceConfigurationInfo();
			// Only a higher, defined version replaces the current one, so the result is the
			// maximum over all sources.
			if ((configurationInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) && (configurationInfo.reqGlEsVersion > GLVersion)) {
				
				GLVersion = configurationInfo.reqGlEsVersion;
			}
		}
		
		PackageManager packageManager = getActivity().getPackageManager();
		if (packageManager != null) {
		
			FeatureInfo[] featureInfos = packageManager.getSystemAvailableFeatures();
			if ((featureInfos != null) && (featureInfos.length > 0)) {
		
				for (FeatureInfo featureInfo : featureInfos) {
		
					if (featureInfo == null) continue;
					// the OpenGL ES feature entry has no name
					if ((featureInfo.name == null) && (featureInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) && (featureInfo.reqGlEsVersion > GLVersion)) {
		
						GLVersion = featureInfo.reqGlEsVersion;
					}
				}
			}
		}

		// A value of 0x00030002 unpacks to "3.2".
		MyItemList.add(new InfoItem ("OpenGL ES", (GLVersion >> 16) + "." + (GLVersion & 0xffff)));
		
		// Kernel Architecture
		MyItemList.add(new InfoItem ("Kernel Architecture", System.getProperty("os.arch")));

		// Kernel Version
		String version = System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")";
		MyItemList.add(new InfoItem ("Kernel Version", version));

		// Rooted?
		String Res = "No";
		if (CPUID.sysfs.isDeviceRooted()) Res="Yes";
		MyItemList.add(new InfoItem ("Root Access", Res));
		
		// Google Play Services version
		PackageInfo info = null;
		if (packageManager != null) {

			try {
    	
				// getPackageInfo throws when the package is missing. The exception is swallowed,
				// so the row is simply left out.
				info = packageManager.getPackageInfo("com.google.android.gms", 0);
			} catch (Exception e) {}
    	
			try {
    	
				// If the wearable package is found, its info replaces the result of the first
				// lookup.
				info = packageManager.getPackageInfo("com.google.android.gms.wearable", 0);
			} catch (Exception e) {}
		}
		
    	if (info != null) {
    	
    	   	MyItemList.add(new InfoItem ("Google Play Services", info.versionName));
    	}

		// Huawei Hwid version
		info = null;
		if (packageManager != null) {

			try {
    	
				info = packageManager.getPackageInfo("com.huawei.hwid", 0);
			} catch (Exception e) {}
		}
		
    	if (info != null) {
    	
    	   	MyItemList.add(new InfoItem ("Huawei Mobile Services", info.versionName));
    	}

		// System Uptime
		long msecs = android.os.SystemClock.elapsedRealtime();
		// elapsedRealtime counts milliseconds since boot, including deep sleep.
		InfoItem item = new InfoItem ("System Uptime", formatInterval(msecs));
		item.id = ITEM_SYSTEM_UPTIME;
		MyItemList.add(item);

    	// Create a new adapter for this ListView and use the created List
		adapter = new ListAdapter(getActivity().getBaseContext(),R.layout.listitem, MyItemList);
		setListAdapter(adapter);

		// Keeps the fragment instance across configuration changes.
		this.setRetainInstance(true);
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Splits milliseconds into days, hours, minutes and seconds. 90061000 ms is 1 day, 1 h, 1 min
	 * and 1 s, giving "1 days, 01:01:01"; 3723000 ms gives "01:02:03".
	 */
	private static String formatInterval(final long l) {
	    // Each unit is taken from what remains after the larger units are removed.
	    final long days = TimeUnit.MILLISECONDS.toDays(l);
	    final long hours = TimeUnit.MILLISECONDS.toHours(l - TimeUnit.DAYS.toMillis(days));
	    final long min = TimeUnit.MILLISECONDS.toMinutes(l - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours));
	    final long sec = TimeUnit.MILLISECONDS.toSeconds(l - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(min));
	    // Days appear only after a full day has passed, so hours stay below 24.
	    if (days > 0) {
		    return (String.format("%d days, %02d:%02d:%02d", days, hours, min, sec));
	    }
	    else {
	
	    	return (String.format("%02d:%02d:%02d", hours, min, sec));
	    }
	}

	/**
	 * Performs a linear search and returns the first row with the id, or null when none matches or
	 * the list is not built yet.
	 */
	public InfoItem pFindItem(int id) {
		
		if (MyItemList != null) {
			
			for (InfoItem item : MyItemList) {
			
				if (item.id == id) return item;
			}
		}
		
		return null;
	}
	
    public void refresh() {
	    	// Does nothing before onCreateView has created the adapter. Only the uptime row
	    	// changes here.
	    	if (adapter == null) return;
	    	
			// System Uptime
			InfoItem item = pFindItem(ITEM_SYSTEM_UPTIME);
			if (item != null) {
				
				long msecs = android.os.SystemClock.elapsedRealtime();
				item.value = formatInterval(msecs);	// System Uptime
			}
	
			// notify the data set that there was modify
	    	adapter.notifyDataSetChanged();
    }

}

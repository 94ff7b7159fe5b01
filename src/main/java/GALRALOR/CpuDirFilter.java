package GALRALOR;

import java.io.File;
import java.io.FileFilter;

/**
 * Accepts the per-CPU directories of /sys/devices/system/cpu: cpu0, cpu1, ... and nothing else
 * (not cpufreq, cpuidle or cpu.).
 */
public class CpuDirFilter implements FileFilter {
	final CpuInfo owner;

	CpuDirFilter(CpuInfo owner) {
		this.owner = owner;
	}

	@Override
	public boolean accept(File file) {
		return file.getName().matches("cpu[0-9]+");
	}
}

package GALRALOR;

/**
 * CPU load from the first line of /proc/stat ("cpu user nice system idle iowait irq softirq ...",
 * in ticks since boot), as the busy share of the time that passed since the last update. Idle
 * time is idle plus iowait.
 */
public class LoadMonitor {
	public long percent = 0;

	private long lastTotal = 0;
	private long lastIdle = 0;

	public void update() {
		try {
			String[] fields = CPUID.sysfs.readString("/proc/stat").trim().split("\\s+");
			long total = 0;
			long idle = 0;
			for (int i = 1; i < fields.length; i++) {
				long ticks = Long.parseLong(fields[i]);
				total += ticks;
				if (i == 4 || i == 5)
					idle += ticks;
			}
			if (total > lastTotal)
				percent = 100 * ((total - lastTotal) - (idle - lastIdle)) / (total - lastTotal);
			lastTotal = total;
			lastIdle = idle;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}

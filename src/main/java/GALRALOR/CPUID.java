package GALRALOR;

import android.app.Activity;
import android.content.Context;
import android.hardware.Sensor;
import android.os.Environment;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.util.List;

/**
 * Everything detected about the device, shared by all pages, and the settings they honour.
 */
public class CPUID {
	private static CPUID instance = null;

	public static final SystemHelper sysfs = new SystemHelper();
	public static boolean monitorEnabled = true;
	/** 0 is Celsius, any other value Fahrenheit. */
	public static int temperatureUnit = 0;
	public static boolean firstOption = false;
	public static boolean secondOption = false;
	public static boolean thirdOption = false;

	public CpuInfo cpus = new CpuInfo();
	public DeviceInfo deviceInfo = null;
	public List<Sensor> sensors = null;
	public BatteryInfo batteryinfos = new BatteryInfo();

	public static CPUID getInstance() {
		if (instance == null)
			instance = new CPUID();
		return instance;
	}

	/**
	 * Runs the x86 CPUID instruction for leaf and subleaf, and leaves EAX, EBX, ECX and EDX in
	 * regs[0..3].
	 */
	public static void iCPUID(int leaf, int subleaf, int[] regs) {
		NativeCpuid.cpuid(leaf, subleaf, regs);
	}

	/**
	 * The screen's real size in pixels, system bars included: width, then height.
	 */
	public void getScreenResolution(Activity activity, int[] size) {
		DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getRealMetrics(metrics);
		size[0] = metrics.widthPixels;
		size[1] = metrics.heightPixels;
	}

	public int getTotalRam() {
		return readMemInfo("MemTotal:");
	}

	/**
	 * The kernel's estimate of the memory that can be given to new work without swapping.
	 */
	public int getAvailableRam(Context context) {
		return readMemInfo("MemAvailable:");
	}

	/**
	 * A /proc/meminfo field in MB, 0 when it is missing.
	 */
	private int readMemInfo(String field) {
		try {
			BufferedReader reader = new BufferedReader(new FileReader("/proc/meminfo"));
			try {
				String line;
				while ((line = reader.readLine()) != null) {
					if (line.startsWith(field))
						return (int) (Long.parseLong(line.substring(field.length()).replace("kB", "").trim()) / 1024);
				}
			} finally {
				reader.close();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return 0;
	}

	/**
	 * Size of the data partition in GB.
	 */
	public float getStorageSize() {
		File data = Environment.getDataDirectory();
		return data.getTotalSpace() / (1024.0f * 1024.0f * 1024.0f);
	}

	/**
	 * Space the app may still use on the data partition, in GB.
	 */
	public float getAvailableStorage() {
		File data = Environment.getDataDirectory();
		return data.getUsableSpace() / (1024.0f * 1024.0f * 1024.0f);
	}
}

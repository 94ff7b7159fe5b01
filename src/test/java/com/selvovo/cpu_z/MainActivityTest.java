/*
 * Robolectric tests that start MainActivity and compare the rows of its list pages with values the
 * test works out itself from the host's /sys and /proc files, Build fields, an injected battery
 * broadcast and a shadow sensor event. Rows are found by page index and trimmed title through
 * Pages.row and Pages.value, which give null for a missing row. Each test starts from start(),
 * which resets the static temperature unit and runs the periodic refresh. Tests whose subject is
 * read while the activity is set up, such as the ABI list or the registered sensors, change that
 * state first and build a new activity.
 */
package com.selvovo.cpu_z;

import static com.selvovo.cpu_z.Pages.row;
import static com.selvovo.cpu_z.Pages.tick;
import static com.selvovo.cpu_z.Pages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.content.Context;
import android.content.Intent;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Build;
import android.widget.TextView;

import androidx.fragment.app.ListFragment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.util.ReflectionHelpers;

/**
 * Each page as the started app shows it, against what this host gives.
 */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * The activity under test; some tests replace it with one built after changing global state.
	 */
	MainActivity activity;

	@Before
	public void start() {
		// CPUID.temperatureUnit is static and the battery test leaves it at 1, so it goes back to
		// 0, the Celsius unit the other expectations use.
		CPUID.temperatureUnit = 0;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Two seconds let the refresh run before any row is read.
		tick(2);
	}

	/**
	 * Gives a file's trimmed text, or null on any failure, so a node the host lacks becomes null
	 * instead of an error.
	 */
	static String read(String path) {
		try {
			return new String(Files.readAllBytes(Paths.get(path))).trim();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * Builds the expected clock text from kHz: 2400000 gives "2.40 GHz", exactly 1000000 is not
	 * above the limit and gives "1000 MHz", 800000 gives "800 MHz", and 0 or less gives "n.a.";
	 * the decimal sign follows the default locale.
	 */
	static String clock(int kHz) {
		if (kHz <= 0)
			return "n.a.";
		return (kHz > 1000000) ? String.format("%.02f", kHz / 1E06) + " GHz" : (kHz / 1000) + " MHz";
	}

	@Test
	public void socShowsEveryCpuItsClockRangeAndGovernor() {
		// The number of cpuN entries fixes how many CPU rows the page must show; the loop below
		// expects them numbered from 0 without gaps.
		String[] cpus = new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]+"));
		int max = -1, maxCpu = 0;
		// Finds the CPU with the highest cpuinfo_max_freq; the strict comparison keeps the lowest
		// index on a tie, and a CPU without the file is passed over.
		for (int i = 0; i < cpus.length; i++) {
			String base = "/sys/devices/system/cpu/cpu" + i + "/cpufreq/";
			String limit = read(base + "cpuinfo_max_freq");
			if (limit != null && Integer.parseInt(limit) > max) {
				max = Integer.parseInt(limit);
				maxCpu = i;
			}
			// The live clock moves: only its form is checked.
			String current = read(base + "scaling_cur_freq");
			// With no scaling_cur_freq the row must read "stopped"; otherwise any whole MHz value
			// or "stopped" passes.
			assertTrue(value(activity, 0, "CPU " + i).matches(current == null ? "stopped" : "\\d+ MHz|stopped"));
		}
		assertNull(row(activity, 0, "CPU " + cpus.length));

		String min = read("/sys/devices/system/cpu/cpu" + maxCpu + "/cpufreq/cpuinfo_min_freq");
		// Clock Speed pairs the minimum of that fastest CPU with its maximum, e.g. 300000 and
		// 2400000 kHz give "300 MHz - 2.40 GHz"; with no readable maximum, max stays -1 and both
		// sides read "n.a.".
		assertEquals(clock(min == null || max <= 0 ? -1 : Integer.parseInt(min)) + " - " + clock(max),
				value(activity, 0, "Clock Speed"));

		String governor = read("/sys/devices/system/cpu/cpu0/cpufreq/scaling_governor");
		// Only cpu0's governor is shown, with "unknown" for an unreadable one.
		assertEquals(governor == null ? "unknown" : governor, value(activity, 0, "Scaling Governor"));
		assertEquals(2, row(activity, 0, "Name").type);
	}

	/** A GL driver that names neither its vendor nor its renderer: each answer is a new empty string. */
	@Implements(GLES20.class)
	public static class UnnamedGlDriver {
		@Implementation
		protected static String glGetString(int name) {
			return new String(new byte[0]);
		}
	}

	@Test
	@Config(shadows = UnnamedGlDriver.class)
	public void socLeavesOutTheGpuThatTheDriverLeavesUnnamed() {
		// An empty vendor and renderer must remove both rows, not show them blank.
		assertNull(row(activity, 0, "GPU Vendor"));
		assertNull(row(activity, 0, "GPU Renderer"));
	}

	@Test
	public void mipsDeviceCountsEachCpuAsACore() {
		String[] abis = Build.SUPPORTED_ABIS;
		// Build.SUPPORTED_ABIS is static, so it is swapped only while the new activity is set up
		// and restored in finally even if setup throws, leaving the rest of the run with the real
		// list.
		ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", new String[] { "mips" });
		try {
			activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		} finally {
			ReflectionHelpers.setStaticField(Build.class, "SUPPORTED_ABIS", abis);
		}
		String[] cpus = new File("/sys/devices/system/cpu").list((dir, name) -> name.matches("cpu[0-9]+"));
		assertEquals("MIPS", value(activity, 0, "Architecture"));
		assertEquals(Integer.toString(cpus.length), value(activity, 0, "Cores"));
	}

	@Test
	public void deviceShowsModelAndRamFromMeminfo() throws Exception {
		assertEquals(Build.MODEL + " (" + Build.PRODUCT + ")", value(activity, 1, "Model"));
		int total = 0;
		for (String line : Files.readAllLines(Paths.get("/proc/meminfo"))) {
			if (line.startsWith("MemTotal:"))
				total = (int) (Long.parseLong(line.replaceAll("[^0-9]", "")) / 1024);
		}
		assertEquals(total + " MB", value(activity, 1, "Total RAM"));
		// Free memory moves, so only the form is checked: MB, two spaces, then a percentage in
		// brackets.
		assertTrue(value(activity, 1, "Available RAM").matches("\\d+ MB  \\(\\d+%\\)"));
		assertTrue(value(activity, 1, "Internal Storage").matches("[1-9][0-9.,]* GB"));
	}

	@Test
	public void systemShowsAndroidAndAnUptimeThatAdvances() {
		assertEquals(Build.VERSION.RELEASE, value(activity, 2, "Android Version"));
		// The level is fixed at 35 here, not read from Build.VERSION.
		assertEquals("35", value(activity, 2, "API Level"));
		String uptime = value(activity, 2, "System Uptime");
		tick(2);
		// Two more seconds of refresh must change the shown uptime.
		assertNotEquals(uptime, value(activity, 2, "System Uptime"));
	}

	@Test
	public void batteryShowsTheBroadcastInBothUnits() {
		// Level 45 of scale 50 must show as 90 %, and 287 tenths of a degree as 28.7 °C; in
		// Fahrenheit 28.7 × 9 / 5 + 32 = 83.66, shown as 83.7 °F.
		Intent battery = new Intent(Intent.ACTION_BATTERY_CHANGED)
				.putExtra(BatteryManager.EXTRA_LEVEL, 45).putExtra(BatteryManager.EXTRA_SCALE, 50)
				.putExtra(BatteryManager.EXTRA_TEMPERATURE, 287).putExtra(BatteryManager.EXTRA_VOLTAGE, 3900)
				.putExtra(BatteryManager.EXTRA_PLUGGED, BatteryManager.BATTERY_PLUGGED_USB)
				.putExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_CHARGING)
				.putExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_GOOD);
		activity.sendBroadcast(battery);
		// The tick delivers the broadcast on the main looper and lets the page refresh.
		tick(1);
		assertEquals("90 %", value(activity, 3, "Level"));
		assertEquals("28.7 °C", value(activity, 3, "Temperature"));
		assertEquals("3900 mV", value(activity, 3, "Voltage"));
		assertEquals("USB", value(activity, 3, "Power Source"));
		assertEquals("Charging", value(activity, 3, "Status"));
		assertEquals("Good", value(activity, 3, "Health"));

		// Changing the static unit alone, with no new broadcast, must switch the row at the next
		// refresh.
		CPUID.temperatureUnit = 1;
		tick(1);
		assertEquals("83.7 °F", value(activity, 3, "Temperature"));
	}

	@Test
	public void thermalAgreesWithTheHostsSensors() {
		List<String> expected = new ArrayList<>();
		// The expected title comes from the first hwmon device, else the first thermal zone, among
		// indices 0 to 29 whose temperature lies strictly between 0 and 150000; the isEmpty guard
		// stops both loops at the first match, so a hwmon hit skips the thermal zones.
		for (String[] source : new String[][] { { "/sys/class/hwmon/hwmon", "/temp1_input", "/name" },
				{ "/sys/class/thermal/thermal_zone", "/temp", "/type" } }) {
			for (int i = 0; i < 30 && expected.isEmpty(); i++) {
				String temp = read(source[0] + i + source[1]);
				if (temp != null && Float.parseFloat(temp) > 0 && Float.parseFloat(temp) < 150000)
					expected.add(read(source[0] + i + source[2]));
			}
		}
		ListFragment page = (ListFragment) activity.pages[4];
		if (expected.isEmpty()) {
			// With no usable sensor the page holds exactly one row, "No thermal data".
			assertEquals(1, page.getListAdapter().getCount());
			assertNotNull(row(activity, 4, "No thermal data"));
		} else {
			// Only the first expected sensor is checked, and in Celsius since start() reset the
			// unit.
			assertTrue(value(activity, 4, expected.get(0)).endsWith(" °C"));
		}
	}

	@Test
	public void sensorRowShowsTheEventsValues() {
		activity.finish();
		// The light sensor is added to the shadow SensorManager before a new activity is built, so
		// that activity finds it among the sensors.
		Sensor light = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
		shadowOf(light).setName("Test light");
		SensorManager manager = (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
		shadowOf(manager).addSensor(light);
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		tick(1);
		assertEquals("", value(activity, 5, "Test light"));

		shadowOf(manager).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(light).setValues(new float[] { 1.5f, 2, 3 }).build());
		tick(1);
		// Each value gets two decimals, joined by a comma and a space.
		assertEquals("1.50, 2.00, 3.00", value(activity, 5, "Test light"));
	}

	@Test
	public void aboutShowsTheVersionAndOpensSettings() {
		TextView version = activity.pages[6].getView().findViewById(R.id.about_version);
		assertEquals("Version 1.45", version.getText().toString());

		activity.pages[6].getView().findViewById(R.id.about_setting).performClick();
		ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(SettingActivity.class.getName(), started.intent.getComponent().getClassName());
		// Settings is started for a result with request code 2, the code SettingsTest hands back
		// to onActivityResult.
		assertEquals(2, started.requestCode);
	}
}

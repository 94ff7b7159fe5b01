/*
 * Starts the app by filling the shared CPUID singleton with settings, GL strings, detected CPUs
 * and the sensor list, then shows seven pages in a ViewPager. While resumed, three sources keep
 * the pages live: a one-second tick that updates frequencies and refreshes the pages, the battery
 * broadcast that fills BatteryInfo, and sensor events that write into the sensor page's rows. The
 * pages array, filled as the adapter instantiates fragments, links them all, and each refresh
 * skips a slot that is still null. onPause undoes what onResume registers.
 */
package com.selvovo.cpu_z;

import GALRALOR.BatteryInfo;
import GALRALOR.CPUID;
import GALRALOR.CpuInfo;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.io.BufferedReader;
import java.io.InputStreamReader;

/**
 * The start: fills CPUID, shows the pages as tabs and keeps them live.
 */
public class MainActivity extends FragmentActivity implements SensorEventListener {
	/**
	 * The tab order must match the positions in getItem and the fixed indices used in refreshPages
	 * and the listeners: 3 battery, 4 thermal, 5 sensors.
	 */
	static final String[] TITLES = { "SoC", "Device", "System", "Battery", "Thermal", "Sensors", "About" };

	/** The pages the pager shows, as it shows them (also after a restore). */
	final Fragment[] pages = new Fragment[TITLES.length];
	/**
	 * Bound to the main looper, so the tick and its page refreshes run on the UI thread.
	 */
	final Handler handler = new Handler(Looper.getMainLooper());
	SensorManager sensorManager;

	final Runnable tick = new Runnable() {
		@Override
		public void run() {
			CPUID.getInstance().cpus.updateFrequencies();
			refreshPages(false);
			// Each run schedules the next one a second later, so the loop continues until onPause
			// removes the callback.
			handler.postDelayed(this, 1000);
		}
	};

	final BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			BatteryInfo battery = CPUID.getInstance().batteryinfos;
			battery.m_iHealth = intent.getIntExtra(BatteryManager.EXTRA_HEALTH, BatteryManager.BATTERY_HEALTH_UNKNOWN);
			battery.m_iLevel = intent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);
			// The fallbacks match BatteryInfo's own defaults, so a missing extra reads the same as
			// before any broadcast.
			battery.m_iScale = intent.getIntExtra(BatteryManager.EXTRA_SCALE, 100);
			battery.m_iPlugged = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED, 0);
			battery.m_iStatus = intent.getIntExtra(BatteryManager.EXTRA_STATUS, BatteryManager.BATTERY_STATUS_UNKNOWN);
			String technology = intent.getStringExtra(BatteryManager.EXTRA_TECHNOLOGY);
			// getStringExtra may return null, and the empty string keeps szTechnology non-null.
			battery.m_szTechnology = (technology != null) ? technology : "";
			battery.m_iTemperature = intent.getIntExtra(BatteryManager.EXTRA_TEMPERATURE, 0);
			battery.m_iVoltage = intent.getIntExtra(BatteryManager.EXTRA_VOLTAGE, 0);
			// The page slot stays null until the pager creates that fragment; the values are still
			// stored in CPUID.
			if (pages[3] != null)
				((PageBattery) pages[3]).refresh();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		CPUID cpuid = CPUID.getInstance();
		loadSettings();
		// readGlStrings runs before detect and writes the vendor and renderer into cpus.
		readGlStrings(cpuid.cpus);
		cpuid.cpus.detect();
		sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
		// Stored once here; onResume registers a listener for each sensor in this list.
		cpuid.sensors = sensorManager.getSensorList(Sensor.TYPE_ALL);

		setContentView(R.layout.main);
		ViewPager pager = findViewById(R.id.pager);
		// A limit of six neighbours lets the pager create and keep all seven fragments, so
		// refreshes and sensor events also reach pages that are off screen.
		pager.setOffscreenPageLimit(TITLES.length - 1);
		pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(),
				FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
			@Override
			public Fragment getItem(int position) {
				switch (position) {
				case 0: return new CpuInfoFragment();
				case 1: return new DeviceInfoFragment();
				case 2: return new Page_system();
				case 3: return new PageBattery();
				case 4: return new TemperatureFragment();
				case 5: return new SensorFragment();
				default: return new PageAbout();
				}
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				// After a restore, super returns the existing fragment instead of calling getItem,
				// so recording its result keeps pages pointing at the fragments actually shown.
				pages[position] = (Fragment) super.instantiateItem(container, position);
				return pages[position];
			}

			@Override
			public int getCount() {
				return TITLES.length;
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return TITLES[position];
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		for (Sensor sensor : CPUID.getInstance().sensors)
			sensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_NORMAL);
		registerReceiver(batteryReceiver, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		handler.postDelayed(tick, 1000);
	}

	@Override
	protected void onPause() {
		handler.removeCallbacks(tick);
		// unregisterReceiver throws if the receiver is not registered, so this must stay paired
		// with the registration in onResume.
		unregisterReceiver(batteryReceiver);
		sensorManager.unregisterListener(this);
		super.onPause();
	}

	/**
	 * Settings return RESULT_OK to request code 2 once saved: the temperatures change unit.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// refreshPages(true) redraws only the battery and thermal pages.
		if (requestCode == 2 && resultCode == Activity.RESULT_OK)
			refreshPages(true);
	}

	/**
	 * Calls each created page's own refresh; only the temperature pages when asked.
	 */
	void refreshPages(boolean temperaturesOnly) {
		// Battery and thermal come first because the temperatures-only path returns right after
		// them.
		if (pages[3] != null)
			((PageBattery) pages[3]).refresh();
		if (pages[4] != null)
			((TemperatureFragment) pages[4]).refreshTemperatures();
		if (temperaturesOnly)
			return;
		if (pages[0] != null)
			((CpuInfoFragment) pages[0]).refreshValues();
		if (pages[1] != null)
			((DeviceInfoFragment) pages[1]).refreshValues();
		if (pages[2] != null)
			((Page_system) pages[2]).refresh();
		if (pages[5] != null)
			((SensorFragment) pages[5]).refreshValues();
	}

	/**
	 * Writes the values into the sensor's row; the next tick shows them.
	 */
	@Override
	public void onSensorChanged(SensorEvent event) {
		SensorFragment page = (SensorFragment) pages[5];
		// sensorWrappers is null until the sensor page builds its rows, and events that arrive
		// before then are dropped.
		if (page == null || page.sensorWrappers == null)
			return;
		SensorEntry entry = page.findWrapper(event.sensor);
		if (entry == null)
			return;
		StringBuilder text = new StringBuilder();
		for (float value : event.values) {
			if (text.length() > 0)
				text.append(", ");
			// Each value gets two decimals with comma separators, so {0.1, 9.81, 0} becomes 0.10,
			// 9.81, 0.00.
			text.append(String.format("%.2f", value));
		}
		entry.info.value = text.toString();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}

	/**
	 * Reads the four lines that SaveSettingsListener writes. Without the file the defaults stay.
	 */
	void loadSettings() {
		try {
			BufferedReader reader = new BufferedReader(new InputStreamReader(openFileInput("cpuz01.dat")));
			try {
				// A missing file, or a first line that is absent or not a number, throws into the
				// catch. Values parsed before the failure stay set.
				CPUID.temperatureUnit = Integer.parseInt(reader.readLine().trim());
				// Any line other than exactly 1, including null at the end of the file, reads as
				// false.
				CPUID.firstOption = "1".equals(reader.readLine());
				CPUID.secondOption = "1".equals(reader.readLine());
				CPUID.thirdOption = "1".equals(reader.readLine());
			} finally {
				reader.close();
			}
		} catch (Exception e) {
			// first start: nothing saved yet
		}
	}

	/**
	 * The GL vendor and renderer from an off-screen OpenGL ES context, where the device gives
	 * one. Nothing waits for a frame; without a context both stay "".
	 */
	static void readGlStrings(CpuInfo cpus) {
		try {
			EGLDisplay display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
			int[] version = new int[2];
			// eglInitialize writes the major version into version[0] and the minor into
			// version[1].
			if (display == EGL14.EGL_NO_DISPLAY || !EGL14.eglInitialize(display, version, 0, version, 1))
				return;
			int[] attributes = { EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT,
					EGL14.EGL_SURFACE_TYPE, EGL14.EGL_PBUFFER_BIT, EGL14.EGL_NONE };
			EGLConfig[] configs = new EGLConfig[1];
			int[] count = new int[1];
			// Asks for at most one config that can render ES 2 into a pbuffer; count[0] says
			// whether any matched.
			if (EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) && count[0] > 0) {
				EGLContext context = EGL14.eglCreateContext(display, configs[0], EGL14.EGL_NO_CONTEXT,
						new int[] { EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE }, 0);
				EGLSurface surface = EGL14.eglCreatePbufferSurface(display, configs[0],
						new int[] { EGL14.EGL_WIDTH, 1, EGL14.EGL_HEIGHT, 1, EGL14.EGL_NONE }, 0);
				if (EGL14.eglMakeCurrent(display, surface, surface, context)) {
					String vendor = GLES20.glGetString(GLES20.GL_VENDOR);
					String renderer = GLES20.glGetString(GLES20.GL_RENDERER);
					if (vendor != null)
						cpus.vendor = vendor;
					if (renderer != null)
						cpus.renderer = renderer;
					// The context is released first so the surface and context are not current
					// when they are destroyed.
					EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
				}
				EGL14.eglDestroySurface(display, surface);
				EGL14.eglDestroyContext(display, context);
			}
			// The display is terminated even when no config matched.
			EGL14.eglTerminate(display);
		} catch (Throwable e) {
			// no OpenGL ES here
		}
	}
}

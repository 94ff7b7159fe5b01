/*
 * Walks the settings end to end: opens them from About's button, saves Fahrenheit with the first
 * and third options, and checks the saved file, the static CPUID fields and the refreshed pages.
 * It then changes choices and cancels, proving nothing is written or applied, and finally resets
 * the statics and rebuilds the activity to prove the choices come back from the file. The CPUID
 * fields are static and shared with other tests, so this test sets them itself before it starts.
 */
package com.selvovo.cpu_z;

import static com.selvovo.cpu_z.Pages.tick;
import static com.selvovo.cpu_z.Pages.value;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import GALRALOR.CPUID;

import android.app.Activity;
import android.content.Intent;
import android.os.BatteryManager;
import android.widget.ListAdapter;
import android.widget.RadioButton;

import androidx.fragment.app.ListFragment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Settings as a user reaches them: About's button, the screen, and the result back at the start.
 */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {

	/**
	 * Clicks the settings button and builds SettingActivity from the intent MainActivity started,
	 * as Android would deliver it.
	 */
	static SettingActivity openSettings(MainActivity main) {
		main.pages[6].getView().findViewById(R.id.about_setting).performClick();
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
	}

	@Test
	public void savedChoicesApplyPersistAndCancelChangesNothing() throws Exception {
		CPUID.temperatureUnit = 0;
		// Clearing the options first makes each later assertion depend on what this test saves.
		CPUID.firstOption = CPUID.secondOption = CPUID.thirdOption = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		main.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(BatteryManager.EXTRA_TEMPERATURE, 300));
		tick(1);
		// 300 tenths of a degree is 30.0 °C; after the switch it must read 30 × 9 / 5 + 32 = 86.0
		// °F.
		assertEquals("30.0 °C", value(main, 3, "Temperature"));

		SettingActivity settings = openSettings(main);
		settings.findViewById(R.id.setting_fahrenheit).performClick();
		settings.findViewById(R.id.setting_first).performClick();
		settings.findViewById(R.id.setting_third).performClick();
		settings.findViewById(R.id.setting_save).performClick();
		assertTrue(settings.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

		File saved = new File(main.getFilesDir(), "cpuz01.dat");
		// One line per choice, matching the unit and the three options as clicked: Fahrenheit 1,
		// first 1, second 0, third 1.
		assertEquals(Arrays.asList("1", "1", "0", "1"), Files.readAllLines(saved.toPath()));
		assertEquals(1, CPUID.temperatureUnit);
		assertTrue(CPUID.firstOption && !CPUID.secondOption && CPUID.thirdOption);

		// Handing back request code 2 with RESULT_OK must refresh the pages in Fahrenheit.
		shadowOf(main).callOnActivityResult(2, Activity.RESULT_OK, null);
		assertEquals("86.0 °F", value(main, 3, "Temperature"));
		ListAdapter thermal = ((ListFragment) main.pages[4]).getListAdapter();
		for (int i = 0; i < thermal.getCount(); i++) {
			InfoItem row = (InfoItem) thermal.getItem(i);
			// Rows with id -1 are not checked; every other thermal row must be in °F.
			assertTrue(row.id == -1 || row.value.endsWith(" °F"));
		}

		settings = openSettings(main);
		assertTrue(((RadioButton) settings.findViewById(R.id.setting_fahrenheit)).isChecked());
		settings.findViewById(R.id.setting_celsius).performClick();
		settings.findViewById(R.id.setting_second).performClick();
		// The modification time is kept to prove Cancel rewrites nothing.
		long written = saved.lastModified();
		settings.findViewById(R.id.setting_cancel).performClick();
		assertEquals(Activity.RESULT_CANCELED, shadowOf(settings).getResultCode());
		assertEquals(Arrays.asList("1", "1", "0", "1"), Files.readAllLines(saved.toPath()));
		assertEquals(written, saved.lastModified());
		assertEquals(1, CPUID.temperatureUnit);
		assertFalse(CPUID.secondOption);

		// a new start of the app
		CPUID.temperatureUnit = 0;
		// With the unit and the first and third options reset and a new activity, the saved
		// choices can only come back from cpuz01.dat.
		CPUID.firstOption = CPUID.thirdOption = false;
		main.finish();
		main = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertEquals(1, CPUID.temperatureUnit);
		assertTrue(CPUID.firstOption && !CPUID.secondOption && CPUID.thirdOption);
		// The new activity shows Fahrenheit as soon as it is set up.
		assertEquals("86.0 °F", value(main, 3, "Temperature"));
	}
}

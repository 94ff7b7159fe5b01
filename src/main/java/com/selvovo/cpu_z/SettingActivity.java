package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RadioButton;

/**
 * Settings screen. The listeners record the choices in the statics below; only Save copies them
 * into CPUID and the file, and the caller gets RESULT_OK.
 */
public class SettingActivity extends Activity {
	static int temperatureUnit = 0;
	static boolean firstChecked = false;
	static boolean secondChecked = false;
	static boolean thirdChecked = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting);

		// Editing starts from the values in force.
		temperatureUnit = CPUID.temperatureUnit;
		firstChecked = CPUID.firstOption;
		secondChecked = CPUID.secondOption;
		thirdChecked = CPUID.thirdOption;

		RadioButtonListener radioListener = new RadioButtonListener(this);
		RadioButton celsius = findViewById(R.id.setting_celsius);
		celsius.setChecked(temperatureUnit == 0);
		celsius.setOnClickListener(radioListener);
		RadioButton fahrenheit = findViewById(R.id.setting_fahrenheit);
		fahrenheit.setChecked(temperatureUnit != 0);
		fahrenheit.setOnClickListener(radioListener);

		CheckBox box = findViewById(R.id.setting_first);
		box.setChecked(firstChecked);
		box.setOnClickListener(new FirstCheckBoxListener(this));
		box = findViewById(R.id.setting_second);
		box.setChecked(secondChecked);
		box.setOnClickListener(new SecondCheckBoxListener(this));
		box = findViewById(R.id.setting_third);
		box.setChecked(thirdChecked);
		box.setOnClickListener(new ThirdCheckBoxListener(this));

		findViewById(R.id.setting_save).setOnClickListener(new SaveSettingsListener(this));
		findViewById(R.id.setting_cancel).setOnClickListener(new CancelSettingsListener(this));
	}

	/**
	 * 1 (Fahrenheit) for its button, 0 (Celsius) for the other.
	 */
	public void onRadioButtonClick(View v) {
		temperatureUnit = (v.getId() == R.id.setting_fahrenheit) ? 1 : 0;
	}
}

/*
 * Applies the settings chosen in SettingActivity and saves them: the static choices are copied
 * into CPUID, written as four lines to a private file, and the activity then closes with
 * RESULT_OK.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;

/**
 * Listener to save settings to files
 */
class SaveSettingsListener implements View.OnClickListener {
	final SettingActivity activity;
	
	/**
	 * Constructor
	 * 
	 * @param cs is callerActivity
	 */
	SaveSettingsListener(SettingActivity cs) {
	    activity = cs;
	}
	
	@Override
	public void onClick(View v) {
		// CPUID is updated first, so the new values take effect in memory even if the file write
		// below fails.
		CPUID.temperatureUnit = SettingActivity.temperatureUnit;
		CPUID.firstOption = SettingActivity.firstChecked;
		CPUID.secondOption = SettingActivity.secondChecked;
		CPUID.thirdOption = SettingActivity.thirdChecked;
		
		try {
			FileOutputStream output;
			output = activity.openFileOutput("cpuz01.dat", Context.MODE_PRIVATE);
			OutputStreamWriter out = new OutputStreamWriter(output);

			String temp = String.valueOf(CPUID.temperatureUnit);
			temp += System.getProperty("line.separator");
	    	temp += CPUID.firstOption ? "1" : "0";
			temp += System.getProperty("line.separator");
	    	temp += CPUID.secondOption ? "1" : "0";
			temp += System.getProperty("line.separator");
	    	temp += CPUID.thirdOption ? "1" : "0";
	    	temp += System.getProperty("line.separator");

			try {
				out.write(temp);
				out.close();
			} finally {
				output.close();
			}
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	    
		// Any write error only prints a stack trace and control still reaches here, so the caller
		// gets RESULT_OK either way.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}
}

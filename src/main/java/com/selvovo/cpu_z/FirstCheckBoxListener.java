package com.selvovo.cpu_z;

import android.view.View;
import android.widget.CheckBox;

/**
 * Listener to first checkbox button
 *
 */
class FirstCheckBoxListener implements View.OnClickListener {
    final SettingActivity activity;
    
    /**
     * Constructor
     * 
     * @param cs is callerActivity
     */
    FirstCheckBoxListener(SettingActivity cs) {
        activity = cs;
    }

    /**
     * Stores the checkbox state
     */
    @Override
    public void onClick(View v) {
        // Only records the choice. It reaches CPUID and the file when the save button is clicked.
        SettingActivity.firstChecked = ((CheckBox)v).isChecked();
    }
}

package com.selvovo.cpu_z;

import android.view.View;

/**
 * Listener for the settings radio buttons
 *
 */
class RadioButtonListener implements View.OnClickListener {
    final SettingActivity activity;
    
    /**
     * Constructor
     * 
     * @param cs is callerActivity
     */
    RadioButtonListener(SettingActivity cs) {
        activity = cs;
    }
    
    /**
     * Forwards the click to the activity
     */
    @Override
    public void onClick(View v) {
        // Holds no state. The activity decides which button was chosen.
        activity.onRadioButtonClick(v);
    }
}

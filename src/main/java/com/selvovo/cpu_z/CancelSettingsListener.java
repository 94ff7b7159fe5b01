package com.selvovo.cpu_z;

import android.app.Activity;
import android.view.View;

/**
 * Listener to cancel editing settings
 *
 */
class CancelSettingsListener implements View.OnClickListener {
    final SettingActivity activity;

    /**
     * Constructor
     * 
     * @param cs is callerActivity
     */
    CancelSettingsListener(SettingActivity cs) {
        activity = cs;
    }

    /**
     * Action when canceling editing
     */
    @Override
    public void onClick(View v) {
        // Nothing is copied to CPUID or written to the file. The caller receives RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}

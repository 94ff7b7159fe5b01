/*
 * When run, shows a long toast with the stored message over the stored activity; it is meant to be
 * posted to the UI thread.
 */
package com.selvovo.cpu_z;

import android.app.Activity;
import android.widget.Toast;

class ToastRunnable implements Runnable {
    private final Activity myActivity;
    private final String msg;

    ToastRunnable(SdkHelper sdkHelper, Activity a, String m) {
        myActivity = a;
        msg = m;
    }

    public void run() {
        Toast.makeText(myActivity, msg, Toast.LENGTH_LONG).show();
    }
}

/*
 * Shows a list of Android, build, VM, graphics, kernel, root and uptime facts. onCreateView
 * gathers each fact into an InfoItem, stores them in items and binds them to the list through an
 * ItemAdapter. refreshUptime later looks up the row with id 0, rewrites its value with
 * formatUptime and redraws, so it has an effect only after onCreateView has set adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ConfigurationInfo;
import android.content.pm.FeatureInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.concurrent.TimeUnit;

public class SystemInfoFragment extends ListFragment {

    ArrayList items = null;
    ItemAdapter adapter = null;

    @SuppressLint("NewApi")
    private static String formatUptime(long ms) {
        // Each unit is taken from what remains after the larger units are removed: 93,784,000 ms
        // gives 1 day, 2 h, 3 min and 4 s, so "1 days, 02:03:04", while under a day the days part
        // is left out.
        long days    = TimeUnit.MILLISECONDS.toDays(ms);
        long hours   = TimeUnit.MILLISECONDS.toHours(ms - TimeUnit.DAYS.toMillis(days));
        long minutes = TimeUnit.MILLISECONDS.toMinutes(ms - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours));
        long seconds = TimeUnit.MILLISECONDS.toSeconds(ms - TimeUnit.DAYS.toMillis(days) - TimeUnit.HOURS.toMillis(hours) - TimeUnit.MINUTES.toMillis(minutes));
        if (days > 0)
            return String.format("%d days, %02d:%02d:%02d", days, hours, minutes, seconds);
        else
            return String.format("%02d:%02d:%02d", hours, minutes, seconds);
    }

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // A fresh list on each call keeps rows from doubling when the retained fragment recreates
        // its view.
        this.items = null;
        this.items = new ArrayList();

        InfoItem item = new InfoItem("Android Version", Build.VERSION.RELEASE);
        items.add(item);

        item = new InfoItem("API Level", Build.VERSION.SDK);
        items.add(item);

        if (Build.VERSION.SDK_INT >= 23) {
            item = new InfoItem("Security Patch Level", Build.VERSION.SECURITY_PATCH);
            items.add(item);
        }

        item = new InfoItem("Bootloader", Build.BOOTLOADER);
        items.add(item);

        item = new InfoItem("Build ID", Build.DISPLAY);
        items.add(item);

        // On API 21 and up the VM is labelled ART; below that the name comes from java.vm.name,
        // and the row is skipped when that property is null.
        String javaVM = null;
        if (Build.VERSION.SDK_INT >= 21) {
            javaVM = "ART";
        } else {
            javaVM = System.getProperty("java.vm.name");
        }
        String javaVM_version = System.getProperty("java.vm.version");
        if (javaVM != null) {
            item = new InfoItem("Java VM", javaVM + " " + javaVM_version);
            items.add(item);
        }

        // reqGlEsVersion packs the major version in the upper 16 bits and the minor version in the
        // lower 16, so this start value means 1.0; the highest version reported below replaces it.
        int openGLESVersion = 0x00010000;

        final ActivityManager activityManager = (ActivityManager) getActivity().getSystemService(Context.ACTIVITY_SERVICE);
        if (activityManager != null) {
            final ConfigurationInfo configurationInfo = activityManager.getDeviceConfigurationInfo();
            if (configurationInfo.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED &&
                    configurationInfo.reqGlEsVersion > openGLESVersion) {
                openGLESVersion = configurationInfo.reqGlEsVersion;
            }
        }

        PackageManager pm = getActivity().getPackageManager();
        if (pm != null) {
            FeatureInfo[] features = pm.getSystemAvailableFeatures();
            if (features != null && features.length > 0) {

                for (FeatureInfo fi : features) {
                    // Features without a name carry the OpenGL ES version
                    if (fi != null && fi.name == null && fi.reqGlEsVersion != ConfigurationInfo.GL_ES_VERSION_UNDEFINED) {
                        if (fi.reqGlEsVersion > openGLESVersion)
                            openGLESVersion = fi.reqGlEsVersion;
                    }
                }
            }
        }

        // Shifting out the minor part gives the major number and masking gives the minor, so
        // 0x00030002 prints as 3.2.
        item = new InfoItem("OpenGL ES", (openGLESVersion >> 16)  + "." + (openGLESVersion & 0x0000FFFF));
        items.add(item);

        item = new InfoItem("Kernel Architecture", System.getProperty("os.arch"));
        items.add(item);

        item = new InfoItem("Kernel Version", System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")");
        items.add(item);

        item = new InfoItem("Root Access", CPUID.sysfs.isDeviceRooted()?"Yes":"No");
        items.add(item);

        long uptime = SystemClock.elapsedRealtime();
        item = new InfoItem("System Uptime", formatUptime(uptime));
        item.id = 0; // uptime is ID=0
        items.add(item);

        // Create the adapter to convert the array to views
        adapter = new ItemAdapter(getActivity().getBaseContext(), R.layout.listitem, items);

        // Attach the adapter to a ListView
        setListAdapter(adapter);
        // Retaining the instance keeps items and adapter across configuration changes, so
        // refreshUptime still has a list to update.
        setRetainInstance(true);

        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Linear search that returns the first row with the given id, or null when items is null or
     * nothing matches. hasNext is checked before each next, so an empty list returns null without
     * throwing.
     */
    public InfoItem findItemById(int id) {
        if (items != null) {
            Iterator<InfoItem> it = items.iterator();
            InfoItem item = null;
            do {
                if (!it.hasNext())
                    return null;
                item = it.next();

            } while (item.id != id);
            return item;
        } else
            return null;
    }

    public void refreshUptime() {
        if (adapter != null) {
            // If no row has id 0, the list is still redrawn, with nothing changed.
            InfoItem item = findItemById(0); // uptime
            if (item != null) {
                long uptime = SystemClock.elapsedRealtime();
                item.value = formatUptime(uptime);
            }

            // redraw the list
            adapter.notifyDataSetChanged();
        }
    }
}

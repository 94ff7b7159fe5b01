/*
 * Lists temperature sensors read from sysfs. onCreateView tries hwmon nodes 0 to 29 and, only if
 * none of them gives a usable reading, thermal zones 0 to 29. It adds one row per usable reading,
 * using the node index as the row id. refreshTemperatures repeats the same scan and scaling but
 * only rewrites the values of rows found by id, so it never adds or removes rows. It does nothing
 * until onCreateView has set adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class TemperatureFragment extends ListFragment {

    ArrayList items = null;
    ListAdapter adapter = null;

    @SuppressLint("NewApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Construct the data source
        this.items = null;
        // A fresh list on each call stops rows from doubling when the retained fragment recreates
        // its view.
        this.items = new ArrayList();

        String temp = null;
        float tempf = 0;

        boolean has_temp = false;

        // Each index is read inside its own try, so a missing or unreadable node only skips that
        // index; gaps in numbering do no harm because all 30 indexes are probed.
        for (int i=0; i<30; i++) {
            String filename = "/sys/class/hwmon/hwmon" + i + "/temp1_input";
            temp = null;
            tempf = 0;

            try {
                tempf = CPUID.sysfs.readFloat(filename);
                // Only readings above 0 and below 150000 become rows; zero, negative and larger
                // values are skipped.
                if (tempf > 0) {
                    filename = "/sys/class/hwmon/hwmon" + i + "/name";
                    String name = CPUID.sysfs.readString(filename);

                    if (tempf > 0 && tempf < 150000) {
                        // Raw values come in mixed scales, so they are divided by a factor chosen
                        // by magnitude: 45000, 4500 and 450 each become 45.0, and 45 is kept as it
                        // is.
                        if (tempf > 15000) {
                            tempf /= 1000.0f;
                        } else if (tempf > 1500) {
                            tempf /= 100.0f;
                        } else if (tempf > 150) {
                            tempf /= 10.0f;
                        }
                        // Unit 0 means Celsius; any other value converts to Fahrenheit, so 45.0
                        // shows as 113.0 °F.
                        if (CPUID.temperatureUnit == 0)
                            temp = String.format("%.1f", tempf) + " \u00B0C";
                        else
                            temp = String.format("%.1f", tempf*1.8f+32) + " \u00B0F";

                        InfoItem item = new InfoItem(name, temp);
                        item.category = 0;
                        // The id is the node index so that refreshTemperatures can match readings
                        // to rows. Hwmon rows take ids 0 to 29 and thermal rows 30 to 59, so a
                        // reading never lands in a row of the other source.
                        item.id = i + 0;
                        items.add(item);
                        has_temp = true;
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Thermal zones are read only when no hwmon row was added, so the two sources never mix in
        // one list.
        if (!has_temp) {
            for (int i=0; i<30; i++) {
                String filename = "/sys/class/thermal/thermal_zone" + i + "/temp";
                temp = null;
                tempf = 0;

                try {
                    tempf = CPUID.sysfs.readFloat(filename);
                    if (tempf > 0) {
                        filename = "/sys/class/thermal/thermal_zone" + i + "/type";
                        String type = CPUID.sysfs.readString(filename);

                        if (tempf > 0 && tempf < 150000) {
                            if (tempf > 15000) {
                                tempf /= 1000.0f;
                            } else if (tempf > 1500) {
                                tempf /= 100.0f;
                            } else if (tempf > 150) {
                                tempf /= 10.0f;
                            }
                            if (CPUID.temperatureUnit == 0)
                                temp = String.format("%.1f", tempf) + " \u00B0C";
                            else
                                temp = String.format("%.1f", tempf*1.8f+32) + " \u00B0F";

                            InfoItem item = new InfoItem(type, temp);
                            item.category = 0;
                            item.id = i + 30;
                            items.add(item);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        // no sensor
        if (items.isEmpty()) {
            InfoItem item = new InfoItem("No thermal data", "");
            item.category = 0;
            // An id of -1 is never looked up by a refresh, which only uses 0 to 59, so this row is
            // never overwritten.
            item.id = -1;
            items.add(item);
        }

        // Create the adapter to convert the array to views
        adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, items);

        // Attach the adapter to a ListView
        setListAdapter(adapter);
        // Retaining the instance keeps items and adapter alive across configuration changes, so
        // refreshTemperatures can still reach them.
        setRetainInstance(true);

        // Inflate the layout for this fragment
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    /**
     * Linear search that returns the first row with the given id, or null if items is null or no
     * row matches.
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

    /**
     * The unit is read on each pass, so a changed setting appears at the next refresh; a reading
     * outside 0 to 150000 leaves that row's previous text in place.
     */
    public void refreshTemperatures() {
        if (adapter != null) {
            float tempf = 0;

            boolean has_temp = false;

            for (int i = 0; i < 30; i++) {
                String filename = "/sys/class/hwmon/hwmon" + i + "/temp1_input";
                tempf = 0;

                try {
                    tempf = CPUID.sysfs.readFloat(filename);
                    if (tempf > 0 && tempf < 150000) {
                        if (tempf > 15000) {
                            tempf /= 1000.0f;
                        } else if (tempf > 1500) {
                            tempf /= 100.0f;
                        } else if (tempf > 150) {
                            tempf /= 10.0f;
                        }

                        InfoItem item = findItemById(i + 0);
                        if (item != null) {
                            if (CPUID.temperatureUnit == 0)
                                item.value = String.format("%.1f", tempf) + " \u00B0C";
                            else
                                item.value = String.format("%.1f", tempf*1.8f+32) + " \u00B0F";

                            // has_temp is set only when a hwmon reading matched an existing row.
                            // If hwmon rows exist but none gives a reading this time, the thermal
                            // pass still runs, yet it finds no ids 30 to 59, so nothing is
                            // changed.
                            has_temp = true;
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (!has_temp) {
                for (int i = 0; i < 30; i++) {
                    String filename = "/sys/class/thermal/thermal_zone" + i + "/temp";
                    tempf = 0;

                    try {
                        tempf = CPUID.sysfs.readFloat(filename);
                        if (tempf > 0 && tempf < 150000) {
                            if (tempf > 15000) {
                                tempf /= 1000.0f;
                            } else if (tempf > 1500) {
                                tempf /= 100.0f;
                            } else if (tempf > 150) {
                                tempf /= 10.0f;
                            }

                            InfoItem item = findItemById(i + 30);
                            if (item != null) {
                                if (CPUID.temperatureUnit == 0)
                                    item.value = String.format("%.1f", tempf) + " \u00B0C";
                                else
                                    item.value = String.format("%.1f", tempf*1.8f+32) + " \u00B0F";
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            // redraw the list
            adapter.notifyDataSetChanged();
        }
    }

}

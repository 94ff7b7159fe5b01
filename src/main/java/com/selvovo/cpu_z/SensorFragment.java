/*
 * Lists each sensor in the CPUID sensor list as a type-1 row with an empty value, pairing every
 * sensor with its row in a SensorEntry. findWrapper maps a Sensor back to its entry. refreshValues
 * only asks the adapter to redraw and writes no values itself.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.hardware.Sensor;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class SensorFragment extends ListFragment {
	
	ArrayList items = null;
	ArrayList sensorWrappers = null;
	ListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
        CPUID cpuid = CPUID.getInstance();
		List l;
		Sensor sensor;
		int i = 0;

		sensorWrappers = new ArrayList();
		InfoItem item;
				
		items = null;
		items = new ArrayList();
		
		if (cpuid.sensors != null) {
			// Rows and wrappers are added in the same order, so index i matches in both lists. A
			// null sensor list gives an empty tab.
			for (i=0, l=cpuid.sensors; i < l.size(); i++) {
				sensor = (Sensor)l.get(i); 

				SensorEntry entry = new SensorEntry(sensor);
				
				item = new InfoItem(entry.sensor.getName(), "");
				// Type 1 makes ListAdapter use the listitem2 layout. Values start empty.
				item.type = 1;
				entry.info = item;
				items.add(item);
				sensorWrappers.add(entry);
			}
		}
		
		adapter = new ListAdapter(getActivity().getBaseContext(),
				R.layout.listitem2, items);
		setListAdapter(adapter);
		setRetainInstance(true);
		
		return super.onCreateView(inf, parent, savedInstanceState);
	}

	/**
	 * Matches by reference rather than equals. It needs onCreateView to have run first, because
	 * sensorWrappers starts as null.
	 */
	public SensorEntry findWrapper(Sensor sensor) {
        Iterator iterator;
        for (iterator = sensorWrappers.iterator(); iterator.hasNext();) {
        	SensorEntry entry = (SensorEntry) iterator.next();
        	if (entry.sensor == sensor) return entry;
        }
        return null;
   }
	
	public void refreshValues() {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
	}
}

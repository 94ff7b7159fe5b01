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

/**
 * Shows one row per entry of CPUID.sensors. SensorItemList and ListItemList are filled in the
 * same order, and each SensorEntry keeps its own row in info.
 */
public class PageSensors extends ListFragment
{
	ArrayList<InfoItem> ListItemList = null;
	ArrayList<SensorEntry> SensorItemList = null;
	ListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	CPUID CPUID = GALRALOR.CPUID.getInstance(); 	
		
    	SensorItemList = new ArrayList<SensorEntry>(); 
		ListItemList = null;
		ListItemList = new ArrayList<InfoItem>();
		
		if (CPUID.sensors != null)
		{
			for (Sensor sensor : CPUID.sensors)
			{
				SensorEntry item = new SensorEntry(sensor);

				InfoItem listItem =  new InfoItem(item.sensor.getName(), "");
				listItem.type = 1;
				item.info = listItem;
				
				ListItemList.add(listItem);
				SensorItemList.add(item);	
			}
		}

		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem2, ListItemList);
		setListAdapter(adapter);
			
        setRetainInstance(true); // For rotate screen...
        
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onListItemClick(ListView l, View v, int position, long id)
	{
        super.onListItemClick(l,v,position,id);
    }
	
	/**
	 * Matches by reference, so only the same Sensor object that was taken from sensors finds
	 * its item. Any other object gives null.
	 */
	public SensorEntry pFindSensorItem(Sensor _sensor)
	{
		for (SensorEntry sensorItem : SensorItemList)
		{
			if (sensorItem.sensor == _sensor) 
			{
				return sensorItem;
			}
		}

		return null;	
	}
	
	/**
	 * Sets no row text itself. It only asks the adapter to redraw the rows.
	 */
	public void refresh()
	{
		if (adapter != null)
		{
			adapter.notifyDataSetChanged();
		}
	}
}

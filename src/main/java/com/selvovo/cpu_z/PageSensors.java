package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.hardware.Sensor;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * Shows one row per entry of CPUID.sensorList. SensorItemList and ListItemList are filled in the
 * same order, and each SensorItem keeps its own row in m_ListItem.
 */
public class PageSensors extends ListFragment
{
	ArrayList<ListItem> ListItemList = null;
	ArrayList<SensorItem> SensorItemList = null;
	ListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	CPUID CPUID = GALRALOR.CPUID.getInstance(); 	
		
    	SensorItemList = new ArrayList<SensorItem>(); 
		ListItemList = null;
		ListItemList = new ArrayList<ListItem>();
		
		if (CPUID.sensorList != null)
		{
			for (Sensor sensor : CPUID.sensorList)
			{
				SensorItem item = new SensorItem(sensor);

				ListItem listItem =  new ListItem(item.m_Sensor.getName(), "");
				listItem.type = 1;
				item.m_ListItem = listItem;
				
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
	 * Matches by reference, so only the same Sensor object that was taken from sensorList finds
	 * its item. Any other object gives null.
	 */
	public SensorItem pFindSensorItem(Sensor _sensor)
	{
		for (SensorItem sensorItem : SensorItemList)
		{
			if (sensorItem.m_Sensor == _sensor) 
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

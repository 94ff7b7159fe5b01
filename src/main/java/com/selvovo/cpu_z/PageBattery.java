/*
 * Shows battery readings from the shared CPUID instance as a list of label and value rows.
 * onCreateView builds the rows once and tags the changing ones with the ITEM_BATTERY ids. refresh
 * later finds those rows by id through pFindItem, rewrites their values from batteryinfos and
 * tells the adapter to redraw. refresh does nothing until onCreateView has created the adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageBattery extends ListFragment
{
	/**
	 * Row ids used by pFindItem; they are tags, not list positions, since Health is added before
	 * Level.
	 */
	public static final int ITEM_BATTERY_LEVEL = 0;
	public static final int ITEM_BATTERY_HEALTH = 1;
	public static final int ITEM_BATTERY_POWER_SOURCE = 2;
	public static final int ITEM_BATTERY_STATUS = 3;
	public static final int ITEM_BATTERY_TEMPERATURE = 4;
	public static final int ITEM_BATTERY_VOLTAGE = 5;
	public static final int ITEM_BATTERY_CURRENT = 6;

	ArrayList<InfoItem> ListItemList = null;
	ListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		String szTemperature;
    	CPUID CPUID = GALRALOR.CPUID.getInstance();
    	
		ListItemList = null;
		ListItemList = new ArrayList<InfoItem>();
		
		InfoItem item_Health = new InfoItem("Health", CPUID.batteryinfos.szGetHealthStatus());
		item_Health.id = ITEM_BATTERY_HEALTH;
		ListItemList.add(item_Health);

		InfoItem item_Level = new InfoItem("Level", CPUID.batteryinfos.iGetLevel()+" %");
		item_Level.id = ITEM_BATTERY_LEVEL;
		ListItemList.add(item_Level);
		
		InfoItem item_PowerSource =  new InfoItem("Power Source", CPUID.batteryinfos.szGetPowerSource());
		item_PowerSource.id = ITEM_BATTERY_POWER_SOURCE;
		ListItemList.add(item_PowerSource);

		InfoItem item_Status = new InfoItem("Status", CPUID.batteryinfos.szGetChargeStatus());
		item_Status.id = ITEM_BATTERY_STATUS;
		ListItemList.add(item_Status);
	
		// Technology gets no id, so refresh never rewrites it and it keeps the value read when the
		// view was built.
		InfoItem item_Technology = new InfoItem("Technology", CPUID.batteryinfos.m_szTechnology);
		ListItemList.add(item_Technology);

		// m_iTemperature is treated as tenths of a degree Celsius, and temperatureUnit 0 selects
		// Celsius, so 315 becomes "31.5 °C". Any other unit gives 9/5 × 31.5 + 32 = "88.7 °F". The
		// default locale decides the decimal mark.
		if (CPUID.temperatureUnit == 0)
			szTemperature = String.format("%.1f", CPUID.batteryinfos.m_iTemperature/10.0f) + " °C";
		else
			szTemperature = String.format("%.1f", 9.0f/5.0f*(CPUID.batteryinfos.m_iTemperature/10.0f) + 32.0f) + " °F";

		InfoItem item_Temperature = new InfoItem("Temperature", szTemperature);
		item_Temperature.id = ITEM_BATTERY_TEMPERATURE;
		ListItemList.add(item_Temperature);

		InfoItem item_Voltage = new InfoItem("Voltage", CPUID.batteryinfos.m_iVoltage + " mV");
		item_Voltage.id = ITEM_BATTERY_VOLTAGE;
		ListItemList.add(item_Voltage);

		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, ListItemList);
		setListAdapter(adapter);
		
        // Keeps the same fragment instance and its fields across configuration changes such as
        // rotation; onCreateView still runs again and rebuilds the rows.
        setRetainInstance(true); // For rotate screen...
        
		// ListFragment's default view supplies the list that setListAdapter fills.
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Linear search that returns the first row with the given id, or null when nothing matches or
	 * the list has not been built yet.
	 */
	public InfoItem pFindItem(int _id)
	{
		if (ListItemList != null)
		{
			for (InfoItem item : ListItemList)
			{
				if (item.id == _id)
				 return item;
			}
		}
		
		return null;
	}
	
	public void refresh()
	{	
    	CPUID CPUID = GALRALOR.CPUID.getInstance();
    	String szTemperature;
		
		if (adapter != null)
		{						
			InfoItem item = pFindItem(ITEM_BATTERY_HEALTH);
			if (item != null)
				item.value = CPUID.batteryinfos.szGetHealthStatus();

			item = pFindItem(ITEM_BATTERY_LEVEL);
			if (item != null)
				item.value = CPUID.batteryinfos.iGetLevel()+" %";
			
			item = pFindItem(ITEM_BATTERY_POWER_SOURCE);
			if (item != null)
				item.value = CPUID.batteryinfos.szGetPowerSource();
			
			item = pFindItem(ITEM_BATTERY_STATUS);
			if (item != null)
				item.value = CPUID.batteryinfos.szGetChargeStatus();

			item = pFindItem(ITEM_BATTERY_TEMPERATURE);
			if (item != null)
			{
				// Same conversion as in onCreateView, so both paths show the same text for the
				// same reading.
				if (CPUID.temperatureUnit == 0)
				szTemperature = String.format("%.1f", CPUID.batteryinfos.m_iTemperature/10.0f) + " °C";
				else
					szTemperature = String.format("%.1f", 9.0f/5.0f*(CPUID.batteryinfos.m_iTemperature/10.0f) + 32.0f) + " °F";

				item.value = szTemperature;
			}
			
			item = pFindItem(ITEM_BATTERY_VOLTAGE);
			if (item != null)
				item.value = CPUID.batteryinfos.m_iVoltage + " mV";
			
			adapter.notifyDataSetChanged(); 
		}
	}
}

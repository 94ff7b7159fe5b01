package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageSystem extends ListFragment
{
	/**
	 * Only these two rows get an id, because they are the only ones refresh() updates.
	 */
	public static final int ITEM_AVAILABLE_RAM = 0;
	public static final int ITEM_AVAILABLE_STORAGE = 1;

	ArrayList<ListItem> ListItemList = null;
	ListAdapter adapter = null;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	CPUID CPUID = GALRALOR.CPUID.getInstance();
    	
		ListItemList = null;
		ListItemList = new ArrayList<ListItem>();
		
		ListItem item_model = new ListItem("Model", Build.MODEL + " (" + Build.PRODUCT + ")");
		ListItemList.add(item_model);
		
		ListItem item_mfr = new ListItem("Manufacturer", Build.MANUFACTURER);
		ListItemList.add(item_mfr);

		ListItem item_board = new ListItem("Board", Build.BOARD);
		ListItemList.add(item_board);
						
		ListItem item_display = new ListItem("Display", Build.DISPLAY);
		ListItemList.add(item_display);
		
		ListItem item_hardware = new ListItem("Hardware", Build.HARDWARE);
		ListItemList.add(item_hardware);
		
		ListItem item_version = new ListItem("Android Version", Build.VERSION.RELEASE);
		ListItemList.add(item_version);
		
		ListItem item_arch = new ListItem("Kernel Architecture", System.getProperty("os.arch"));
		ListItemList.add(item_arch);

		ListItem item_KVersion = new ListItem("Kernel Version", System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")");
		ListItemList.add(item_KVersion);
		
        // Pixel size and density come from the default display of the activity's window.
        DisplayMetrics displaymetrics = new DisplayMetrics();

        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(displaymetrics);
    	
    	ListItem item_ScreenResolution = new ListItem("Screen Resolution", String.valueOf(displaymetrics.widthPixels) + " x " + String.valueOf(displaymetrics.heightPixels));
    	ListItemList.add(item_ScreenResolution);
 
    	ListItem item_Density = new ListItem("Screen Density", String.valueOf(displaymetrics.densityDpi) + " dpi");
    	ListItemList.add(item_Density);
        
        // RAM values are in MB. The percentage uses integer math and truncates, so 1500 of 3800 MB
        // gives 39%.
        int iTotalRAM = CPUID.getTotalRAM();
        int iAvailableRAM = CPUID.getAvailableRAM(getActivity().getBaseContext());
        ListItem item_TotalRAM = new ListItem("Total RAM", iTotalRAM + " MB");
		ListItemList.add(item_TotalRAM);
		
		ListItem item_AvailableRAM = new ListItem("Available RAM", iAvailableRAM + " MB  (" + iAvailableRAM*100/iTotalRAM + "%)");
		item_AvailableRAM.id = ITEM_AVAILABLE_RAM;
		ListItemList.add(item_AvailableRAM);

		// Storage values are in GB as floats. The percentage is truncated by the int cast, so 12.5
		// of 32.0 GB gives 39%.
		float fTotMem = CPUID.getTotalMemory();
  		float fAvailMem = CPUID.getAvailableMemory();
  		ListItem item_totStorage = new ListItem("Internal Storage", String.format("%.2f", fTotMem) + " GB");
  		ListItemList.add(item_totStorage);
  		
  		ListItem item_AvailableStorage = new ListItem("Available Storage", String.format("%.2f", fAvailMem) + " GB (" + (int) (100.0 * fAvailMem / fTotMem) + "%)");
  		item_AvailableStorage.id = ITEM_AVAILABLE_STORAGE;
  		ListItemList.add(item_AvailableStorage);
  		
        ListItem item_Root = new ListItem("Root Access", (GALRALOR.CPUID.sysUtils.isDeviceRooted()) ? "Yes" : "No");
    	ListItemList.add(item_Root);      
    	
		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, ListItemList);
		setListAdapter(adapter);
			
        setRetainInstance(true); // For rotate screen...
        
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public ListItem pFindItem(int _id)
	{
		if (ListItemList != null)
		{
			for (ListItem item : ListItemList)
			{
				if (item.id == _id)
				 return item;
			}
		}
		
		return null;
	}
	
	/**
	 * Does nothing before onCreateView. It re-reads RAM and storage, rewrites only the two rows
	 * that have an id, and then redraws the list.
	 */
	public void refresh()
	{	
    	CPUID CPUID = GALRALOR.CPUID.getInstance();

    	if (adapter != null)
		{
            int iTotalRAM = CPUID.getTotalRAM();
            int iAvailableRAM = CPUID.getAvailableRAM(getActivity().getBaseContext());
            
            ListItem item = pFindItem(ITEM_AVAILABLE_RAM);
            if (item != null)
            	item.description = iAvailableRAM + " MB  (" + iAvailableRAM*100/iTotalRAM + "%)";

            float fTotMem = CPUID.getTotalMemory();
            float fAvailMem = CPUID.getAvailableMemory();

            item = pFindItem(ITEM_AVAILABLE_STORAGE);
            if (item != null)
                item.description = String.format("%.2f", fAvailMem) + " GB (" + (int) (100.0 * fAvailMem / fTotMem) + "%)";

            adapter.notifyDataSetChanged(); 
        }
	}
}

/*
 * Shows device and system facts as a list. It covers build properties from Build, kernel details
 * from system properties, display size and density, RAM and storage totals with the share still
 * available, and whether the device is rooted. onCreateView reads everything once, and only the
 * Available RAM and Available Storage rows get ids. refresh recomputes just those two rows by id
 * and then asks the adapter to redraw. It has no effect until onCreateView has created the
 * adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.annotation.SuppressLint;
import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageSystem extends ListFragment
{
	/**
	 * Ids for the only two rows that refresh rewrites; every other row keeps its creation-time
	 * value.
	 */
	public static final int ITEM_AVAILABLE_RAM = 0;
	public static final int ITEM_AVAILABLE_STORAGE = 1;

	ArrayList<InfoItem> ListItemList = null;
	ListAdapter adapter = null;
	
	@SuppressLint("NewApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
    	CPUID CPUID = GALRALOR.CPUID.getInstance();
    	
		ListItemList = null;
		ListItemList = new ArrayList<InfoItem>();
		
		InfoItem item_model = new InfoItem("Model", Build.MODEL + " (" + Build.PRODUCT + ")");
		ListItemList.add(item_model);
		
		InfoItem item_mfr = new InfoItem("Manufacturer", Build.MANUFACTURER);
		ListItemList.add(item_mfr);

		InfoItem item_board = new InfoItem("Board", Build.BOARD);
		ListItemList.add(item_board);
						
		InfoItem item_display = new InfoItem("Display", Build.DISPLAY);
		ListItemList.add(item_display);
		
		InfoItem item_hardware = new InfoItem("Hardware", Build.HARDWARE);
		ListItemList.add(item_hardware);
		
		InfoItem item_version = new InfoItem("Android Version", Build.VERSION.RELEASE);
		ListItemList.add(item_version);
		
		// os.arch and os.version come from the Java runtime's system properties, and the build's
		// incremental version string is appended to the kernel version in parentheses.
		InfoItem item_arch = new InfoItem("Kernel Architecture", System.getProperty("os.arch"));
		ListItemList.add(item_arch);

		InfoItem item_KVersion = new InfoItem("Kernel Version", System.getProperty("os.version") + " (" + Build.VERSION.INCREMENTAL + ")");
		ListItemList.add(item_KVersion);
		
        DisplayMetrics displaymetrics = new DisplayMetrics();

        // Metrics come from the activity window's default display, so width and height are
        // reported for that display in its current orientation.
        Display display = getActivity().getWindow().getWindowManager().getDefaultDisplay();
        display.getMetrics(displaymetrics);
    	
    	InfoItem item_ScreenResolution = new InfoItem("Screen Resolution", String.valueOf(displaymetrics.widthPixels) + " x " + String.valueOf(displaymetrics.heightPixels));
    	ListItemList.add(item_ScreenResolution);
 
    	InfoItem item_Density = new InfoItem("Screen Density", String.valueOf(displaymetrics.densityDpi) + " dpi");
    	ListItemList.add(item_Density);
        
        int iTotalRAM = CPUID.getTotalRam();
        int iAvailableRAM = CPUID.getAvailableRam(getActivity().getBaseContext());
        InfoItem item_TotalRAM = new InfoItem("Total RAM", iTotalRAM + " MB");
		ListItemList.add(item_TotalRAM);
		
		// The percentage uses integer arithmetic and truncates, so 1500 MB free of 3800 MB gives
		// 150000 / 3800 = 39.
		InfoItem item_AvailableRAM = new InfoItem("Available RAM", iAvailableRAM + " MB  (" + iAvailableRAM*100/iTotalRAM + "%)");
		item_AvailableRAM.id = ITEM_AVAILABLE_RAM;
		ListItemList.add(item_AvailableRAM);

		float fTotMem = CPUID.getStorageSize();
  		float fAvailMem = CPUID.getAvailableStorage();
  		InfoItem item_totStorage = new InfoItem("Internal Storage", String.format("%.2f", fTotMem) + " GB");
  		ListItemList.add(item_totStorage);
  		
  		// Storage is shown in GB with two decimals; the percentage is computed in double and cut
  		// to an int, so 12.3 of 64.0 gives 19.2 and shows 19.
  		InfoItem item_AvailableStorage = new InfoItem("Available Storage", String.format("%.2f", fAvailMem) + " GB (" + (int) (100.0 * fAvailMem / fTotMem) + "%)");
  		item_AvailableStorage.id = ITEM_AVAILABLE_STORAGE;
  		ListItemList.add(item_AvailableStorage);
  		
        // isDeviceRooted is read only here, so the Yes or No answer stays as first seen until the
        // view is rebuilt.
        InfoItem item_Root = new InfoItem("Root Access", (GALRALOR.CPUID.sysfs.isDeviceRooted()) ? "Yes" : "No");
    	ListItemList.add(item_Root);      
    	
		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, ListItemList);
		setListAdapter(adapter);
			
        setRetainInstance(true); // For rotate screen...
        
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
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

    	if (adapter != null)
		{
            // Totals are read again on each refresh rather than kept from creation, so both
            // percentages use the current figures.
            int iTotalRAM = CPUID.getTotalRam();
            int iAvailableRAM = CPUID.getAvailableRam(getActivity().getBaseContext());
            
            InfoItem item = pFindItem(ITEM_AVAILABLE_RAM);
            if (item != null)
            	item.value = iAvailableRAM + " MB  (" + iAvailableRAM*100/iTotalRAM + "%)";

            float fTotMem = CPUID.getStorageSize();
            float fAvailMem = CPUID.getAvailableStorage();

            item = pFindItem(ITEM_AVAILABLE_STORAGE);
            if (item != null)
                item.value = String.format("%.2f", fAvailMem) + " GB (" + (int) (100.0 * fAvailMem / fTotMem) + "%)";

            // Values are changed in place on the same InfoItem objects the adapter holds, so
            // notifyDataSetChanged is enough to redraw them.
            adapter.notifyDataSetChanged(); 
        }
	}
}

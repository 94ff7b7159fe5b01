package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageSoC extends ListFragment
{
	/**
	 * Each core clock row gets the id ITEM_CLOCK_0 plus its core index.
	 */
	public static final int ITEM_CLOCK_0 = 0;   // 0 - 7
	public static final int ITEM_CLOCK_7 = 7;
	
	public static final int ITEM_CPU_LOAD = 8;

	public static final int ITEM_GPU_VENDOR = 9;
	public static final int ITEM_GPU_RENDERER = 10;
	
	ArrayList<ListItem> MyItemList = null;
	ListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		CPUID CPUID = GALRALOR.CPUID.getInstance();
		String clock = "";

		MyItemList = null;
		MyItemList = new ArrayList<ListItem>();
		
		// Frequencies are in kHz. For example, 1800000 shows as "1.80 GHz" and 800000 as "800
		// MHz". If the maximum is 0 or less, the clock line stays empty.
		if (CPUID.socinfos.m_iMaxClockFrequency > 0)
		{
			if (CPUID.socinfos.m_iMaxClockFrequency >= 1000000)
				clock = String.format("%.02f", (float) CPUID.socinfos.m_iMaxClockFrequency / 1000000.0) + " GHz";
			else
				clock = (CPUID.socinfos.m_iMaxClockFrequency / 1000) + " MHz";
		}
		// The Name row shows the clock on a second line, and its image number comes from
		// m_iLogo_ID.
		ListItem item0 = new ListItem("Name", CPUID.socinfos.m_szName + "\n" + clock);
		item0.type = 2;
		item0.imageNumber = CPUID.socinfos.m_iLogo_ID;
		MyItemList.add(item0);

		if (CPUID.socinfos.m_szSubModel != "")
		{
			ListItem item_Family =  new ListItem("Model", CPUID.socinfos.m_szSubModel);
			MyItemList.add(item_Family);
		}

		if (CPUID.socinfos.m_szArchitecture != "")
		{
			ListItem item_Arch =  new ListItem("CPU Architecture", CPUID.socinfos.m_szArchitecture);
			MyItemList.add(item_Arch);
		}

		String szNbCores;
		szNbCores = Integer.toString(CPUID.socinfos.m_iNbCores);
		// The second core count is appended only when it is positive, giving for example "4 + 4".
		if (CPUID.socinfos.m_iNbCores_2 > 0)
			szNbCores += " + " + Integer.toString(CPUID.socinfos.m_iNbCores_2);
		ListItem item_nbCores = new ListItem("Cores", szNbCores);
		MyItemList.add(item_nbCores);
		
		if (CPUID.socinfos.m_szRevision != "")
		{
			ListItem item_revision = new ListItem("Revision", CPUID.socinfos.m_szRevision);
			MyItemList.add(item_revision);
		}

		if (CPUID.socinfos.m_iProcess > 0)
		{
			ListItem item_process = new ListItem("Process", Integer.toString(CPUID.socinfos.m_iProcess) + " nm");
			MyItemList.add(item_process);
		}

		String szClockSpeed;
		String szMinClocks = "n.a.";
		String szMaxClocks = "n.a.";
		
		// A missing minimum or maximum shows as "n.a.", so the range reads for example "n.a. -
		// 2.00 GHz".
		if (CPUID.socinfos.m_iMinClockFrequency > 0)
		{
			if (CPUID.socinfos.m_iMinClockFrequency > 1000000)
				szMinClocks = String.format("%.02f", (float) CPUID.socinfos.m_iMinClockFrequency / 1000000.0) + " GHz";
			else
				szMinClocks = Integer.toString(CPUID.socinfos.m_iMinClockFrequency/1000) + " MHz";
		}
		
		if (CPUID.socinfos.m_iMaxClockFrequency > 0)
		{
			if (CPUID.socinfos.m_iMaxClockFrequency > 1000000)
				szMaxClocks = String.format("%.02f", (float) CPUID.socinfos.m_iMaxClockFrequency / 1000000.0) + " GHz";
			else
				szMaxClocks = Integer.toString(CPUID.socinfos.m_iMaxClockFrequency/1000) + " MHz";
		}
		
		szClockSpeed = szMinClocks + " - " + szMaxClocks;
		ListItem item_clock = new ListItem("Clock Speed", szClockSpeed);
		MyItemList.add(item_clock);
		
		// Each core row starts as "stopped" until refresh() writes its frequency.
		for (int i = 0; i < CPUID.socinfos.m_iNbCores; i++)
		{
			String stCoreNumber = "\t\tCore " + i;
			ListItem item_Core = new ListItem(stCoreNumber, "stopped");
			item_Core.id = ITEM_CLOCK_0 + i;
			MyItemList.add(item_Core);			
		}
		
		// The CPU Load row is created only if m_CPULoad is set when the view is built. refresh()
		// updates the row but never adds it.
		if (CPUID.socinfos.m_CPULoad != null)
		{
			ListItem item_cpuLoad = new ListItem("CPU Load", Long.toString(CPUID.socinfos.m_CPULoad.m_lUsage) + " %");
			item_cpuLoad.id = ITEM_CPU_LOAD;
			MyItemList.add(item_cpuLoad);
		}

		if (CPUID.socinfos.m_szGPUVendor != "")
		{
			ListItem item_gpuvendor = new ListItem("GPU Vendor", CPUID.socinfos.m_szGPUVendor);
			item_gpuvendor.id = ITEM_GPU_VENDOR;
			MyItemList.add(item_gpuvendor);
		}

		if (CPUID.socinfos.m_szGPURenderer != "")
		{
			ListItem item_gpurendrerer = new ListItem("GPU Renderer", CPUID.socinfos.m_szGPURenderer);
			item_gpurendrerer.id = ITEM_GPU_RENDERER;
			MyItemList.add(item_gpurendrerer);
		}
		
		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, MyItemList);
		setListAdapter(adapter);
			
        setRetainInstance(true); // For rotate screen...
        
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	public ListItem pFindItem(int _id)
	{
		if (MyItemList != null)
		{
			for (ListItem item : MyItemList)
			{
				if (item.id == _id)
				 return item;
			}
		}
		
		return null;
	}
	
	public void refresh()
	{	
		String szClockSpeed;

		CPUID CPUID = GALRALOR.CPUID.getInstance(); 
		
		if (adapter != null)
		{		
			// Rows are looked up by core index. m_iCoreFrequency must hold at least m_iNbCores
			// entries. If the array is null, the rows keep their current text.
			for (int i = 0; i < CPUID.socinfos.m_iNbCores; i++)
			{	
				ListItem item = pFindItem(ITEM_CLOCK_0+i);
				if (item != null)
				{
					if (CPUID.socinfos.m_iCoreFrequency != null)
					{
						// Converts kHz to whole MHz, so 1512000 gives "1512 MHz". A value of 0 or
						// less shows as "stopped".
						if (CPUID.socinfos.m_iCoreFrequency[i] > 0)
							szClockSpeed = CPUID.socinfos.m_iCoreFrequency[i] / 1000 + " MHz";
						else
							szClockSpeed = "stopped";

						item.description = szClockSpeed; 
					}
				}
			}
			
			ListItem item = pFindItem(ITEM_CPU_LOAD);
			if (item != null)
			{
				if (CPUID.socinfos.m_CPULoad != null)
					item.description = CPUID.socinfos.m_CPULoad.m_lUsage + " %";
			}
			
			adapter.notifyDataSetChanged(); 
		}
	}
}

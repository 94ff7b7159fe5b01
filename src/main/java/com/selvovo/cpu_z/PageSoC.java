/*
 * Lists details of the first processor returned by CPUID.cpus: name with clock, model,
 * architecture, core counts, revision, process, clock range, one row per core, CPU load and GPU
 * strings. onCreateView builds the rows once from cpus.getCpu(0) and mostly from its first
 * cluster, giving the changing rows ids. refresh then finds the per-core and load rows by id,
 * rewrites their values and asks the adapter to redraw. Optional rows are added only when they
 * have content, so positions vary by device and lookups go by id rather than by position. refresh
 * is a no-op until the adapter exists.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;
import GALRALOR.Processor;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public class PageSoC extends ListFragment
{
	/**
	 * Core rows take ids ITEM_CLOCK_0 to ITEM_CLOCK_7, one per core index, so at most eight cores
	 * get a row.
	 */
	public static final int ITEM_CLOCK_0 = 0;   // 0 - 7
	public static final int ITEM_CLOCK_7 = 7;
	
	public static final int ITEM_CPU_LOAD = 8;

	public static final int ITEM_GPU_VENDOR = 9;
	public static final int ITEM_GPU_RENDERER = 10;
	
	ArrayList<InfoItem> MyItemList = null;
	ListAdapter adapter = null;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		CPUID CPUID = GALRALOR.CPUID.getInstance();
		Processor soc = CPUID.cpus.getCpu(0);
		String clock = "";

		MyItemList = null;
		MyItemList = new ArrayList<InfoItem>();
		
		// Frequencies are treated as kHz. 1000000 and above is shown in GHz with the locale's
		// decimal mark, so 1800000 gives "1.80 GHz", while 900000 becomes 900000 / 1000 = "900
		// MHz". A zero or negative value leaves the clock line empty.
		if (soc.clusters[0].maxFrequency > 0)
		{
			if (soc.clusters[0].maxFrequency >= 1000000)
				clock = String.format("%.02f", (float) soc.clusters[0].maxFrequency / 1000000.0) + " GHz";
			else
				clock = (soc.clusters[0].maxFrequency / 1000) + " MHz";
		}
		// The Name row shows the clock on a second line, and its image number comes from
		// manufacturer.
		InfoItem item0 = new InfoItem("Name", soc.name + "\n" + clock);
		item0.type = 2;
		item0.iconIndex = soc.manufacturer;
		MyItemList.add(item0);

		if (!"".equals(soc.partNumber))
		{
			InfoItem item_Family =  new InfoItem("Model", soc.partNumber);
			MyItemList.add(item_Family);
		}

		if (!"".equals(soc.architecture))
		{
			InfoItem item_Arch =  new InfoItem("CPU Architecture", soc.architecture);
			MyItemList.add(item_Arch);
		}

		String szNbCores;
		szNbCores = Integer.toString(soc.clusters[0].coreCount);
		// Only the first two clusters are counted; with 4 and 4 cores the row reads "4 + 4", and a
		// missing or empty second cluster leaves just "4".
		if (soc.clusters[1] != null && soc.clusters[1].coreCount > 0)
			szNbCores += " + " + Integer.toString(soc.clusters[1].coreCount);
		InfoItem item_nbCores = new InfoItem("Cores", szNbCores);
		MyItemList.add(item_nbCores);
		
		if (!"".equals(soc.clusters[0].revisionName))
		{
			InfoItem item_revision = new InfoItem("Revision", soc.clusters[0].revisionName);
			MyItemList.add(item_revision);
		}

		if (soc.process > 0)
		{
			InfoItem item_process = new InfoItem("Process", Integer.toString(soc.process) + " nm");
			MyItemList.add(item_process);
		}

		String szClockSpeed;
		String szMinClocks = "n.a.";
		String szMaxClocks = "n.a.";
		
		// Both ends of the range come from the first cluster, and a missing end shows "n.a.", so
		// 300000 to 2000000 gives "300 MHz - 2.00 GHz".
		if (soc.clusters[0].minFrequency > 0)
		{
			if (soc.clusters[0].minFrequency > 1000000)
				szMinClocks = String.format("%.02f", (float) soc.clusters[0].minFrequency / 1000000.0) + " GHz";
			else
				szMinClocks = Integer.toString(soc.clusters[0].minFrequency/1000) + " MHz";
		}
		
		if (soc.clusters[0].maxFrequency > 0)
		{
			if (soc.clusters[0].maxFrequency > 1000000)
				szMaxClocks = String.format("%.02f", (float) soc.clusters[0].maxFrequency / 1000000.0) + " GHz";
			else
				szMaxClocks = Integer.toString(soc.clusters[0].maxFrequency/1000) + " MHz";
		}
		
		szClockSpeed = szMinClocks + " - " + szMaxClocks;
		InfoItem item_clock = new InfoItem("Clock Speed", szClockSpeed);
		MyItemList.add(item_clock);
		
		// Each core row starts as "stopped" until refresh() writes its frequency. Rows stop at
		// ITEM_CLOCK_7, so they never take the ids of the load and GPU rows.
		for (int i = 0; i < soc.clusters[0].coreCount && ITEM_CLOCK_0 + i <= ITEM_CLOCK_7; i++)
		{
			// A cluster of 4 cores gives the rows Core 0 to Core 3 with ids 0 to 3; the leading
			// tabs indent these labels under the other rows.
			String stCoreNumber = "\t\tCore " + i;
			InfoItem item_Core = new InfoItem(stCoreNumber, "stopped");
			item_Core.id = ITEM_CLOCK_0 + i;
			MyItemList.add(item_Core);			
		}
		
		// The CPU Load row is created only if cpus.monitor is set when the view is built. refresh()
		// updates the row but never adds it.
		if (CPUID.cpus.monitor != null)
		{
			InfoItem item_cpuLoad = new InfoItem("CPU Load", Long.toString(CPUID.cpus.monitor.percent) + " %");
			item_cpuLoad.id = ITEM_CPU_LOAD;
			MyItemList.add(item_cpuLoad);
		}

		// The GPU rows get ids, but refresh never updates them, so they show the strings read at
		// creation.
		if (!"".equals(soc.glVendor))
		{
			InfoItem item_gpuvendor = new InfoItem("GPU Vendor", soc.glVendor);
			item_gpuvendor.id = ITEM_GPU_VENDOR;
			MyItemList.add(item_gpuvendor);
		}

		if (!"".equals(soc.glRenderer))
		{
			InfoItem item_gpurenderer = new InfoItem("GPU Renderer", soc.glRenderer);
			item_gpurenderer.id = ITEM_GPU_RENDERER;
			MyItemList.add(item_gpurenderer);
		}
		
		adapter = new ListAdapter(getActivity().getBaseContext(), R.layout.listitem, MyItemList);
		setListAdapter(adapter);
			
        setRetainInstance(true); // For rotate screen...
        
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	/**
	 * Returns the first row with the given id, or null when no such row exists or the list has not
	 * been built yet.
	 */
	public InfoItem pFindItem(int _id)
	{
		if (MyItemList != null)
		{
			for (InfoItem item : MyItemList)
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
		// The processor is fetched again on each call, so refresh reads whatever cpus.getCpu(0)
		// returns at that moment.
		Processor soc = CPUID.cpus.getCpu(0);
		
		if (adapter != null)
		{		
			// Rows are looked up by core index. coreFrequencies must hold at least the first
			// cluster's coreCount entries. If the array is null, the rows keep their current text.
			for (int i = 0; i < soc.clusters[0].coreCount && ITEM_CLOCK_0 + i <= ITEM_CLOCK_7; i++)
			{	
				InfoItem item = pFindItem(ITEM_CLOCK_0+i);
				if (item != null)
				{
					if (soc.coreFrequencies != null)
					{
						// A positive entry in kHz becomes whole MHz, so 1512000 gives "1512 MHz";
						// zero or below shows "stopped".
						if (soc.coreFrequencies[i] > 0)
							szClockSpeed = soc.coreFrequencies[i] / 1000 + " MHz";
						else
							szClockSpeed = "stopped";

						item.value = szClockSpeed; 
					}
				}
			}
			
			InfoItem item = pFindItem(ITEM_CPU_LOAD);
			if (item != null)
			{
				// If monitor has become null since creation, the load row keeps its last value.
				if (CPUID.cpus.monitor != null)
					item.value = CPUID.cpus.monitor.percent + " %";
			}
			
			adapter.notifyDataSetChanged(); 
		}
	}
}

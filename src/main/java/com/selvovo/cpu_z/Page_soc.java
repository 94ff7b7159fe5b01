/*
 * Builds the rows of the SoC page from the first processor of the CPUID singleton. onCreateView
 * reads names, core counts, cluster topology, caches, clocks and GPU data once and wraps the rows
 * in a ListAdapter. Rows that change later carry an id: per-core rows use their core index and the
 * others use the ITEM_ constants. refresh finds those rows with pFindItem, overwrites their values
 * with fresh readings and tells the adapter to redraw. refresh does nothing until onCreateView has
 * created the adapter.
 */
package com.selvovo.cpu_z;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import GALRALOR.CPUID;
import GALRALOR.CacheInfo;
import GALRALOR.Processor;

import java.util.ArrayList;

//===================
//	Page 1  SoC
//===================

public class Page_soc extends ListFragment {

	/**
	 * These are the row ids that pFindItem looks up. Core clock rows use their core index, which
	 * the first two constants bracket, and the rest tag the load and GPU rows.
	 */
	public static final int ITEM_CLOCK_0 = 0;
	public static final int ITEM_CLOCK_15 = 15;
	public static final int ITEM_CPU_LOAD = 16;
	public static final int ITEM_GPU_VENDOR = 17;
	public static final int ITEM_GPU_RENDERER = 18;
	public static final int ITEM_GPU_CLOCK = 19;
	public static final int ITEM_GPU_LOAD = 20;

	/**
	 * Holds the rows in display order. The list is rebuilt on each onCreateView and searched by
	 * pFindItem.
	 */
	ArrayList<InfoItem> MyItemList = null;
	/**
	 * Stays null until onCreateView runs, and refresh uses that to tell whether the view has been
	 * built.
	 */
	ListAdapter adapter = null;

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container,Bundle savedInstanceState) 
	{
		MyItemList = new ArrayList<InfoItem>(); 
		
		CPUID cpuid = CPUID.getInstance();
		// Only processor 0 is shown. Its clusters[0] is read without a null check throughout, so
		// it must exist.
		Processor soc = cpuid.cpus.getCpu(0);
		
		String str="";

		// Clock Frequency
		if (soc.clusters[0].maxFrequency > 0) {

			// Frequencies are in kHz, so 1800000 gives "1.80 GHz" and 800000 gives "800 MHz".
			if (soc.clusters[0].maxFrequency >= 1000000) {
				str = String.format("%.02f", (float)soc.clusters[0].maxFrequency/1000000.0) + " GHz";
			}
			else {
				str = "" + (soc.clusters[0].maxFrequency / 1000) + " MHz";
			}
		}
		
		// Name
		String Name = soc.name;
		
		// no SoC name: list the core set names instead
		if ("".equals(Name) && soc.mainCluster != null) {
			// Each core set name goes on its own line, so main and second clusters give two lines.
			Name = soc.mainCluster.name;
			if (soc.secondCluster != null) Name += "\n" + soc.secondCluster.name;
			if (soc.thirdCluster != null) Name += "\n" + soc.thirdCluster.name;
		}
		
		// If no max frequency was read, str is still empty and the name ends with a bare newline.
		Name = Name + "\n" + str;
		InfoItem item = new InfoItem ("Name", Name);
		// Type 2 marks the row that shows the SoC logo given by iconIndex.
		item.type = 2;
		item.iconIndex = soc.manufacturer;
		MyItemList.add(item);
		
		
		if (!"".equals(soc.partNumber)) MyItemList.add(new InfoItem ("Model", soc.partNumber));
		
		// Cores
		if (soc.mainCluster != null) {
			// When getCoreCount returns fewer than coreCount, both numbers are shown, e.g. "4 (8
			// CPUs)"; otherwise only the first is shown.
			int vCores = soc.getCoreCount();
			
			// show number of cores and number of virtual CPUs
			if (vCores < soc.coreCount) {
				MyItemList.add(new InfoItem("Cores", 
				Integer.toString(vCores) + " (" + Integer.toString(soc.coreCount) + " CPUs)"));
			}
			// show number of cores only
			else {
				MyItemList.add(new InfoItem("Cores", Integer.toString(vCores)));
			}
			
			// big.LITTLE
			if (soc.secondCluster != null) {
				// Known clusterMode codes map to a label. Any other code leaves only the count,
				// e.g. " (2 clusters)" with a leading space.
				if (soc.clusterMode == 1) str = "Cluster Switch";
				else if (soc.clusterMode == 2) str = "HMP";
				else if (soc.clusterMode == 3) str = "IKS";
				else if (soc.clusterMode == 7) str = "Yes";
				else str = "";
				str = str + " (" + soc.clusterCount + " clusters)";
				item = new InfoItem ("big.LITTLE", str);
				MyItemList.add(item);
			}
			
			// Architecture
			if (!"".equals(soc.architecture)) MyItemList.add(new InfoItem ("Architecture", soc.architecture));
			
			// Topology
			String top="";
			
			// Each present cluster adds a line such as "4x name @ 2.00 GHz". The count and the
			// clock part are dropped when they are zero.
			if (soc.clusters[0].coreCount > 0) top += Integer.toString(soc.clusters[0].coreCount) + "x ";
			top += soc.clusters[0].name;

			if (soc.clusters[0].maxFrequency > 0) {

				String str1;
				if (soc.clusters[0].maxFrequency >= 1000000) {
					str1 = String.format("%.02f", (float)soc.clusters[0].maxFrequency/1000000.0) + " GHz";
				}
				else {
					str1 = "" + (soc.clusters[0].maxFrequency / 1000) + " MHz";
				}			
				
				top += " @ " + str1;
			}
			// Clusters 1 and 2 are null-checked, so the clusters array needs at least three slots.
			if (soc.clusters[1] != null) {
				top += "\n";
				if (soc.clusters[1].coreCount > 0) top += Integer.toString(soc.clusters[1].coreCount) + "x ";
				top += soc.clusters[1].name;

				if (soc.clusters[1].maxFrequency > 0) {

					if (soc.clusters[1].maxFrequency >= 1000000) {
						top += " @ " + String.format("%.02f", (float)soc.clusters[1].maxFrequency/1000000.0) + " GHz";
					}
					else {
						top += " @ " + (soc.clusters[1].maxFrequency / 1000) + " MHz";
					}
				}
			}
			if (soc.clusters[2] != null) {
				top += "\n";
				if (soc.clusters[2].coreCount > 0) top += Integer.toString(soc.clusters[2].coreCount) + "x ";
				top += soc.clusters[2].name;

				if (soc.clusters[2].maxFrequency > 0) {

					if (soc.clusters[2].maxFrequency >= 1000000) {
						top += " @ " + String.format("%.02f", (float)soc.clusters[2].maxFrequency/1000000.0) + " GHz";
					}
					else {
						top += " @ " + (soc.clusters[2].maxFrequency / 1000) + " MHz";
					}
				}
			}
			if (!"".equals(top)) MyItemList.add(new InfoItem ("Topology", top));

			// CPUID
			String fms = soc.clusters[0].getCpuidString();
			if (!"".equals(fms)) MyItemList.add(new InfoItem ("CPUID", fms));
		}
		
		// Codename
		if (!"".equals(soc.codeName)) MyItemList.add(new InfoItem ("Codename", soc.codeName));
		
		// Revision
		if (!"".equals(soc.clusters[0].revisionName)) MyItemList.add(new InfoItem ("Revision", soc.clusters[0].revisionName));

		// Technology
		if (soc.process > 0) MyItemList.add(new InfoItem ("Process", Integer.toString(soc.process) + " nm"));

		// Caches Info
		for (CacheInfo cache : soc.caches) {
			
			// Type 1 is a data cache, type 2 an instruction cache, and anything else is shown as
			// unified; level 2 with type 0 gives "L2 Cache".
			switch (cache.type) {
			
				case 1:
					str = "L" + cache.level + " D-Cache";
					break;
					
				case 2:
					str = "L" + cache.level + " I-Cache";
					break;
					
				default:
					str = "L" + cache.level + " Cache";
					break;
			}
			
			// Several identical caches show as "4 x 32 KB", with the size read as KB.
			if (cache.count > 1) {
				
				item = new InfoItem (str, Integer.toString(cache.count) + " x " + Integer.toString(cache.size) + " KB");
			}
			else {
				item = new InfoItem (str, Integer.toString(cache.size) + " KB");
			}
			
			MyItemList.add(item);
		}
		
		// Clock speed
		String hz_min="n.a.";
		String hz_max="n.a.";

		// This uses a strict >, so exactly 1000000 kHz prints as "1000 MHz" here, unlike the Name
		// row. A zero reading keeps "n.a.".
		if (soc.clusters[0].minFrequency > 0) {
			if (soc.clusters[0].minFrequency > 1000000) {
				hz_min = String.format("%.02f", (float)soc.clusters[0].minFrequency/1000000.0) + " GHz";
			}
			else {
				hz_min = Integer.toString(soc.clusters[0].minFrequency / 1000) + " MHz";
			}
		}

		if (soc.clusters[0].maxFrequency > 0) {
			if (soc.clusters[0].maxFrequency > 1000000) {
				hz_max = String.format("%.02f", (float)soc.clusters[0].maxFrequency/1000000.0) + " GHz";
			}
			else {
				hz_max = Integer.toString(soc.clusters[0].maxFrequency / 1000) + " MHz";
			}
		}

		InfoItem lItem = new InfoItem ("Clock Speed", hz_min + " - " + hz_max);
		MyItemList.add(lItem);

		// Cores freq
		for (int i=0; i<cpuid.cpus.coreCount; i++) {
			
			// Each core row starts as "stopped" and takes its core index as id, so refresh can
			// later fill in live clocks.
			String title = "\t\tCPU " + i;
			
			lItem = new InfoItem (title, "stopped");
	    	lItem.id = i;
			MyItemList.add(lItem);
		}

		// CPU Load
		if (cpuid.cpus.monitor != null) {
			lItem = new InfoItem ("CPU Load", Long.toString(cpuid.cpus.monitor.percent) + " %");
			lItem.id = ITEM_CPU_LOAD;
			MyItemList.add(lItem);
		}
		
		// GPU Vendor
		if (!"".equals(soc.glVendor)) {
			lItem = new InfoItem ("GPU Vendor", soc.glVendor);
			lItem.id = ITEM_GPU_VENDOR;
			MyItemList.add(lItem);
		}
		// GPU Renderer
		if (!"".equals(soc.glRenderer)) {

			// GPU clocks are in Hz, so 650000000 shows as "650 MHz".
			if (soc.maxGpuClock > 0) {
				str = soc.glRenderer + " @ " + Integer.toString(soc.maxGpuClock / 1000000) + " MHz";
				lItem = new InfoItem ("GPU Renderer", str);
			}
			else {
				
				lItem = new InfoItem ("GPU Renderer", soc.glRenderer);
			}
			
			lItem.id = ITEM_GPU_RENDERER;
			MyItemList.add(lItem);
		}
		
		// GPU Clock
		if (soc.gpuClock > 0) {

			lItem = new InfoItem ("GPU Clock Speed", Integer.toString(soc.gpuClock / 1000000) + " MHz");
			lItem.id = ITEM_GPU_CLOCK;
			MyItemList.add(lItem);
		}
		
		// GPU Load
		if (soc.gpuLoad >= 0) {
			
			lItem = new InfoItem ("GPU Load", Long.toString(soc.gpuLoad) + " %");
			lItem.id = ITEM_GPU_LOAD;
			MyItemList.add(lItem);
		}
		
		// Scaling Governor
		{
			String govName = cpuid.cpus.readGovernor();
			MyItemList.add(new InfoItem ("Scaling Governor", govName));
		}

		// Create a new adapter for this ListView and use the created List
		adapter = new ListAdapter(getActivity().getBaseContext(),R.layout.listitem, MyItemList);
		setListAdapter(adapter);

		// Keeps this fragment instance across configuration changes, while onCreateView still
		// builds a fresh list each time.
		this.setRetainInstance(true);
			
		// ListFragment's default view hosts the adapter set above.
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Performs a linear search and returns the first row with the id. It returns null when nothing
	 * matches or the list is not built yet.
	 */
	public InfoItem pFindItem(int id) {
		
		if (MyItemList != null) {
			
			for (InfoItem item : MyItemList) {
			
				if (item.id == id) return item;
			}
		}
		
		return null;
	}

    public void refresh() {
	
		CPUID cpuid = CPUID.getInstance();		
		Processor soc = cpuid.cpus.getCpu(0);
		
		// Nothing is updated before onCreateView has run.
		if (adapter == null) return;
		
		// Loops over this processor's coreCount, while the rows were created for
		// cpuid.cpus.coreCount. Indices without a row are skipped by the null check.
		for (int i=0; i<soc.coreCount; i++) {
	
			InfoItem item = pFindItem(i);
			if (item == null) continue;
			if (soc.coreFrequencies == null) continue;
			
			// Values are in kHz, so 1512000 shows as "1512 MHz"; zero or less shows "stopped".
			if (soc.coreFrequencies[i] > 0) {
				item.value = soc.coreFrequencies[i] / 1000 + " MHz";
			}
			else {
				item.value = "stopped";
			}
		}
		
		// CPU Load
		InfoItem item = pFindItem(ITEM_CPU_LOAD);
		if ((item != null) && (cpuid.cpus.monitor != null)) {
			
			item.value = cpuid.cpus.monitor.percent + " %";
		}
		
		// GPU Clock
		item = pFindItem(ITEM_GPU_CLOCK);
		if ((item != null) && (soc.gpuClock > 0)) {
			
			item.value = Integer.toString(soc.gpuClock / 1000000) + " MHz";
		}
		
		// GPU Load
		item = pFindItem(ITEM_GPU_LOAD);
		if ((item != null) && (soc.gpuLoad >= 0)) {
			
			item.value = soc.gpuLoad + " %";
		}
		
		// The values were changed in place, so the adapter must be told to redraw the rows.
		adapter.notifyDataSetChanged();
	}
	    
}

package com.selvovo.cpu_z;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.ListFragment;

import com.selvovo.galralor.CPUID;
import com.selvovo.galralor.CacheLevel;
import com.selvovo.galralor.Soc;

import java.util.ArrayList;

//===================
//	Page 1  SoC
//===================

public class Page_soc extends ListFragment {

	/**
	 * CPU rows use their index as id, so indexes 0 to 15 fall in ITEM_CLOCK_0..ITEM_CLOCK_15 and
	 * stay below the ids of the load and GPU rows.
	 */
	public static final int ITEM_CLOCK_0 = 0;
	public static final int ITEM_CLOCK_15 = 15;
	public static final int ITEM_CPU_LOAD = 16;
	public static final int ITEM_GPU_VENDOR = 17;
	public static final int ITEM_GPU_RENDERER = 18;
	public static final int ITEM_GPU_CLOCK = 19;
	public static final int ITEM_GPU_LOAD = 20;

	ArrayList<ListItem> MyItemList = null;
	ListAdapter adapter = null;

	@Override 
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater,
		ViewGroup container,Bundle savedInstanceState) 
	{
		MyItemList = new ArrayList<ListItem>(); 
		
		CPUID cpuid = CPUID.getInstance();
		// Only the first SoC is shown on this page.
		Soc soc = cpuid.socinfos.GetSoc(0);
		
		String str="";

		// Clock Frequency
		if (soc.m_iMaxClockFrequency > 0) {

			// Frequencies here are in kHz: 2400000 shows as "2.40 GHz" and 850000 as "850 MHz". If
			// the value is 0, str stays empty.
			if (soc.m_iMaxClockFrequency >= 1000000) {
				str = String.format("%.02f", (float)soc.m_iMaxClockFrequency/1000000.0) + " GHz";
			}
			else {
				str = "" + (soc.m_iMaxClockFrequency / 1000) + " MHz";
			}
		}
		
		// Name
		String Name = "";
		Name = soc.m_szName;
		
		// no SoC name: list the core set names instead
		if (Name == "") {
			// The SoC name is empty here, so each core set name that exists goes on its own line.
			Name = soc.m_CoreSet_0.m_szName;
			if (soc.m_CoreSet_1 != null) Name += "\n" + soc.m_CoreSet_1.m_szName;
			if (soc.m_CoreSet_2 != null) Name += "\n" + soc.m_CoreSet_2.m_szName;
		}
		
		// The clock goes on its own line under the name. With no max clock the name simply ends
		// with a newline.
		Name = Name + "\n" + str;
		ListItem item = new ListItem ("Name", Name);
		// Type 2 marks the row that shows the SoC logo given by imageNumber.
		item.type = 2;
		item.imageNumber = soc.m_iLogo_ID;
		MyItemList.add(item);
		
		
		if (soc.m_szSubModel != "") MyItemList.add(new ListItem ("Model", soc.m_szSubModel));
		
		// Cores
		if (soc.m_CoreSet_0 != null) {
			int vCores = soc.iGetNbCores();
			
			// show number of cores and number of virtual CPUs
			if (vCores < soc.m_iNbCPUs) {
				// Shown when there are fewer cores than CPUs, e.g. "4 (8 CPUs)".
				MyItemList.add(new ListItem("Cores", 
				Integer.toString(vCores) + " (" + Integer.toString(soc.m_iNbCPUs) + " CPUs)"));
			}
			// show number of cores only
			else {
				MyItemList.add(new ListItem("Cores", Integer.toString(vCores)));
			}
			
			// big.LITTLE
			if (soc.m_CoreSet_1 != null) {
				// str is reused here, so the clock text is overwritten. Unknown modes leave only
				// the count, e.g. " (2 clusters)".
				if (soc.m_big_LITTLE == 1) str = "Cluster Switch";
				else if (soc.m_big_LITTLE == 2) str = "HMP";
				else if (soc.m_big_LITTLE == 3) str = "IKS";
				else if (soc.m_big_LITTLE == 7) str = "Yes";
				else str = "";
				str = str + " (" + soc.m_iNbClusters + " clusters)";
				item = new ListItem ("big.LITTLE", str);
				MyItemList.add(item);
			}
			
			// Architecture
			if (soc.m_szArchitecture != "") MyItemList.add(new ListItem ("Architecture", soc.m_szArchitecture));
			
			// Topology
			String top="";
			
			// Builds one line per cluster as "<count>x <name> @ <clock>", e.g. "4x <name> @ 1.80
			// GHz". The count and clock are left out when they are 0.
			if (soc.m_Clusters[0].m_iNbCores > 0) top += Integer.toString(soc.m_Clusters[0].m_iNbCores) + "x ";
			top += soc.m_Clusters[0].m_szName;

			if (soc.m_Clusters[0].m_iMaxClockFrequency > 0) {

				String str1;
				if (soc.m_Clusters[0].m_iMaxClockFrequency >= 1000000) {
					str1 = String.format("%.02f", (float)soc.m_Clusters[0].m_iMaxClockFrequency/1000000.0) + " GHz";
				}
				else {
					str1 = "" + (soc.m_Clusters[0].m_iMaxClockFrequency / 1000) + " MHz";
				}			
				
				top += " @ " + str1;
			}
			// Clusters 1 and 2 may be null, and then they add no line.
			if (soc.m_Clusters[1] != null) {
				top += "\n";
				if (soc.m_Clusters[1].m_iNbCores > 0) top += Integer.toString(soc.m_Clusters[1].m_iNbCores) + "x ";
				top += soc.m_Clusters[1].m_szName;

				if (soc.m_Clusters[1].m_iMaxClockFrequency > 0) {

					if (soc.m_Clusters[1].m_iMaxClockFrequency >= 1000000) {
						top += " @ " + String.format("%.02f", (float)soc.m_Clusters[1].m_iMaxClockFrequency/1000000.0) + " GHz";
					}
					else {
						top += " @ " + (soc.m_Clusters[1].m_iMaxClockFrequency / 1000) + " MHz";
					}
				}
			}
			if (soc.m_Clusters[2] != null) {
				top += "\n";
				if (soc.m_Clusters[2].m_iNbCores > 0) top += Integer.toString(soc.m_Clusters[2].m_iNbCores) + "x ";
				top += soc.m_Clusters[2].m_szName;

				if (soc.m_Clusters[2].m_iMaxClockFrequency > 0) {

					if (soc.m_Clusters[2].m_iMaxClockFrequency >= 1000000) {
						top += " @ " + String.format("%.02f", (float)soc.m_Clusters[2].m_iMaxClockFrequency/1000000.0) + " GHz";
					}
					else {
						top += " @ " + (soc.m_Clusters[2].m_iMaxClockFrequency / 1000) + " MHz";
					}
				}
			}
			if (top != "") MyItemList.add(new ListItem ("Topology", top));

			// CPUID
			String fms = soc.m_Clusters[0].szGetProcessorID_2();
			if (fms != "") MyItemList.add(new ListItem ("CPUID", fms));
		}
		
		// Codename
		if (soc.m_szCodename != "") MyItemList.add(new ListItem ("Codename", soc.m_szCodename));
		
		// Revision
		if (soc.m_Clusters[0].m_szRevision != "") MyItemList.add(new ListItem ("Revision", soc.m_Clusters[0].m_szRevision));

		// Technology
		if (soc.m_iProcess > 0) MyItemList.add(new ListItem ("Process", Integer.toString(soc.m_iProcess) + " nm"));

		// Caches Info
		for (CacheLevel cache : soc.m_Caches) {
			
			// Type 1 is labelled as the data cache, type 2 as the instruction cache, and any other
			// type as a unified cache.
			switch (cache.m_iType) {
			
				case 1:
					str = "L" + cache.m_iLevel + " D-Cache";
					break;
					
				case 2:
					str = "L" + cache.m_iLevel + " I-Cache";
					break;
					
				default:
					str = "L" + cache.m_iLevel + " Cache";
					break;
			}
			
			// Several caches of one level are shown as a count times the size, e.g. "4 x 32 KB".
			if (cache.m_iNbCaches > 1) {
				
				item = new ListItem (str, Integer.toString(cache.m_iNbCaches) + " x " + Integer.toString(cache.m_iSize) + " KB");
			}
			else {
				item = new ListItem (str, Integer.toString(cache.m_iSize) + " KB");
			}
			
			MyItemList.add(item);
		}
		
		// Clock speed
		String hz_min="n.a.";
		String hz_max="n.a.";

		if (soc.m_iMinClockFrequency > 0) {
			// Here the test is strictly greater, so exactly 1000000 kHz shows as "1000 MHz".
			if (soc.m_iMinClockFrequency > 1000000) {
				hz_min = String.format("%.02f", (float)soc.m_iMinClockFrequency/1000000.0) + " GHz";
			}
			else {
				hz_min = Integer.toString(soc.m_iMinClockFrequency / 1000) + " MHz";
			}
		}

		if (soc.m_iMaxClockFrequency > 0) {
			if (soc.m_iMaxClockFrequency > 1000000) {
				hz_max = String.format("%.02f", (float)soc.m_iMaxClockFrequency/1000000.0) + " GHz";
			}
			else {
				hz_max = Integer.toString(soc.m_iMaxClockFrequency / 1000) + " MHz";
			}
		}

		ListItem lItem = null;
		lItem = new ListItem ("Clock Speed", hz_min + " - " + hz_max);
		MyItemList.add(lItem);

		// Cores freq
		for (int i=0; i<cpuid.socinfos.m_iNbSystemCPUs; i++) {
			
			String title = "\t\tCPU " + i;
			
			// Rows start as "stopped" until refresh() fills in the live core clocks.
			lItem = new ListItem (title, "stopped");
	    	lItem.id = i;
			MyItemList.add(lItem);
		}

		// CPU Load
		if (cpuid.socinfos.m_CPULoad != null) {
			lItem = new ListItem ("CPU Load", Long.toString(cpuid.socinfos.m_CPULoad.m_lUsage) + " %");
			// The id lets refresh() find this row again. The row exists only if load data was
			// there when the page was built.
			lItem.id = ITEM_CPU_LOAD;
			MyItemList.add(lItem);
		}
		
		// GPU Vendor
		if (soc.m_szGPUVendor != "") {
			lItem = new ListItem ("GPU Vendor", soc.m_szGPUVendor);
			lItem.id = ITEM_GPU_VENDOR;
			MyItemList.add(lItem);
		}
		// GPU Renderer
		if (soc.m_szGPURenderer != "") {

			if (soc.m_iMaxGPUFrequency > 0) {
				// The GPU frequency is in Hz: 600000000 shows as "600 MHz".
				str = soc.m_szGPURenderer + " @ " + Integer.toString(soc.m_iMaxGPUFrequency / 1000000) + " MHz";
				lItem = new ListItem ("GPU Renderer", str);
			}
			else {
				
				lItem = new ListItem ("GPU Renderer", soc.m_szGPURenderer);
			}
			
			lItem.id = ITEM_GPU_RENDERER;
			MyItemList.add(lItem);
		}
		
		// GPU Clock
		if (soc.m_iGPUFrequency > 0) {

			lItem = new ListItem ("GPU Clock Speed", Integer.toString(soc.m_iGPUFrequency / 1000000) + " MHz");
			lItem.id = ITEM_GPU_CLOCK;
			MyItemList.add(lItem);
		}
		
		// GPU Load
		if (soc.m_iGPULoad >= 0) {
			
			// A negative load hides the row, but 0 % is still shown.
			lItem = new ListItem ("GPU Load", Long.toString(soc.m_iGPULoad) + " %");
			lItem.id = ITEM_GPU_LOAD;
			MyItemList.add(lItem);
		}
		
		// Scaling Governor
		{
			String govName = cpuid.socinfos.GetScalingGovernor();
			MyItemList.add(new ListItem ("Scaling Governor", govName));
		}

		// Create a new adapter for this ListView and use the created List
		adapter = new ListAdapter(getActivity().getBaseContext(),R.layout.listitem, MyItemList);
		setListAdapter(adapter);

		// The fragment and its item list are kept across configuration changes.
		this.setRetainInstance(true);
			
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	/**
	 * Returns the first row with this id, or null before the list is built.
	 */
	public ListItem pFindItem(int id) {
		
		if (MyItemList != null) {
			
			for (ListItem item : MyItemList) {
			
				if (item.id == id) return item;
			}
		}
		
		return null;
	}

    public void refresh() {
	
		CPUID cpuid = CPUID.getInstance();		
		Soc soc = cpuid.socinfos.GetSoc(0);
		
		// Returns early if refresh() runs before onCreateView has built the adapter.
		if (adapter == null) return;
		
		// Rows missing for any index, for example beyond the count listed at creation, are
		// skipped.
		for (int i=0; i<soc.m_iNbCPUs; i++) {
	
			ListItem item = pFindItem(i);
			if (item == null) continue;
			if (soc.m_iCoreFrequency == null) continue;
			
			// A clock of 0 or less means the core is offline. Otherwise kHz is shown as MHz, e.g.
			// 1800000 shows as "1800 MHz".
			if (soc.m_iCoreFrequency[i] > 0) {
				item.description = soc.m_iCoreFrequency[i] / 1000 + " MHz";
			}
			else {
				item.description = "stopped";
			}
		}
		
		// CPU Load
		ListItem item = pFindItem(ITEM_CPU_LOAD);
		if ((item != null) && (cpuid.socinfos.m_CPULoad != null)) {
			
			item.description = cpuid.socinfos.m_CPULoad.m_lUsage + " %";
		}
		
		// GPU Clock
		item = pFindItem(ITEM_GPU_CLOCK);
		if ((item != null) && (soc.m_iGPUFrequency > 0)) {
			
			item.description = Integer.toString(soc.m_iGPUFrequency / 1000000) + " MHz";
		}
		
		// GPU Load
		item = pFindItem(ITEM_GPU_LOAD);
		if ((item != null) && (soc.m_iGPULoad >= 0)) {
			
			item.description = soc.m_iGPULoad + " %";
		}
		
		adapter.notifyDataSetChanged();
	}
	    
}

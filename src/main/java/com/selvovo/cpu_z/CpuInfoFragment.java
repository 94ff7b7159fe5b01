/*
 * Builds the CPU tab as a list of title and value rows read from the first processor of the CPUID
 * singleton, then keeps some of those rows live. onCreateView fills items in a fixed order and
 * passes them to a new ListAdapter. Each row that changes later gets an integer key: 0 upward for
 * each CPU, and 16 to 20 for the loads and GPU values. refreshValues finds those rows with
 * findItemByTag, rewrites their value strings in place and calls notifyDataSetChanged, so it does
 * nothing until onCreateView has created the adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;
import GALRALOR.CacheInfo;
import GALRALOR.Processor;

import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class CpuInfoFragment extends ListFragment {
	
	ArrayList items = null;
	ListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
		// get the first CpuInfo structure
		CPUID cpuid = CPUID.getInstance();
		// Only CPU 0 is shown. Its clusters array is indexed up to 2 below, so it must have at
		// least three slots, and slot 0 must not be null, because slot 0 is read without a check.
		Processor info = cpuid.cpus.getCpu(0);
		
		String strName = "", strValue = "";
		InfoItem item;
			
		items = null;
		items = new ArrayList();
		
		// name & clock
		String strClock = "";

		// Frequencies are treated as kHz: 1800000 gives "1.80 GHz" and 800000 gives "800 MHz". A
		// value of zero or less leaves strClock empty, so the Name row then ends with a bare
		// newline.
		int freqMax = info.clusters[0].maxFrequency;
		if (freqMax > 0) {
			if (freqMax >= 1000000) {
				strClock = String.format("%.02f", (float)freqMax / 1E06) + " GHz";
			} else {
				strClock = String.valueOf(freqMax / 1000) + " MHz";
			}
		}
		
		strValue = info.name;
		// An empty processor name falls back to the cluster names, one per line.
		if ("".equals(strValue) && info.mainCluster != null) {
			strValue = info.mainCluster.name;
			if (info.secondCluster != null)
				strValue += "\n" + info.secondCluster.name;
		}

		item = new InfoItem("Name", strValue + "\n" + strClock);
		// Type 2 is the logo row, and manufacturer must be a valid index into ListAdapter.imgid.
		item.type = 2;
		item.iconIndex = info.manufacturer;
		items.add(item);
				
		// model
		if (!"".equals(info.partNumber)) {
			strValue = info.partNumber;
			item = new InfoItem("Model", strValue);
			items.add(item);
		}
		
		// cores
		if (info.mainCluster != null) {
			// cores
			int cores = info.getCoreCount();
			
			// getCoreCount can be lower than coreCount; with 4 cores and 8 CPUs the row reads "4
			// (8 CPUs)".
			if (cores < info.coreCount) {
				strValue = Integer.toString(cores) + 
						" (" + Integer.toString(info.coreCount) + " CPUs)";
				item = new InfoItem("Cores", strValue);
				items.add(item);
			} else {
				strValue = Integer.toString(cores);
				item = new InfoItem("Cores", strValue);
				items.add(item);
			}

			// big.LITTLE info
			if (info.secondCluster != null) {
				strValue = "";
				// A mode other than 1, 2, 3 or 7 leaves the label empty, so the row reads only "
				// (2 clusters)".
				switch (info.clusterMode) {
					case 1 : strValue = "Cluster Switch"; 	break;
					case 3 : strValue = "IKS"; 			break;
					case 2 : strValue = "HMP"; 			break;
					case 7 : strValue = "Yes"; 			break;
				}

				strValue += " (" + info.clusterCount + " clusters)";
				item = new InfoItem("big.LITTLE", strValue);
				items.add(item);
			}
			
			// architecture
			strValue = info.architecture;
			// A summary for each cluster is built only when architecture is empty, one line per
			// non-null cluster, such as "4x <name> @ 1.80 GHz". The core-count prefix and the
			// clock suffix are each dropped when they are zero.
			if ("".equals(strValue)) {
				if (info.clusters[0].coreCount > 0) {
					strValue += Integer.toString(info.clusters[0].coreCount) + "x ";
				}
				strValue += info.clusters[0].name;
				if (info.clusters[0].maxFrequency > 0) {
					if (info.clusters[0].maxFrequency >= 1000000) {
						strClock = String.format("%.02f", (float)info.clusters[0].maxFrequency / 1E06) + " GHz";
					} else {
						strClock = String.valueOf(info.clusters[0].maxFrequency / 1000) + " MHz";
					}
					
					strValue += " @ " + strClock;
				}
				
				if (info.clusters[1] != null) {
					strValue += "\n";
					if (info.clusters[1].coreCount > 0) {
						strValue += Integer.toString(info.clusters[1].coreCount) + "x ";
					}
					strValue += info.clusters[1].name;
					if (info.clusters[1].maxFrequency > 0) {
						if (info.clusters[1].maxFrequency >= 1000000) {
							strClock = String.format("%.02f", (float)info.clusters[1].maxFrequency / 1E06) + " GHz";
						} else {
							strClock = String.valueOf(info.clusters[1].maxFrequency / 1000) + " MHz";
						}
						
						strValue += " @ " + strClock;
					}
				}

				if (info.clusters[2] != null) {
					strValue += "\n";
					if (info.clusters[2].coreCount > 0) {
						strValue += Integer.toString(info.clusters[2].coreCount) + "x ";
					}
					strValue += info.clusters[2].name;
					if (info.clusters[2].maxFrequency > 0) {
						if (info.clusters[2].maxFrequency >= 1000000) {
							strClock = String.format("%.02f", (float)info.clusters[2].maxFrequency / 1E06) + " GHz";
						} else {
							strClock = String.valueOf(info.clusters[2].maxFrequency / 1000) + " MHz";
						}
						
						strValue += " @ " + strClock;
					}
				}
			}

			item = new InfoItem("Architecture", strValue);
			items.add(item);
			
			// cpuid
			strValue = info.clusters[0].getCpuidString();
			if (!"".equals(strValue)) {
				item = new InfoItem("CPUID", strValue);
				items.add(item);
			}
		}
		
		// codename
		if (!"".equals(info.codeName)) {
			strValue = info.codeName;
			item = new InfoItem("Codename", strValue);
			items.add(item);
		}
		
		// revision
		if (!"".equals(info.clusters[0].revisionName)) {
			strValue = info.clusters[0].revisionName;
			item = new InfoItem("Revision", strValue);
			items.add(item);
		}
		
		// lithography
		if (info.process > 0) {
			strValue = Integer.toString(info.process) + " nm";
			item = new InfoItem("Process", strValue);
			items.add(item);
		}
		
		// cache
		Iterator val = info.caches.iterator();
        while (val.hasNext()) {
        	CacheInfo cinfo = (CacheInfo)val.next();
        	
        	// Type 1 is labelled as a data cache, type 2 as an instruction cache and any other
        	// type as a plain cache, each prefixed with its level.
        	switch (cinfo.type) {
	        	case 1:
	        			// data cache
	        			strName = "L" + cinfo.level + " D-Cache";
	        			break;
	        	case 2:
	        			// instruction cache
	        			strName = "L" + cinfo.level + " I-Cache";
	        			break;
        		default:
	    				strName = "L" + cinfo.level + " Cache";
	    				break;
        	}
        	
    		// A count of 2 with size 32 gives "2 x 32 KB"; a count of 1 or less shows only the
    		// size.
    		if (cinfo.count > 1) {
            	strValue = Integer.toString(cinfo.count) + " x " + Integer.toString(cinfo.size) + " KB";
            	item = new InfoItem(strName, strValue);
            	items.add(item);
    		} else {
            	strValue = Integer.toString(cinfo.size) + " KB";
            	item = new InfoItem(strName, strValue);
            	items.add(item);
    		}
        }
		
		// frequency range
		String strFreq = "";
		String strFreqMin = "",strFreqMax = "";
		int freq = info.clusters[0].minFrequency;
		if (freq > 0) {
			// This check uses a strict >, so exactly 1000000 prints as "1000 MHz" here but as
			// "1.00 GHz" in the Name row.
			if (freq > 1000000) {
				strFreqMin = String.format("%.02f", (float)freq / 1E06) + " GHz";
			} else {
				strFreqMin = Integer.toString(freq / 1000) + " MHz";
			}
		} else {
			// A missing bound shows as "n.a.", for example "n.a. - 2.00 GHz".
			strFreqMin = "n.a.";
		}
		
		freq = info.clusters[0].maxFrequency;
		if (freq > 0) {
			if (freq > 1000000) {
				strFreqMax = String.format("%.02f", (float)freq / 1E06) + " GHz";
			} else {
				strFreqMax = Integer.toString(freq / 1000) + " MHz";
			}
		} else {
			strFreqMax = "n.a.";
		}
		
		strFreq = strFreqMin + " - " + strFreqMax;
		item = new InfoItem("Clock Speed", strFreq);
		items.add(item);
		
		// frequency per CPU
		String strCpuFreq = "";
		// Adds one row per CPU, keyed by its index and starting as "stopped"; refreshValues fills
		// in the clocks. These keys must stay below 16, or they would collide with the load and
		// GPU keys, because findItemByTag returns the first match.
		for (int i=0; i<cpuid.cpus.coreCount; i++) {
			strCpuFreq = "\t\tCPU " + i;
			item = new InfoItem(strCpuFreq, "stopped");
			item.key = 0 + i;
			items.add(item);
		}

        // get the load
		long load;
        // The load row exists only if a monitor exists when the view is built, and refreshValues
        // cannot add it later.
        if (cpuid.cpus.monitor != null) {
    		load = cpuid.cpus.monitor.percent;
    		strCpuFreq = Long.toString(load) + " %";
    		item = new InfoItem("CPU Load", strCpuFreq);
    		item.key = 16;
    		items.add(item);
        }
			
        // gpu
		if (!"".equals(info.glVendor)) {
			strValue = info.glVendor;
			item = new InfoItem("GPU Vendor", strValue);
			item.key = 17;
			items.add(item);
		}

		if (!"".equals(info.glRenderer)) {
			if (info.maxGpuClock > 0) {
				// GPU clocks are divided by 1000000, so they are treated as Hz: 650000000 shows as
				// "650 MHz".
				strValue = info.glRenderer + " @ " + Integer.toString(info.maxGpuClock / 1000000) + " MHz";
				item = new InfoItem("GPU Renderer", strValue);
			} else {
				strValue = info.glRenderer;
				item = new InfoItem("GPU Renderer", strValue);
			}
			item.key = 18;
			items.add(item);
		}
		
		// GPU frequency
		if (info.gpuClock > 0) {
			strValue = Integer.toString(info.gpuClock / 1000000) + " MHz";
			item = new InfoItem("GPU Clock Speed", strValue);
			item.key = 19;
			items.add(item);
		}
		
		// GPU load
		if (info.gpuLoad >= 0) {
			strValue = Long.toString((long)info.gpuLoad) + " %";
			item = new InfoItem("GPU Load", strValue);
			item.key = 20;
			items.add(item);
		}
		
		// get the frequency governor
        strValue = cpuid.cpus.readGovernor();
		item = new InfoItem("Scaling Governor", strValue);
		items.add(item);
		
		adapter = new ListAdapter(getActivity().getBaseContext(),
				R.layout.listitem, items);
		setListAdapter(adapter);
		// Keeps this fragment instance, and with it items and adapter, across configuration
		// changes.
		setRetainInstance(true);
		
		return super.onCreateView(inf, parent, savedInstanceState);
	}
	
	/**
	 * Scans in list order and returns the first row whose key equals nTag. It returns null when no
	 * row matches or items has not been built.
	 */
	public InfoItem findItemByTag(int nTag) {
        Iterator iterator;
        if (items != null) {
              for (iterator = items.iterator(); iterator.hasNext();) {
                    InfoItem item = (InfoItem) iterator.next();
                    if (item.key == nTag) return item;
              }
        }
        return null;
   }
	
	/**
	 * Rewrites only keyed rows, in place, and does nothing before the adapter exists. It loops
	 * over info.coreCount; an index with no row is skipped because findItemByTag returns null.
	 */
	public void refreshValues() {
        // get CPU1
        CPUID cpuid = CPUID.getInstance();
        Processor info = cpuid.cpus.getCpu(0);
        
        if (adapter != null) {
            InfoItem item;
            // get freq
            for (int i=0; i<info.coreCount; i++) {
	    	    item = findItemByTag(0 + i);
		        // When coreFrequencies is not null, it must hold at least info.coreCount entries.
		        // A value of zero or less shows "stopped", and 1400000 shows "1400 MHz", which is
		        // always in MHz here, unlike in onCreateView.
		        if(item != null && info.coreFrequencies != null){
		        	if (info.coreFrequencies[i] > 0) {
		        		item.value = Integer.toString(info.coreFrequencies[i] / 1000) + " MHz";
		        	} else {
		        		item.value = "stopped";
		        	}
		        }
            }
            
            // get the load
	        item = findItemByTag(16);
	        if (item != null && cpuid.cpus.monitor != null) {
	        	item.value = Long.toString((long)cpuid.cpus.monitor.percent) + " %";
	        }

	        // get the GPU frequency
	        item = findItemByTag(19);
	        // If the clock drops to zero or the load turns negative, the previous text stays in
	        // place.
	        if (item != null && info.gpuClock > 0) {
	        	item.value = Integer.toString(info.gpuClock / 1000000) + " MHz";
	        }
	        
	        // get the GPU load
	        item = findItemByTag(20);
	        if (item != null && info.gpuLoad >= 0) {
	        	item.value = Long.toString(info.gpuLoad) + " %";
	        }
	        
			// Redraws the list after the in-place edits.
			adapter.notifyDataSetChanged();
		}
	}
}

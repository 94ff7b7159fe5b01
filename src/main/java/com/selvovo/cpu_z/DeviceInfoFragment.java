/*
 * Builds the device tab from the CPUID singleton and android.os.Build, covering model and maker,
 * board, screen, dimensions, memory, storage and release date. When deviceInfo is present with
 * source 100, its brand, model and distributor lead; otherwise Build.MODEL, PRODUCT, MANUFACTURER
 * and BRAND are used. Only the available-RAM row (key 0) and the available-storage row (key 1) are
 * keyed. refreshValues recomputes just those two, after onCreateView has created the adapter.
 */
package com.selvovo.cpu_z;

import GALRALOR.CPUID;

import android.os.Build;
import android.os.Bundle;
import androidx.fragment.app.ListFragment;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;

public class DeviceInfoFragment extends ListFragment {
	
	ArrayList items = null;
	ListAdapter adapter = null;
	
	@Override
	public View onCreateView(LayoutInflater inf, ViewGroup parent, Bundle savedInstanceState) {
		CPUID cpuid = CPUID.getInstance();
		String strValue = "";
		InfoItem item;
			
		items = null;
		items = new ArrayList();
		
		if ((cpuid.deviceInfo != null) && (cpuid.deviceInfo.source == 100)) {
			// The Build model is added in parentheses only when it differs from the stored model,
			// which gives "brand model (Build model)".
			if (cpuid.deviceInfo.model.equals(Build.MODEL)) {
				strValue = cpuid.deviceInfo.brand + " " + cpuid.deviceInfo.model;
			} else {
				strValue = cpuid.deviceInfo.brand + " " + cpuid.deviceInfo.model + " (" + Build.MODEL + ")";
			}
			item = new InfoItem("Model", strValue);
			items.add(item);

			// Extra rows appear only for values that differ from ones already shown.
			if (!cpuid.deviceInfo.distributor.equals(cpuid.deviceInfo.brand)) {
				strValue = cpuid.deviceInfo.distributor;
				item = new InfoItem("Distributor", strValue);
				items.add(item);
			}

			if (!cpuid.deviceInfo.brand.equals(Build.BRAND)) {
				strValue = Build.BRAND;
				item = new InfoItem("Brand", strValue);
				items.add(item);
			}
		} else {
			strValue = Build.MODEL + " (" + Build.PRODUCT + ")";
			item = new InfoItem("Model", strValue);
			items.add(item);
			
			strValue = Build.MANUFACTURER;
			item = new InfoItem("Manufacturer", strValue);
			items.add(item);
			
			if (!Build.BRAND.equals(Build.MANUFACTURER)) {
				strValue = Build.BRAND;
				item = new InfoItem("Brand", strValue);
				items.add(item);
			}
		}
		
		strValue = Build.BOARD;
		item = new InfoItem("Board", strValue);
		items.add(item);
		
		if (!Build.BOARD.equals(Build.HARDWARE)) {
			strValue = Build.HARDWARE;
			item = new InfoItem("Hardware", strValue);
			items.add(item);
		}
		
		// screen metrics
        int[] origWH = new int[2];
        // getScreenResolution fills origWH with the width and then the height in pixels.
        cpuid.getScreenResolution(getActivity(), origWH);
        int width = origWH[0];
        int height = origWH[1];
        
        DisplayMetrics metrics = new DisplayMetrics();
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(metrics);

        double screenInches;
        // A stored screen size wins. Otherwise the diagonal is computed from pixels over dpi: 1080
        // by 1920 at 400 dpi on both axes gives sqrt(2.7² + 4.8²), about 5.51 inches.
        if (cpuid.deviceInfo != null && cpuid.deviceInfo.screenSize > 0) {
        	screenInches = (double)cpuid.deviceInfo.screenSize;
        } else {
        	screenInches = Math.sqrt(Math.pow(width / metrics.xdpi, 2) + Math.pow(height / metrics.ydpi,2));
        }
        
        int screenDPI = metrics.densityDpi;
        // With a known diagonal, the density becomes diagonal pixels over inches. For the example
        // above, sqrt(1080² + 1920²) is about 2203 pixels, which over 5.51 inches gives about 400;
        // the int cast truncates. Otherwise densityDpi is kept.
        if (screenInches > 0.0 ) {
        	double  screenDiagonal = Math.sqrt(width * width + height * height);
        	screenDPI = (int)(screenDiagonal / screenInches);
        }

        // screen infos
        strValue = String.format("%.2f", screenInches) + " inches";
        item = new InfoItem("Screen Size", strValue);
		items.add(item);
		
		strValue = String.valueOf(width) + " x " + String.valueOf(height) + " pixels";
		item = new InfoItem("Screen Resolution", strValue);
		items.add(item);
		
		strValue = String.valueOf(screenDPI) + " dpi";
		item = new InfoItem("Screen Density", strValue);
		items.add(item);
		
		// check if we have any info about device dimensions/weight
		if (cpuid.deviceInfo != null) {
			// The non-empty dimensions string only decides whether the row appears; the numbers
			// shown come from the width, height and depth fields.
			if (!"".equals(cpuid.deviceInfo.dimensions)) {
				// dimensions
				strValue = String.format("%.1f", cpuid.deviceInfo.width) + " x " + 
						String.format("%.1f", cpuid.deviceInfo.height) + " x " + 
						String.format("%.1f", cpuid.deviceInfo.depth) + " mm";
				item = new InfoItem("Dimensions", strValue);
				items.add(item);
			}
			
			if (cpuid.deviceInfo.weight > 0) {
				// weight
				strValue = String.valueOf(cpuid.deviceInfo.weight) + " g";
				item = new InfoItem("Weight", strValue);
				items.add(item);
			}
		}
		
		// collect some system info
        int memTotal = cpuid.getTotalRam();
        int memAvail = cpuid.getAvailableRam(getActivity().getBaseContext());
        strValue = String.valueOf(memTotal) + " MB";
		item = new InfoItem("Total RAM", strValue);
		items.add(item);

		// The percent uses integer division, so 1536 of 3840 MB gives 40%. A memTotal of zero
		// throws ArithmeticException.
		strValue = String.valueOf(memAvail) + " MB  (" + (memAvail*100/memTotal) + "%)";
		item = new InfoItem("Available RAM", strValue);
		item.key = 0;
		items.add(item);

		// get Storage infos
	    float storageSize = cpuid.getStorageSize();
        float storageSizeAvail = cpuid.getAvailableStorage();
        strValue = String.format("%.2f", storageSize) + " GB";
		item = new InfoItem("Internal Storage", strValue);
		items.add(item);

		// The percent uses float division, so a zero total does not throw: 0/0 becomes NaN, which
		// the int cast turns into 0%.
		strValue = String.format("%.2f", storageSizeAvail) + " GB (" + (int)(100.0 * storageSizeAvail / storageSize) + "%)";
		item = new InfoItem("Available Storage", strValue);
		item.key = 1;
		items.add(item);
		
		// additional info
		if ((cpuid.deviceInfo != null) && (!cpuid.deviceInfo.releaseDate.equals("")) && (!cpuid.deviceInfo.releaseDate.equals("0000-00-00"))) {
	        strValue = cpuid.deviceInfo.releaseDate;
			item = new InfoItem("Release Date", strValue);
			items.add(item);
		}
		
		adapter = new ListAdapter(getActivity().getBaseContext(),
				R.layout.listitem, items);
		setListAdapter(adapter);
		setRetainInstance(true);
		
		return super.onCreateView(inf, parent, savedInstanceState);
	}

	/**
	 * Returns the first row with a matching key, or null before onCreateView; refreshValues relies
	 * on it to reach keys 0 and 1.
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
	 * Recomputes RAM and storage with the same formulas as onCreateView and rewrites the keyed
	 * rows in place. getActivity must not be null here, so this should run only while the fragment
	 * is attached.
	 */
	public void refreshValues() {
        CPUID cpuid = CPUID.getInstance();
        
        if (adapter != null) {
            InfoItem item;
            // get memory
            int memTotal = cpuid.getTotalRam();
            int memAvail = cpuid.getAvailableRam(getActivity().getBaseContext());
            item = findItemByTag(0);
            if (item != null) {
            	item.value = String.valueOf(memAvail) + " MB  (" + (memAvail*100/memTotal) + "%)";
            }
            
            // get storage sizes
		    float storageSize = cpuid.getStorageSize();
	        float storageSizeAvail = cpuid.getAvailableStorage();
		    
			item = findItemByTag(1);
	        if (item != null) {
	        	item.value = String.format("%.2f", storageSizeAvail) + " GB (" + (int)(100.0 * storageSizeAvail / storageSize) + "%)";
	        }
	        
			// Redraws the list after the in-place edits.
			adapter.notifyDataSetChanged();
		}
	}
}

/*
 * Feeds a list of InfoItem rows to a list view and picks one of four row layouts from each item's
 * type. Through getItemViewType and getViewTypeCount, the list recycles a view only into a row of
 * the same type. getView therefore reuses the ViewHolder stored in a recycled view's tag without
 * checking which fields it set. Types 0, 1 and 3 show a title and a value; type 2 shows an icon
 * from iconIds and the value.
 */
package com.selvovo.cpu_z;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class ItemAdapter extends BaseAdapter {
	ArrayList items;
	LayoutInflater inflater;
	int layoutRes;

	// logos
	private Integer[] iconIds = {
			R.drawable.logo_empty,
			R.drawable.logo_arm,
			R.drawable.logo_mips,
			R.drawable.logo_intel,
			R.drawable.logo_arm_cortex,
			R.drawable.logo_qualcomm_snap,
			R.drawable.logo_samsung_exynos,
			R.drawable.logo_ti_omap,
			R.drawable.logo_st_novathor,
			R.drawable.logo_nvidia_tegra,
			R.drawable.logo_nvidia_tegra3,
			R.drawable.logo_mediatek,
			R.drawable.logo_rockchip,
			R.drawable.logo_intel_atom_v2,
			R.drawable.logo_intel_atom_v4,
			R.drawable.logo_hisilicon,
			R.drawable.logo_marvell,
			R.drawable.logo_mediatek_helio
			};
 

	/**
	 * Keeps a reference to the caller's list, so rows the caller edits appear after
	 * notifyDataSetChanged.
	 */
	public ItemAdapter(Context context, int layout, ArrayList arlist) {
		inflater = LayoutInflater.from(context);
		layoutRes = layout;
		items = arlist;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		InfoItem item = (InfoItem)items.get(position);
		return item.type;
	}

	/**
	 * Must match the cases in getView, so every item type must be between 0 and 3.
	 */
	@Override
	public int getViewTypeCount() {
		return 4;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		InfoItem item = (InfoItem)items.get(position);
		
		// Each case inflates its own layout only when no view was recycled, then caches the
		// looked-up views in a holder stored as the view's tag.
		switch (item.type) {
			case 0:
				// standard layout
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.listitem, null);
					holder.nameView = (TextView)convertView.findViewById(R.id.name);
					holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
		
				holder.nameView.setText(item.title);
				holder.descriptionView.setText(item.value);
				break;
				
			case 1:
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.listitem2, null);
					holder.nameView = (TextView)convertView.findViewById(R.id.name);
					holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
		
				holder.nameView.setText(item.title);
				holder.descriptionView.setText(item.value);
				break;
				
			case 2:
				// logo layout
				if (convertView == null) {
					holder = new ViewHolder();
					// The logo layout has no title view, so iconView is set instead of nameView
					// and the title is not shown.
					convertView = inflater.inflate(R.layout.listitem3, null);
					holder.iconView = (ImageView)convertView.findViewById(R.id.img);
					holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
		
				holder.iconView.setImageResource(iconIds[item.iconIndex]);
				holder.descriptionView.setText(item.value);
				break;
				
			case 3:
				if (convertView == null) {
					holder = new ViewHolder();
					convertView = inflater.inflate(R.layout.listitem4, null);
					holder.nameView = (TextView)convertView.findViewById(R.id.name);
					holder.descriptionView = (TextView)convertView.findViewById(R.id.description);
					convertView.setTag(holder);
				} else {
					holder = (ViewHolder)convertView.getTag();
				}
		
				holder.nameView.setText(item.title);
				holder.descriptionView.setText(item.value);
				break;
			}
		
		return convertView;
	}
}

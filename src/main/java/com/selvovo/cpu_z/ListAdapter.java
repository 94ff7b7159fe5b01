/*
 * Turns a list of InfoItem records into rows for a list view, choosing one of four row layouts
 * from each item's type. Each row shows the item's title and value, or a logo and the value. Rows
 * are recycled through convertView, with a ViewHolder kept in the view's tag. getViewTypeCount and
 * getItemViewType make the list hand back only a recycled row built for the same type, so the cast
 * holder always matches its layout. The caller's list reference is stored, so later edits to that
 * list change what the adapter reports.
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

public class ListAdapter extends BaseAdapter {

    ArrayList<InfoItem> MyItemList;

    /**
     * items must not be null, because getCount and getView call it directly.
     */
    public ListAdapter(Context context, int layout, ArrayList<InfoItem> items) {
        super();
        inflater = LayoutInflater.from(context);
        resource = layout;
        MyItemList = items;
    }

    @Override
    public int getCount() {
        return MyItemList.size();
    }

    @Override
    public Object getItem(int position) {
        return MyItemList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so an item's id changes when items before it are
        // inserted or removed.
        return position;
    }

    int resource;
    LayoutInflater inflater;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The item's type selects the layout. A type outside 0 to 3 matches no case, so
        // convertView is returned unchanged, which is null for a fresh row.
        InfoItem obj = MyItemList.get(position);
        View v = convertView;
        ViewHolder holder;
        switch (obj.type) {
            case 0:
                // A null convertView means a new row: inflate it, look up its child views once and
                // cache them in the tag. Otherwise reuse the cached holder, skipping findViewById.
                if (v == null) {
                    holder = new ViewHolder();
                    // With a null parent, the root layout parameters from the row's XML are not
                    // applied.
                    v = inflater.inflate(R.layout.listitem, null);
                    holder.nameView = v.findViewById(R.id.name);
                    holder.descriptionView = v.findViewById(R.id.description);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                holder.nameView.setText(obj.title);
                holder.descriptionView.setText(obj.value);
                break;

            case 1:
                if (v == null) {
                    holder = new ViewHolder();
                    v = inflater.inflate(R.layout.listitem2, null);
                    holder.nameView = v.findViewById(R.id.name);
                    holder.descriptionView = v.findViewById(R.id.description);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                holder.nameView.setText(obj.title);
                holder.descriptionView.setText(obj.value);
                break;

            case 2:
                if (v == null) {
                    holder = new ViewHolder();
                    v = inflater.inflate(R.layout.listitem3, null);
                    // This layout has no name view, so nameView stays null for type 2 rows and the
                    // title is not shown.
                    holder.iconView = v.findViewById(R.id.img);
                    holder.descriptionView = v.findViewById(R.id.description);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                // iconIndex indexes imgid directly, so values outside 0 to 23 throw.
                holder.iconView.setImageResource(imgid[obj.iconIndex]);
                holder.descriptionView.setText(obj.value);
                break;

            case 3:
                if (v == null) {
                    holder = new ViewHolder();
                    v = inflater.inflate(R.layout.listitem4, null);
                    holder.nameView = v.findViewById(R.id.name);
                    holder.descriptionView = v.findViewById(R.id.description);
                    v.setTag(holder);
                } else {
                    holder = (ViewHolder) v.getTag();
                }
                holder.nameView.setText(obj.title);
                holder.descriptionView.setText(obj.value);
                break;
        }
        return v;
    }

    /**
     * Logos indexed by InfoItem.iconIndex, with index 0 the empty logo; for example, iconIndex 9
     * shows logo_nvidia_tegra. Entry order is significant, since inserting an entry shifts every
     * later index.
     */
    private final Integer[] imgid = {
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
            R.drawable.logo_mediatek_helio,
            R.drawable.logo_spreadtrum,
            R.drawable.logo_google_tensor,
            R.drawable.logo_mediatek_dimensity,
            R.drawable.logo_unisoc,
            R.drawable.logo_qualcomm_snap_2,
            R.drawable.logo_qualcomm_snap_8_elite,
    };


    /**
     * Must match the four types handled in getView, because the list keeps separate recycled rows
     * for each type.
     */
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Returns the stored type unchanged, so every item's type must lie in 0 to 3 for recycling to
     * work.
     */
    public int getItemViewType(int position) {
        return MyItemList.get(position).type;
    }
}

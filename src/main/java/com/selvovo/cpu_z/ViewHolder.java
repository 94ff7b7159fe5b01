package com.selvovo.cpu_z;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * The views of one recycled list row.
 */
class ViewHolder {
	TextView nameView;
	TextView descriptionView;
	ImageView iconView;
}

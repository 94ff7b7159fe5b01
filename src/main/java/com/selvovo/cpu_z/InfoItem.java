package com.selvovo.cpu_z;

/**
 * One list row: a title and its value. type picks the row layout (0 standard, 1 sensor, 2 logo,
 * 3 header) and iconIndex the logo of a type-2 row. key and id tag the rows a page rewrites in
 * place, from 0 up, so an untagged row carries -1.
 */
public class InfoItem {
	public String title;
	public String value;
	public int type = 0;
	public int iconIndex = 0;
	public int category = 0;
	public int key = -1;
	public int id = -1;

	public InfoItem(String title, String value) {
		this.title = title;
		this.value = value;
	}
}

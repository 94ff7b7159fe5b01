/*
 * Helpers that advance the main looper and find a page's row by its trimmed title, reading what
 * the list adapters hold instead of the drawn views.
 */
package com.selvovo.cpu_z;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.ListAdapter;

import androidx.fragment.app.ListFragment;

import java.time.Duration;

/**
 * Reads what the started app's pages show.
 */
class Pages {
	/** Lets the app run its one-second refresh. */
	static void tick(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	/**
	 * Returns the first row whose trimmed title matches exactly, or null; the page must be a
	 * ListFragment or the cast fails.
	 */
	static InfoItem row(MainActivity activity, int page, String title) {
		ListAdapter rows = ((ListFragment) activity.pages[page]).getListAdapter();
		for (int i = 0; i < rows.getCount(); i++) {
			InfoItem row = (InfoItem) rows.getItem(i);
			if (row.title.trim().equals(title))
				return row;
		}
		return null;
	}

	static String value(MainActivity activity, int page, String title) {
		InfoItem row = row(activity, page, title);
		return (row == null) ? null : row.value;
	}
}

package com.selvovo.cpu_z;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.ListFragment;

import java.io.OutputStream;
import java.io.PrintStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Starts the app in its host, Robolectric, as Android would, lets it tick for three seconds and
 * prints every page row by row (README: the start command). Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() {
		// The readers' traces of the nodes this host lacks would hide the pages.
		System.setErr(new PrintStream(OutputStream.nullOutputStream()));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		for (int i = 0; i < MainActivity.TITLES.length; i++) {
			System.out.println("== " + MainActivity.TITLES[i]);
			Fragment page = activity.pages[i];
			if (page instanceof ListFragment) {
				ListAdapter rows = ((ListFragment) page).getListAdapter();
				for (int r = 0; r < rows.getCount(); r++) {
					InfoItem row = (InfoItem) rows.getItem(r);
					System.out.println(row.title.trim() + ": " + row.value.replace("\n", " / "));
				}
			} else {
				print(page.getView());
			}
		}
	}

	/** The text of every text view and button of a page that is no list. */
	static void print(View view) {
		if (view instanceof TextView) {
			System.out.println(((TextView) view).getText());
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i));
		}
	}
}

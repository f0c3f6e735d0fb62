/*
 * Helpers the tests share for reaching screens. module clicks a home row and starts whatever it
 * launched, tab starts a tab's content intent, and start builds any activity from its intent
 * through create, start and resume. Robolectric only records started intents, so next takes the
 * latest one from the starting activity and starts it.
 */
package com.valtelin.swf;

import android.app.Activity;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelin.util.Util;

import org.junit.rules.TemporaryFolder;
import org.robolectric.Robolectric;
import org.robolectric.Shadows;

import java.io.File;
import java.io.IOException;

/**
 * Starts screens as the system would: from the intent an activity handed on, or from the intent a
 * tab holds.
 */
public class Screens {

	/** Points the app's storage at a fresh folder before the first activity is created. */
	public static File useStorage(TemporaryFolder tmp) throws IOException {
		File dir = tmp.newFolder("valtelin_data");
		// Ends with a slash because the app appends names such as "wf" directly to this path.
		Util.filePath = dir.getPath() + "/";
		return dir;
	}

	@SuppressWarnings("unchecked")
	public static <T extends Activity> T start(Intent intent) {
		try {
			Class<T> cls = (Class<T>) Class.forName(intent.getComponent().getClassName());
			return Robolectric.buildActivity(cls, intent).setup().get();
		} catch (ClassNotFoundException e) {
			// An intent naming a class that is not on the class path fails the test.
			throw new AssertionError(e);
		}
	}

	/** Starts the activity that from started last. */
	public static <T extends Activity> T next(Activity from) {
		Intent intent = Shadows.shadowOf(from).getNextStartedActivity();
		if (intent == null)
			throw new AssertionError("nothing started");
		return start(intent);
	}

	/** home → the module at position */
	public static <T extends Activity> T module(int position) {
		// Builds a new home screen on each call, so positions 0 to 4 map to the same modules every
		// time.
		MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
		((ListView) home.findViewById(R.id.main_list_view)).performItemClick(null, position, position);
		return next(home);
	}

	public static String text(Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	/** Starts the activity of the tab tagged tag, as the real TabHost would. */
	public static <T extends Activity> T tab(TabActivity host, String tag) {
		return start(Shadows.shadowOf(Shadows.shadowOf(host.getTabHost()).getSpecByTag(tag)).getContentAsIntent());
	}
}

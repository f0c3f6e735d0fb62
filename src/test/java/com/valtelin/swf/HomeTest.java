/*
 * Checks the way into the app and out of it. The splash hands over to the home list, each of its
 * five items starts its module, the homepage image opens a web page, and back clears the stored
 * values. home builds MainActivity through create, start and resume. clickItem clicks a list row
 * and returns the intent it started, which Robolectric records instead of starting.
 */
package com.valtelin.swf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelin.swf.basicview.BasicViewTab;
import com.valtelin.swf.investment.InvestmentMain;
import com.valtelin.swf.maintenance.MaintenanceTab;
import com.valtelin.swf.productivity.ProductivityMain;
import com.valtelin.swf.productivity.ProductivityTab;
import com.valtelin.swf.roi.ROIMain;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class HomeTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		// Points storage at a folder of this test's own, so the folders checked below are new.
		Screens.useStorage(tmp);
	}

	private MainActivity home() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	private Intent clickItem(MainActivity home, int position) {
		ListView list = (ListView) home.findViewById(R.id.main_list_view);
		// A null view is passed, so the row is chosen by position alone.
		list.performItemClick(null, position, position);
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void splashHandsOverToHomeScreen() {
		IntroActivity intro = Robolectric.buildActivity(IntroActivity.class).setup().get();
		// Advances the main looper's clock past the splash delay so that its posted handover runs.
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		MainActivity home = Screens.next(intro);

		ListView list = (ListView) home.findViewById(R.id.main_list_view);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("Productivity", ((java.util.Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
		// By the time the home screen is up, the dst, wf and excel folders exist under
		// Util.filePath.
		assertTrue(new File(Util.filePath + "dst").isDirectory());
		assertTrue(new File(Util.filePath + "wf").isDirectory());
		assertTrue(new File(Util.filePath + "excel").isDirectory());
	}

	@Test
	public void eachHomeItemStartsItsModule() {
		Class<?>[] modules = { ProductivityMain.class, BasicViewTab.class, InvestmentMain.class,
				MaintenanceTab.class, ROIMain.class };
		MainActivity home = home();
		for (int i = 0; i < modules.length; i++)
			assertEquals(modules[i].getName(), clickItem(home, i).getComponent().getClassName());
	}

	@Test
	public void productivityOpensTabsOnceADesignIsStored() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString(Keys.FileName, "rose.dst").commit();
		// With a design name stored, item 0 goes straight to the tabs and passes the name on under
		// ProductivityMain.iFILE. Without a stored name it starts ProductivityMain, as the test
		// above checks.
		Intent intent = clickItem(home(), 0);
		assertEquals(ProductivityTab.class.getName(), intent.getComponent().getClassName());
		assertEquals("rose.dst", intent.getStringExtra(ProductivityMain.iFILE));
	}

	@Test
	public void homepageImageOpensWebPage() {
		MainActivity home = home();
		home.findViewById(R.id.iv_homepage_url).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://www.embroidery-maker.example", intent.getDataString());
	}

	@Test
	public void backFromHomeClearsStoredValues() {
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		prefs.edit().putString(Keys.SP21_Sum, "1950").commit();
		MainActivity home = home();
		home.onBackPressed();
		// Back empties the default preferences entirely, not just the key set here, and finishes
		// the screen.
		assertTrue(prefs.getAll().isEmpty());
		assertTrue(home.isFinishing());
	}
}

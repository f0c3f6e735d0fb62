/*
 * Drives the productivity screens under Robolectric: a browser lists folders and .dst designs, and
 * picking one opens a three-tab screen. The information, machine and result tabs are then checked
 * through their views and through the shared preferences they write. Designs are built with Dst
 * under Util.filePath and opened through the Screens helpers. Each Spinner change or click is
 * followed by idling the main looper, so posted work has run before anything is read. Expected
 * times come from MachineTimeTable and the counted stitches; SP10_TimeCal carries the time from
 * tab to tab.
 */
package com.valtelin.swf.productivity;

import static com.valtelin.swf.Screens.module;
import static com.valtelin.swf.Screens.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.preference.PreferenceManager;
import android.view.MotionEvent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.swf.Screens;
import com.valtelin.swf.widgets.SWFView;
import com.valtelin.util.Keys;
import com.valtelin.util.MachineTimeTable;
import com.valtelin.util.Util;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ProductivityTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	/**
	 * Default shared preferences of the application, where the tabs store the values read back
	 * below.
	 */
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Storage is set up before any design is written under Util.filePath.
		Screens.useStorage(tmp);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		// A static flag keeps its value from one test to the next in the same JVM, so it is set to
		// true before each one.
		TabInformation.isChange = true;
	}

	private static List<String> rows(ListView list) {
		List<String> rows = new ArrayList<String>();
		// Reads every adapter item as a String, the row text that clicks search by.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			rows.add((String) list.getAdapter().getItem(i));
		return rows;
	}

	private static void click(ListView list, String row) {
		// The row is found by its text, so the name must match a listed row exactly.
		list.performItemClick(null, rows(list).indexOf(row), 0);
		// Idling lets whatever the click posted finish before the caller reads the list or the
		// next activity.
		ShadowLooper.idleMainLooper();
	}

	/** home → Productivity → the browser, then the design picked in it: the three tabs. */
	private ProductivityTab openDesign(String folder, String name) {
		// Module 0 of the home screen is the design browser.
		ProductivityMain browser = module(0);
		ListView list = (ListView) browser.findViewById(R.id.pro_list_view);
		// A null folder picks a design at the top of the dst folder.
		if (folder != null)
			click(list, folder);
		click(list, name);
		return Screens.next(browser);
	}

	@Test
	public void browserListsFoldersAndDesignsAndOpensTheDesignPicked() throws Exception {
		// One design at the top and one in a subfolder with an upper-case extension, plus a text
		// file that must not be listed.
		new Dst().add(Dst.STITCH, 10, 0).write(new File(Util.filePath + "dst/top.dst"));
		new Dst().add(Dst.STITCH, 10, 0).write(new File(Util.filePath + "dst/caps/cap.DST"));
		new File(Util.filePath + "dst/notes.txt").createNewFile();
		// A stored sum that picking a design is expected to clear.
		prefs.edit().putString(Keys.SP21_Sum, "1950").commit();

		ProductivityMain browser = Robolectric.buildActivity(ProductivityMain.class).setup().get();
		ListView list = (ListView) browser.findViewById(R.id.pro_list_view);
		TextView path = (TextView) browser.findViewById(R.id.open_dst_path);
		List<String> top = rows(list);
		// Only the folder and the .dst file are listed; notes.txt is left out.
		assertEquals(2, top.size());
		assertTrue(top.contains("caps") && top.contains("top.dst"));

		click(list, "caps");
		assertEquals(Util.filePath + "dst/caps", path.getText().toString());
		assertEquals("[cap.DST]", rows(list).toString());
		// Back returns to the parent folder with both rows; home later jumps straight to the dst
		// root from inside caps.
		browser.findViewById(R.id.open_dst_back).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(2, rows(list).size());
		click(list, "caps");
		browser.findViewById(R.id.open_dst_home).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(Util.filePath + "dst", path.getText().toString());

		click(list, "caps");
		click(list, "cap.DST");
		// The pick starts ProductivityTab with the file and folder as extras, and the app path and
		// FileName preference record the same choice.
		android.content.Intent intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(ProductivityTab.class.getName(), intent.getComponent().getClassName());
		assertEquals("cap.DST", intent.getStringExtra(ProductivityMain.iFILE));
		assertEquals(Util.filePath + "dst/caps", intent.getStringExtra(ProductivityMain.iPATH));
		assertEquals(Util.filePath + "dst/caps", Util.getApp(browser).getPath());
		assertEquals("cap.DST", prefs.getString(Keys.FileName, null));
		assertEquals(null, prefs.getString(Keys.SP21_Sum, null));

		// back in the list, the next pick is taken from the same folder
		click(list, "cap.DST");
		intent = shadowOf(browser).getNextStartedActivity();
		assertEquals(Util.filePath + "dst/caps", intent.getStringExtra(ProductivityMain.iPATH));
	}

	/** 5000 stitches of (30, 20) back and forth, a colour change, then 10 stitches of (5, 5). */
	private void writeRose() throws Exception {
		Dst d = new Dst();
		// Each pair goes out and back, so the first colour spans 0 to 30 on x and 0 to 20 on y.
		// The 10 stitches of (5, 5) then reach 50 on both axes, which the info tab shows as 5.0
		// mm.
		for (int i = 0; i < 2500; i++)
			d.add(Dst.STITCH, 30, 20).add(Dst.STITCH, -30, -20);
		d.add(Dst.COLOR, 0, 0).add(Dst.STITCH, 5, 5, 10).write(new File(Util.filePath + "dst/flowers/rose.dst"));
	}

	/** the rose's tabs, once its information tab has counted it */
	private ProductivityTab openRose() throws Exception {
		writeRose();
		ProductivityTab tabs = openDesign("flowers", "rose.dst");
		// Showing tab1 runs the count that the later tabs' expectations are built on.
		Screens.tab(tabs, "tab1");
		return tabs;
	}

	private static void select(Activity a, int id, int position) {
		((Spinner) a.findViewById(id)).setSelection(position);
		// The looper is idled so the selection has taken effect before anything is read.
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void infoTabShowsTheDesignCountsAndAPreviewColouredByColourChange() throws Exception {
		writeRose();
		TabInformation info = Screens.tab(openDesign("flowers", "rose.dst"), "tab1");
		assertEquals("rose.dst", text(info, R.id.tv_general));
		// 5000 + 10 stitches; the colour-change record is not counted.
		assertEquals("5010", prefs.getString(Keys.SP11_ToStitch, null));
		assertFalse(prefs.getBoolean(Keys.SP12_Max_RPM, true));

		final List<Integer> colours = new ArrayList<Integer>();
		final int[] lines = { 0 };
		// Records each run of one paint colour: a new colour starts a new entry and resets the
		// line count, so lines ends as the length of the last run.
		Canvas canvas = new Canvas() {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				if (colours.isEmpty() || colours.get(colours.size() - 1) != paint.getColor()) {
					colours.add(paint.getColor());
					lines[0] = 0;
				}
				lines[0]++;
			}
		};
		LinearLayout layout = (LinearLayout) info.findViewById(R.id.layout);
		assertTrue(layout.getChildAt(0) instanceof SWFView);
		layout.getChildAt(0).draw(canvas);
		// The first colour draws the 5000 stitches before the colour change, the second the
		// stitches after it.
		assertEquals(Arrays.asList(Color.rgb(10, 50, 100), Color.rgb(150, 200, 250)), colours);
		// all 10 stitches after the colour change
		assertEquals(10, lines[0]);

		// The view button fills in the counts checked below.
		info.findViewById(R.id.btn_view).performClick();
		assertEquals("5010", text(info, R.id.tv_total_stitch_value));
		assertEquals("1", text(info, R.id.tv_color_change_value));
		// The 10 stitches of (5, 5) land in the 1 mm bucket, and the 5000 of (30, 20) land in the
		// 3 mm bucket because their longer axis is 30.
		assertEquals("10", text(info, R.id.tv_pro_si_1));
		assertEquals("5000", text(info, R.id.tv_pro_si_3));
		assertEquals(100, ((ProgressBar) info.findViewById(R.id.processBar_2_3)).getProgress());
		assertEquals(0, ((ProgressBar) info.findViewById(R.id.processBar_0_1)).getProgress());
		// Each (30, 20) stitch is √1300 ≈ 36.06 tenths of a millimetre: 5000 of them plus 10 ×
		// 7.07 make about 180350, shown as 18 m.
		assertEquals("18", text(info, R.id.tv_total_stitch_length_value));
		assertEquals("12", text(info, R.id.tv_comsumption_value));
		assertEquals("0.12", text(info, R.id.tv_bobbin_change_value_tv));
		assertEquals("5.0", text(info, R.id.tv_Xsize));
		assertEquals("5.0", text(info, R.id.tv_Ysize));
	}

	@Test
	public void infoTabShowsTheJumpCountAsJumpStitchesAndTheirLengthInMetres() throws Exception {
		// 90 jumps of 12 mm: 10800 tenths of a millimetre, a whole metre
		new Dst().add(Dst.STITCH, 5, 0).add(Dst.JUMP, 120, 0, 90).add(Dst.STITCH, 5, 0)
				.write(new File(Util.filePath + "dst/jumps.dst"));
		TabInformation info = Screens.tab(openDesign(null, "jumps.dst"), "tab1");
		info.findViewById(R.id.btn_view).performClick();
		assertEquals("90", text(info, R.id.tv_total_jump_stitch_value));
		// 10800 tenths of a millimetre is 1.08 m, shown as 1.
		assertEquals("1", text(info, R.id.tv_total_jump_length_value));
	}

	@Test
	public void machineTabFinishTimeFollowsMachineAndSpeedAsTheTablesGive() throws Exception {
		ProductivityTab tabs = openRose();
		TabMachine machine = Screens.tab(tabs, "tab2");
		// The expectations below take row 0 of the table as DM [Multi]'s row.
		int[] dm = new MachineTimeTable().swf_spm_tbl[0];

		// DM [Multi] at its fastest 1500 rpm: every stitch is timed at the 40 floor; 5 minutes of
		// thread breakage (5 * 20 s) come on top
		select(machine, R.id.spinner_machine_1, 0);
		assertEquals("1500", prefs.getString(Keys.SP12_Normal_Stitch, null));
		// Integer division: the 5010 stitches give 200 s, plus 100 s of breakage makes 300 s,
		// which the finish time shows as 5 Min 0 Sec.
		assertEquals(5010 * dm[39] / 10000 + 100, Long.parseLong(prefs.getString(Keys.SP10_TimeCal, null)));
		assertEquals("5 Min 0 Sec", text(machine, R.id.tv_finish_time));

		// 1000 rpm moves the floor to 90
		select(machine, R.id.spinner_machine_5, 10);
		assertEquals(5010 * dm[89] / 10000 + 100, Long.parseLong(prefs.getString(Keys.SP10_TimeCal, null)));
		// 400 s: 300 s of stitching at the 90 floor plus the same 100 s.
		assertEquals("6 Min 40 Sec", text(machine, R.id.tv_finish_time));

		// the sequin speed, still DM's fastest, drives the estimate once it is chosen, and back
		machine.findViewById(R.id.productive_layout_2).performClick();
		assertEquals("5 Min 0 Sec", text(machine, R.id.tv_finish_time));
		machine.findViewById(R.id.productive_layout_1).performClick();
		assertEquals("6 Min 40 Sec", text(machine, R.id.tv_finish_time));

		// K [Multi] allows no more than 1000 rpm: a faster choice snaps back
		select(machine, R.id.spinner_machine_1, 3);
		select(machine, R.id.spinner_machine_5, 0);
		// Position 10 is the 1000 rpm step chosen earlier.
		assertEquals(10, ((Spinner) machine.findViewById(R.id.spinner_machine_5)).getSelectedItemPosition());
		assertEquals("1000", prefs.getString(Keys.SP12_Normal_Stitch, null));
	}

	@Test
	public void numberOfWorksFollowsAreaAndMarginsAndWarnsAtZero() throws Exception {
		ProductivityTab tabs = openRose();
		TabMachine machine = Screens.tab(tabs, "tab2");
		// 5 x 5 mm designs in 330 x 1000 mm less a 30 mm outline, 50 mm apart: 5 x 18
		assertEquals("90", text(machine, R.id.pro_mach_numWork_text));
		select(machine, R.id.et_layout_y, 0);
		// no gap along Y: 940 / 5 = 188 rows
		assertEquals("940", text(machine, R.id.pro_mach_numWork_text));
		((EditText) machine.findViewById(R.id.et_machine_x)).setText("130");
		// 130 - 60 leaves 70: one design and its 50 mm gap, then one more: 2 x 188
		assertEquals("376", text(machine, R.id.pro_mach_numWork_text));
		// Typing in the X field stores the value in the preferences straight away.
		assertEquals("130", prefs.getString(Keys.SP12_MachineX, null));

		((EditText) machine.findViewById(R.id.et_machine_x)).setText("60");
		// A 60 mm width is taken up by the outline alone, so no design fits and the stored count
		// is 0.
		assertEquals("0", prefs.getString(Keys.SP12_NumWorkValue, null));
		CheckBox box = (CheckBox) machine.findViewById(R.id.pro_mach_numWork_checkBox);
		// Ticking the box while the count is 0 raises a dialog; its positive button leaves the box
		// unticked and stores false.
		box.performClick();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(machine.getString(R.string.pro_mach_message), shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(box.isChecked());
		assertFalse(prefs.getBoolean(Keys.SP12_NumWorkCheckB, true));
	}

	@Test
	public void resultTabLossTimesAndProductsFollowItsSpinnersAtTheChosenSpeed() throws Exception {
		ProductivityTab tabs = openRose();
		TabMachine machine = Screens.tab(tabs, "tab2");
		select(machine, R.id.spinner_machine_1, 0);
		// DM [Multi] at the 1000 rpm step, so the result tab counts the design again at that
		// speed.
		select(machine, R.id.spinner_machine_5, 10);
		TabResult result = Screens.tab(tabs, "tab3");

		// 2 minutes a breakage: the design is counted again at the 1000 rpm normal speed
		select(result, R.id.sp_pro_res_4, 2);
		// 5010 × dm[89] / 10000 = 300.6 s, kept with its decimals here, plus 2 × 20 s of breakage;
		// the machine tab's integer division gave 300.
		assertEquals(340.6, Double.parseDouble(prefs.getString(Keys.SP10_TimeCal, null)), 0.01);
		// 20 breakages x 2 min / 60
		assertEquals("0.66", text(result, R.id.TB_output));
		// 18 m of stitches: 2 x 18 / 3 / 100 bobbins x 20 s x 18 heads / 60
		assertEquals("0.72", prefs.getString(Keys.SP13_BobbinChangeTextView, null));
		// plus 10 minutes of other loss
		assertEquals("11.38", text(result, R.id.TotalTime_output));
		// 12 h x 60 / (340.6 s / 60 + 11.38)
		assertEquals("42.21", text(result, R.id.ProductShift));
		// 42.2122… products × 5010 stitches, cut to a whole number; 0.66 above is cut the same
		// way, from 0.666….
		assertEquals("211483", text(result, R.id.stitchPerHead));
		// 211483 over the 12 hours is 17623.6, cut rather than rounded.
		assertEquals("17623", text(result, R.id.stitchesPerAnHour));

		select(result, R.id.sp_pro_res_3, 0);
		// Position 0 of the other-loss spinner removes the 10 minutes, leaving 0.66 + 0.72.
		assertEquals("1.38", text(result, R.id.TotalTime_output));
		select(result, R.id.sp_pro_res_5, 7);
		// Position 7 of the hours spinner is 8 hours.
		assertEquals("8", prefs.getString(Keys.SP13_WorkingHours, null));
		// 8 h x 60 / (340.6 s / 60 + 1.38)
		assertEquals("68.02", text(result, R.id.ProductShift));
	}

	@Test
	public void resultTabStartsFromTheCountedTimeAndKeepsItWhenTheDesignIsGone() throws Exception {
		ProductivityTab tabs = openRose();
		// The information tab's own count is expected at DM's row and the 40 floor, the same
		// figure the machine tab gives at 1500 rpm.
		int[] dm = new MachineTimeTable().swf_spm_tbl[0];
		// the preview is shown and the machine tab never opened: the information tab's count
		assertEquals(5010 * dm[39] / 10000.0 + 100, Double.parseDouble(prefs.getString(Keys.SP10_TimeCal, "0")), 0.01);
		TabResult result = Screens.tab(tabs, "tab3");
		// Idling lets the result tab finish starting before its stored time is kept as the
		// baseline.
		ShadowLooper.idleMainLooper();
		String counted = prefs.getString(Keys.SP10_TimeCal, null);

		// With the file gone the design cannot be counted again. The breakage output still follows
		// the spinner, 20 × 3 min / 60 = 1.0, while SP10_TimeCal keeps the counted value and the
		// information tab finishes.
		new File(Util.filePath + "dst/flowers/rose.dst").delete();
		select(result, R.id.sp_pro_res_4, 3);
		assertEquals("1.0", text(result, R.id.TB_output));
		assertEquals(counted, prefs.getString(Keys.SP10_TimeCal, null));
		assertTrue(Screens.tab(tabs, "tab1").isFinishing());
	}

	@Test
	public void previewFillsTheViewHeightAndKeepsItsSizeWhileTwoFingersRest() throws Exception {
		// 20 stitches of 100 upward and 10 of 100 across make a design twice as tall as it is
		// wide, so its height limits the scale.
		new Dst().add(Dst.STITCH, 0, 100, 20).add(Dst.STITCH, 100, 0, 10).write(new File(Util.filePath + "dst/tall.dst"));
		TabInformation info = Screens.tab(openDesign(null, "tall.dst"), "tab1");
		SWFView view = (SWFView) ((LinearLayout) info.findViewById(R.id.layout)).getChildAt(0);
		// 90 % of the 582 px drawing height
		assertEquals(523.8, height(view), 0.5);

		// One finger goes down, two fingers stay at the same points for two moves, then the finger
		// lifts: the spread never changes, so the size must not change.
		view.onTouchEvent(touch(MotionEvent.ACTION_DOWN, 100));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
		view.onTouchEvent(touch(MotionEvent.ACTION_MOVE, 100, 200));
		view.onTouchEvent(touch(MotionEvent.ACTION_UP, 100));
		assertEquals(523.8, height(view), 0.5);
	}

	private static MotionEvent touch(int action, int... at) {
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[at.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[at.length];
		// Down and up carry one pointer and the moves carry two; each pointer's x and y are both
		// at[i].
		for (int i = 0; i < at.length; i++) {
			props[i] = new MotionEvent.PointerProperties();
			props[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = at[i];
			coords[i].y = at[i];
		}
		return MotionEvent.obtain(0, 0, action, at.length, props, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	/** how far down the drawn lines reach */
	private static float height(SWFView view) {
		// Starting from the extremes lets the first drawn line set both bounds.
		final float[] y = { Float.MAX_VALUE, -Float.MAX_VALUE };
		view.draw(new Canvas() {
			@Override
			public void drawLine(float startX, float startY, float stopX, float stopY, Paint paint) {
				y[0] = Math.min(y[0], Math.min(startY, stopY));
				y[1] = Math.max(y[1], Math.max(startY, stopY));
			}
		});
		// The distance from the top to the bottom of all drawn lines, in view pixels after
		// scaling.
		return y[1] - y[0];
	}
}

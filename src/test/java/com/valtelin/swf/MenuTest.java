/*
 * Tests the options-menu file work: saving and opening settings files through DirChooserDialog,
 * the overwrite prompt, the byte layout Head writes, the Excel report and the language switch.
 * menu clicks an item and returns the latest dialog, pick clicks a row by its text, and saveAs
 * types a name and presses OK. Each helper ends by idling the main looper, so whatever the
 * dialog's dismissal posts has run before files, toasts and screens are checked. Every test gets a
 * fresh storage folder and a cleared Head.
 */
package com.valtelin.swf;

import static com.valtelin.swf.Screens.module;
import static com.valtelin.swf.Screens.text;
import static com.valtelin.swf.CalculatorsTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelin.swf.basicview.TabExpenses;
import com.valtelin.swf.investment.InvestmentMain;
import com.valtelin.swf.maintenance.TabSet;
import com.valtelin.swf.widgets.DirChooserDialog;
import com.valtelin.util.Head;
import com.valtelin.util.Util;

import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Locale;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class MenuTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	@Before
	public void setUp() throws Exception {
		Screens.useStorage(tmp);
		Head.getInstance().clear();
		Head.getInstance().setOpenHead(false);
	}

	@After
	public void english() {
		// Puts the default locale back after each test so that a change does not carry into the
		// next one.
		Locale.setDefault(Locale.ENGLISH);
	}

	private static DirChooserDialog menu(Activity screen, int item) {
		shadowOf(screen).clickMenuItem(item);
		// The cast holds only for menu items that show a DirChooserDialog.
		return (DirChooserDialog) ShadowDialog.getLatestDialog();
	}

	private static void pick(DirChooserDialog dialog, String row) {
		ListView list = (ListView) dialog.findViewById(R.id.list_dir);
		// Clicks every row whose text equals row exactly. A name not in the list clicks nothing.
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (list.getAdapter().getItem(i).equals(row))
				list.performItemClick(null, i, i);
		ShadowLooper.idleMainLooper();
	}

	private static void saveAs(Activity screen, int item, String name) {
		DirChooserDialog dialog = menu(screen, item);
		((EditText) dialog.findViewById(R.id.et_save_name)).setText(name);
		// OK sets clickDismiss before dismissing, and that flag is what lets the screen act on the
		// chosen path.
		dialog.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void savedSettingsComeBackWhenTheFileIsOpened() throws Exception {
		TabExpenses expenses = Screens.tab((TabActivity) module(1), "tab1");
		type(expenses, R.id.et_operator_salary, "1111");
		TabSet set = Screens.tab((TabActivity) module(3), "tab1");
		type(set, R.id.et_maintenance_increasingRate, "7");
		InvestmentMain investment = module(2);
		type(investment, R.id.et_investment_FOB, "45000");

		saveAs(investment, R.id.menu_save_data, "plan");
		File plan = new File(Util.filePath + "wf/plan.wf");
		// 272 bytes are 34 doubles of 8 bytes each, the layout the file test below reads.
		assertEquals(272, plan.length());
		assertEquals("save succeed", ShadowToast.getTextOfLatestToast());

		type(investment, R.id.et_investment_FOB, "1");
		type(expenses, R.id.et_operator_salary, "2222");
		type(set, R.id.et_maintenance_increasingRate, "9");

		DirChooserDialog open = menu(investment, R.id.menu_open_data);
		// The open dialog starts in the wf folder under the storage path.
		assertEquals(Util.filePath + "wf", ((TextView) open.findViewById(R.id.dir_str)).getText().toString());
		pick(open, "plan.wf");
		assertEquals("open succeed", ShadowToast.getTextOfLatestToast());
		assertEquals("45000", text(module(2), R.id.et_investment_FOB));
		assertEquals("1111", text(Screens.tab((TabActivity) module(1), "tab1"), R.id.et_operator_salary));
		// Maintenance shows the rate read back from the file as a double, hence "7.0" where "7"
		// was typed.
		assertEquals("7.0", text(Screens.tab((TabActivity) module(3), "tab1"), R.id.et_maintenance_increasingRate));
	}

	@Test
	public void savingOverAnExistingFileAsksFirstAndCancelKeepsIt() throws Exception {
		InvestmentMain investment = module(2);
		saveAs(investment, R.id.menu_save_data, "plan.wf");
		File plan = new File(Util.filePath + "wf/plan.wf");
		byte[] saved = Files.readAllBytes(plan.toPath());
		// Typing "plan.wf" gives plan.wf, not a doubled suffix. The folder holds a single file,
		// and saving "plan" next hits that same file.
		assertEquals(1, new File(Util.filePath + "wf").list().length);

		type(investment, R.id.et_investment_FOB, "1");
		saveAs(investment, R.id.menu_save_data, "plan");
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(investment.getString(R.string.cover_file), shadowOf(confirm).getTitle().toString());
		confirm.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		// Cancel on the prompt leaves the earlier bytes untouched.
		assertArrayEquals(saved, Files.readAllBytes(plan.toPath()));

		// picking the file puts its name in the name field
		DirChooserDialog dialog = menu(investment, R.id.menu_save_data);
		pick(dialog, "plan.wf");
		assertEquals("plan.wf", ((EditText) dialog.findViewById(R.id.et_save_name)).getText().toString());
		dialog.findViewById(R.id.btn_ok).performClick();
		ShadowLooper.idleMainLooper();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		Head head = new Head();
		// A fresh Head reads the file back to confirm that the overwrite went through with FOB 1.
		assertTrue(head.readHead(head, plan.getPath()));
		assertEquals(1, head.fob, 0);
	}

	@Test
	public void closingTheOpenDialogWithoutAFileOpensNothing() {
		InvestmentMain investment = module(2);
		type(Screens.tab((TabActivity) module(3), "tab1"), R.id.et_maintenance_increasingRate, "9");
		Head.getInstance().air_service = 7;
		// dismiss from outside leaves clickDismiss false, so no file opens, no toast shows, and
		// FOB keeps its default.
		menu(investment, R.id.menu_open_data).dismiss();
		ShadowLooper.idleMainLooper();
		assertEquals(null, ShadowToast.getTextOfLatestToast());
		assertEquals(30000, Head.getInstance().fob, 0);
		// with no file open, the maintenance screen shows what was stored
		assertEquals("9", text(Screens.tab((TabActivity) module(3), "tab1"), R.id.et_maintenance_increasingRate));
	}

	@Test
	public void settingsFileHoldsScaledLittleEndianDoubles() throws Exception {
		Head head = new Head();
		head.n_stitch = 0.012;
		File f = tmp.newFile("a.wf");
		assertTrue(head.saveHead(head, f.getPath()));
		ByteBuffer bytes = ByteBuffer.wrap(Files.readAllBytes(f.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Each value is scaled by 1000. Days in the year, 360, becomes 360000.0 at double 0, and
		// n_stitch 0.012 becomes 12.0 at double 3. That one is compared with a tolerance, since
		// 0.012 × 1000 need not come out exact.
		assertEquals(360000.0, bytes.getDouble(0), 0);
		assertEquals(12.0, bytes.getDouble(3 * 8), 1e-9);
		// fob, then its c_ twin
		assertEquals(30000000.0, bytes.getDouble(12 * 8), 0);
		// Reading divides by 1000 again, so the 0 set here is replaced by 0.012.
		Head back = new Head();
		back.n_stitch = 0;
		assertTrue(back.readHead(back, f.getPath()));
		assertEquals(0.012, back.n_stitch, 1e-12);
		// A folder path cannot be read as a settings file, so readHead returns false.
		assertEquals(false, back.readHead(back, tmp.getRoot().getPath()));
	}

	@Test
	public void excelReportHoldsTheStoredValuesBesideTheirLabels() throws Exception {
		TabActivity basic = module(1);
		TabExpenses expenses = Screens.tab(basic, "tab1");
		type(expenses, R.id.et_operator_salary, "1111");
		saveAs(basic, R.id.menu_save_excel, "report");
		assertEquals("save succeed", ShadowToast.getTextOfLatestToast());

		FileInputStream in = new FileInputStream(Util.filePath + "excel/report.xls");
		Sheet sheet = new HSSFWorkbook(in).getSheetAt(0);
		in.close();
		Row days = sheet.getRow(2);
		assertEquals("Working Days in a Year", days.getCell(2).getStringCellValue());
		// Labels sit in column 2 and values in column 7, both as strings.
		assertEquals("360", days.getCell(7).getStringCellValue());
		Row salary = sheet.getRow(11);
		assertEquals("Operator, Assistant Salary", salary.getCell(2).getStringCellValue());
		assertEquals("1111", salary.getCell(7).getStringCellValue());
		// Row 16 holds the expenses sum: 1950 - 1000 + 1111 = 2061.
		assertEquals("2061", sheet.getRow(16).getCell(7).getStringCellValue());
		// a value never stored gets its default: 18 heads
		assertEquals("18", sheet.getRow(33).getCell(16).getStringCellValue());
	}

	@Test
	public void koreanShowsKoreanStringsAndEnglishBringsThemBack() {
		MainActivity home = chooseLanguage(Robolectric.buildActivity(MainActivity.class).setup().get(), 1);
		// Item 1 of the language list is Korean and item 0 is English. Each choice restarts
		// MainActivity, which chooseLanguage starts from the recorded intent.
		assertEquals("ko", Util.getApp(home).getLanguage());
		ListView list = (ListView) home.findViewById(R.id.main_list_view);
		assertEquals("생산성", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
		home = chooseLanguage(home, 0);
		list = (ListView) home.findViewById(R.id.main_list_view);
		assertEquals("Productivity", ((Map<?, ?>) list.getAdapter().getItem(0)).get("title"));
	}

	private static MainActivity chooseLanguage(MainActivity home, int which) {
		shadowOf(home).clickMenuItem(R.id.menu_language);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(which);
		Intent restart = shadowOf(home).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), restart.getComponent().getClassName());
		return Screens.start(restart);
	}
}

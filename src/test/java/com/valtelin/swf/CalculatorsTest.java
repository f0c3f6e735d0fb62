/*
 * Drives the Basic View, Investment, Maintenance and R.O.I screens through Screens, the way a user
 * would. Each figure is checked in three places: the text shown, the string under its Keys entry
 * in the default SharedPreferences, and the field of the Head singleton. type sets a field's text,
 * and the assertions right after it rely on the screen having recomputed at once. Later modules
 * read what earlier ones stored, so storeDesignAndCosts fills the preferences R.O.I needs before
 * it opens.
 */
package com.valtelin.swf;

import static com.valtelin.swf.Screens.module;
import static com.valtelin.swf.Screens.text;
import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Instrumentation;
import android.app.TabActivity;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valtelin.swf.basicview.TabExpenses;
import com.valtelin.swf.basicview.TabSetting;
import com.valtelin.swf.investment.InvestmentMain;
import com.valtelin.swf.maintenance.TabResult;
import com.valtelin.swf.maintenance.TabSet;
import com.valtelin.swf.productivity.TabInformation;
import com.valtelin.swf.roi.ROIMain;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.Locale;

@RunWith(RobolectricTestRunner.class)
public class CalculatorsTest {
	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		// Each test gets its own storage folder. It also resets the Head singleton and
		// TabInformation.filePathName, static state that would otherwise carry over from an
		// earlier test.
		Screens.useStorage(tmp);
		prefs = PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication());
		Head.getInstance().clear();
		Head.getInstance().setOpenHead(false);
		TabInformation.filePathName = "";
	}

	static void type(Activity a, int id, String text) {
		((EditText) a.findViewById(id)).setText(text);
	}

	@Test
	public void expensesSumFollowsTheFieldsAndAnEmptyFieldCountsZero() {
		TabActivity basic = module(1);
		assertEquals("Basic View Factor", text(basic, R.id.tv_title_bar));
		TabExpenses expenses = Screens.tab(basic, "tab1");
		// The default sum is 1950. Raising the salary to 1200.5 lifts the sum by 200.5, so the
		// salary default is 1000.
		assertEquals("1950", text(expenses, R.id.tv_basic_view_sum_expenses));
		type(expenses, R.id.et_operator_salary, "1200.5");
		assertEquals("2150.5", text(expenses, R.id.tv_basic_view_sum_expenses));
		assertEquals("2150.5", prefs.getString(Keys.SP21_Sum, null));
		assertEquals(1200.5, Head.getInstance().o_salary, 0);
		type(expenses, R.id.et_basic_view_rental_cost, "");
		// Clearing the rental field counts it as zero and drops the sum by 150, its default.
		assertEquals("2000.5", text(expenses, R.id.tv_basic_view_sum_expenses));
		assertEquals(0, Head.getInstance().r_cost, 0);

		// a new process starts Head at its defaults; the stored figures stay
		Head.getInstance().clear();
		// After Head.clear the screen reloads from preferences, not from Head.
		expenses = Screens.tab((TabActivity) module(1), "tab1");
		assertEquals("1200.5", text(expenses, R.id.et_operator_salary));
		assertEquals("2000.5", text(expenses, R.id.tv_basic_view_sum_expenses));
	}

	@Test
	public void settingsAreStoredAsShown() {
		TabSetting setting = Screens.tab((TabActivity) module(1), "tab2");
		// Spinner selection callbacks are posted to the main looper, so the looper is idled before
		// reading what was stored.
		ShadowLooper.idleMainLooper();
		Spinner days = (Spinner) setting.findViewById(R.id.sp_bvf_set_1);
		Spinner hours = (Spinner) setting.findViewById(R.id.sp_bvf_set_2);
		assertEquals("30", days.getSelectedItem().toString());
		assertEquals("24", hours.getSelectedItem().toString());
		assertEquals("30", prefs.getString(Keys.SP22_DaysInMonth, null));
		assertEquals("24", prefs.getString(Keys.SP22_WorkHours, null));

		days.setSelection(25);
		hours.setSelection(7);
		ShadowLooper.idleMainLooper();
		type(setting, R.id.normal_stit, "0.012");
		// Position 25 shows 26 days and position 7 shows 8 hours.
		assertEquals("26", prefs.getString(Keys.SP22_DaysInMonth, null));
		assertEquals("8", prefs.getString(Keys.SP22_WorkHours, null));
		assertEquals(26, Head.getInstance().work_month, 0);
		assertEquals("0.012", prefs.getString(Keys.SP22_PriceNormalS, null));
		assertEquals(0.012, Head.getInstance().n_stitch, 0);
		type(setting, R.id.seq_stitch_per, "");
		// An empty field is stored as "0", and a lone "." also reads as 0.
		assertEquals("0", prefs.getString(Keys.SP22_AnnualLoanRate, null));
		type(setting, R.id.seq_stitch_per, ".");
		assertEquals(0, Head.getInstance().a_int_rate, 0);
		assertEquals("360", prefs.getString(Keys.SP22_DaysInYear, null));
	}

	@Test
	public void investmentTotalIsCifDutyAndCharges() {
		InvestmentMain investment = module(2);
		assertEquals("Investment", text(investment, R.id.tv_title_bar));
		assertEquals("40417", text(investment, R.id.tv_investment_cost));
		type(investment, R.id.et_investment_FOB, "40000");
		// FOB does not enter the total, which stays 40417.
		assertEquals("40417", text(investment, R.id.tv_investment_cost));
		type(investment, R.id.et_investment_duty, "1000.5");
		assertEquals("33750.5", text(investment, R.id.tv_investment_cost));
		assertEquals("33750.5", prefs.getString(Keys.SP3_TotalCost, null));
		type(investment, R.id.et_investment_CIF, ".");
		// Clearing CIF drops the total by 32500, its default, leaving duty 1000.5 plus 250 of
		// other charges. The default duty is therefore 40417 - 32500 - 250 = 7667.
		assertEquals("1250.5", text(investment, R.id.tv_investment_cost));
		assertEquals(40000, Head.getInstance().fob, 0);

		// a file opened on another screen changes Head: coming back shows it, fraction and all
		Instrumentation instrumentation = new Instrumentation();
		instrumentation.callActivityOnPause(investment);
		Head.getInstance().cif = 20000.25;
		// Resume reloads the fields from Head, so a value set while paused shows, fraction and
		// all.
		instrumentation.callActivityOnResume(investment);
		assertEquals("20000.25", text(investment, R.id.et_investment_CIF));
		assertEquals(20000.25, Head.getInstance().cif, 0);
		instrumentation.callActivityOnPause(investment);
		// Pause stores the total again: 20000.25 + 1000.5 + 250 = 21250.75.
		assertEquals("21250.75", prefs.getString(Keys.SP3_TotalCost, null));
	}

	@Test
	public void maintenanceCostAndASPartsAreStoredUnderTheirOwnKeys() {
		TabActivity maintenance = module(3);
		TabSet set = Screens.tab(maintenance, "tab1");
		type(set, R.id.et_maintenance_maintenceCost, "100");
		type(set, R.id.et_maintenance_annualAPerS, "800");
		assertEquals("100", prefs.getString(Keys.SP41_AMC, null));
		assertEquals("800", prefs.getString(Keys.SP41_CostA_S, null));
		// A fresh tab activity shows what was stored, read back from the two keys.
		set = Screens.tab(maintenance, "tab1");
		assertEquals("100", text(set, R.id.et_maintenance_maintenceCost));
		assertEquals("800", text(set, R.id.et_maintenance_annualAPerS));
	}

	@Test
	public void maintenanceTableGrowsYearlyAndTheBoxDropsYearsFourToTen() {
		TabActivity maintenance = module(3);
		TabSet set = Screens.tab(maintenance, "tab1");
		type(set, R.id.et_maintenance_maintenceCost, "100");
		type(set, R.id.et_maintenance_increasingRate, "10");
		assertEquals(10, Head.getInstance().air_service, 0);
		type(set, R.id.et_maintenance_errorRate, ".");
		// Stitches per hour feed the B column, as the 194.4 below shows.
		prefs.edit().putString(Keys.SP13_StitchesPerHour, "10000").commit();

		// the system puts the device's own locale back before it makes a screen again
		Locale.setDefault(Locale.GERMANY);
		// Under a German default locale the figures are still expected with a '.' decimal point.
		TabResult result = Screens.tab(maintenance, "tab2");
		String[] a = { "0", "700", "770", "847", "931.7", "1024.87", "1127.36", "1240.1", "1364.11", "1500.52" };
		int[] aIds = { R.id.tv_tv_maintenance_result_1st_A_value, R.id.tv_tv_maintenance_result_2st_A_value,
				R.id.tv_tv_maintenance_result_3st_A_value, R.id.tv_tv_maintenance_result_4st_A_value,
				R.id.tv_tv_maintenance_result_5st_A_value, R.id.tv_tv_maintenance_result_6st_A_value,
				R.id.tv_tv_maintenance_result_7st_A_value, R.id.tv_tv_maintenance_result_8st_A_value,
				R.id.tv_tv_maintenance_result_9st_A_value, R.id.tv_tv_maintenance_result_10st_A_value };
		// Year 1 is 0 and year 2 is 700. Each later year is 1.1 times the one before, rounded to
		// two places (770, 847, 931.7, and so on), and the ten years add up to 9505.66.
		for (int i = 0; i < a.length; i++)
			assertEquals(a[i], text(result, aIds[i]));
		assertEquals("9505.66", text(result, R.id.tv_maintenance_result_sum_value));
		// 1 failure x 10 h x 10000 stitches an hour / 1000 x 0.009 x 12 months x 18 heads
		assertEquals("194.4", text(result, R.id.tv_tv_maintenance_result_1st_B_value));
		// B's year 2 grows by the same 10 %: 194.4 × 1.1 = 213.84. AB adds A and B: 700 + 213.84 =
		// 913.84.
		assertEquals("213.84", text(result, R.id.tv_tv_maintenance_result_2st_B_value));
		assertEquals("913.84", text(result, R.id.tv_tv_maintenance_result_2st_AB_value));
		// The monthly average spreads the ten-year sum over 120 months: 9505.66 / 120 = 79.21.
		assertEquals("79.21", prefs.getString(Keys.SP42_A_MonAvg, null));

		((CheckBox) result.findViewById(R.id.cb_main_rest)).performClick();
		assertEquals("0", text(result, R.id.tv_tv_maintenance_result_4st_A_value));
		assertEquals("0", text(result, R.id.tv_tv_maintenance_result_10st_B_value));
		// Only years 2 and 3 remain: 700 + 770 = 1470, and 1470 / 120 = 12.25 a month.
		assertEquals("1470", text(result, R.id.tv_maintenance_result_sum_value));
		assertEquals("12.25", prefs.getString(Keys.SP42_A_MonAvg, null));
		assertEquals("0", prefs.getString(Keys.SP42_A_PB4, null));
		assertEquals(false, prefs.getBoolean(Keys.SP42_AS, true));
	}

	/** what R.O.I reads from the other modules: a design, its speed, the settings and the costs */
	private void storeDesignAndCosts() {
		// Sets a design path along with the stored figures that R.O.I reads. setUp resets the path
		// to empty for the other tests.
		TabInformation.filePathName = "/designs/rose.dst";
		prefs.edit().putString(Keys.SP13_StitchesPerHour, "100000").putString(Keys.SP12_Heads, "18")
				.putString(Keys.SP22_WorkHours, "24").putString(Keys.SP22_DaysInMonth, "30")
				.putString(Keys.SP42_A_MonAvg, "50").putString(Keys.SP42_B_MonAvg, "10")
				.putString(Keys.SP41_MonErrorRate, "5").putString(Keys.SP21_Sum, "1950")
				.putString(Keys.SP3_TotalCost, "40417").putString(Keys.SP3_CIF, "32500")
				.putString(Keys.SP22_PriceNormalS, "0.009").putString(Keys.SP22_CostMaterial, "15")
				.putString(Keys.SP22_AnnualLoanRate, "12").commit();
	}

	@Test
	public void roiOpensAfterCifWasLeftEmptyAndCountsItZero() {
		storeDesignAndCosts();
		InvestmentMain investment = module(2);
		// The empty CIF is stored on pause, so R.O.I reads CIF as 0.
		type(investment, R.id.et_investment_CIF, "");
		new Instrumentation().callActivityOnPause(investment);
		ROIMain roi = module(4);
		// The investment is the stored total less CIF: 40417 - 32500 = 7917.
		assertEquals("7917", text(roi, R.id.tv_ROI_investCost_value));
		// 1950 + 20 % of the income + A's monthly 50, with no interest on CIF
		assertEquals("4330.8", text(roi, R.id.tv_ROI_expPerMon_value));
		// With CIF at 0 there is nothing to depreciate.
		assertEquals("0.0", text(roi, R.id.tv_ROI_depreciationPerMon_value));
	}

	@Test
	public void roiShowsZerosUntilADesignAndTheCostsAreStored() {
		ROIMain roi = module(4);
		assertEquals("R.O.I", text(roi, R.id.tv_title_bar));
		// Nothing is stored yet, so income and asset show 0, and the income is stored as "0".
		assertEquals("0", text(roi, R.id.tv_ROI_income_value));
		assertEquals("0", text(roi, R.id.tv_ROI_asset_value));
		assertEquals("0", prefs.getString(Keys.SP5_MonIncome, null));

		storeDesignAndCosts();
		Locale.setDefault(Locale.GERMANY);
		roi = Robolectric.buildActivity(ROIMain.class).setup().get();
		assertEquals("40417", text(roi, R.id.tv_ROI_investCost_value));
		// 100 thousand stitches an hour x 18 heads x 0.009 x 24 h x 30 days, less B's monthly 10
		assertEquals("11654.0", text(roi, R.id.tv_ROI_income_value));
		// 1950 + 20 % of the income + 1 % a month of CIF + A's monthly 50
		assertEquals("4655.8", text(roi, R.id.tv_ROI_expPerMon_value));
		// Expenses are 1950 + 2330.8 + 325 + 50 = 4655.8, so the net is 11654 - 4655.8 = 6998.2.
		assertEquals("6998.2", text(roi, R.id.tv_ROI_netPerMon_value));
		// Net over income: 6998.2 / 11654 = 60.05 %.
		assertEquals("60.05", text(roi, R.id.tv_ROI_netPercentage_value));
		// Months to pay back the investment: 40417 / 6998.2 = 5.78.
		assertEquals("5.78", text(roi, R.id.tv_ROI_month_value));
		assertEquals("5", text(roi, R.id.tv_ROI_durability_value));
		assertEquals("487.5", text(roi, R.id.tv_ROI_depreciationPerMon_value));
		assertEquals("29682.25", text(roi, R.id.tv_ROI_asset_value));
		assertEquals("6998.2", prefs.getString(Keys.SP5_NetProfitPerMonth, null));

		// sequin designs are priced at the sequin stitch price
		prefs.edit().putBoolean(Keys.SP12_Max_RPM, true).putString(Keys.SP22_PriceSeqS, "0.018").commit();
		// Doubling the price doubles the income before B's 10 is taken off: 23328 - 10 = 23318.
		assertEquals("23318.0", text(module(4), R.id.tv_ROI_income_value));
	}
}

/*
 * Projects ten years of maintenance costs in two parts and their combined total, shows each year
 * as a number and a progress bar, and stores every shown value in the default shared preferences.
 * All inputs come from preferences: updateView reads the rates, prices and counts, and fills part
 * A and part B row by row, each year derived from the text of the year before. It then adds the
 * two parts into the A+B rows and computes the sums, monthly averages and bar positions. The
 * checkbox state is held in both the isChecked field and a preference key, and it decides whether
 * years 4 to 10 are projected or set to zero. The views and mPrefs must be set before updateView
 * or saveToShareP runs, because both use them without checks; onCreate sets them in that order,
 * and onResume repeats the update.
 */
package com.valtelin.swf.maintenance;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * Maintenance result tab
 */
public class TabResult extends Activity
{
	// common
	private SharedPreferences mPrefs;
	/**
	 * Formats with at most two decimals, no grouping separator and a '.' decimal point in any
	 * device locale. Because of this, every value written to a row can be read back with
	 * Double.parseDouble. For example, 600.0 becomes "600" and 661.5 becomes "661.5".
	 */
	final DecimalFormat df = new DecimalFormat("######0.##", new DecimalFormatSymbols(Locale.ENGLISH));
	
	/**
	 * Part A rows for years 1 to 10, with tvas1 and tvama2 holding the ten-year sum and the
	 * monthly average. The B and AB groups below follow the same layout.
	 */
	private TextView tva1, tva2, tva3, tva4, tva5, tva6, tva7, tva8,
			tva9, tva10;
	private TextView tvas1, tvama2;
	private TextView tvb1, tvb2, tvb3, tvb4, tvb5, tvb6, tvb7, tvb8,
			tvb9, tvb10;
	private TextView tvbs1, tvbma2;
	private TextView tvab1, tvab2, tvab3, tvab4, tvab5, tvab6, tvab7, tvab8,
			tvab9, tvab10;
	private TextView tvabs1, tvabma2;
	/**
	 * One bar per row. updateView sets each bar to that row's value as a whole-number percentage
	 * of a base year in the same group.
	 */
	private ProgressBar pba1, pba2, pba3, pba4, pba5, pba6, pba7, pba8,
			pba9, pba10;
	private ProgressBar pbb1, pbb2, pbb3, pbb4, pbb5, pbb6, pbb7, pbb8,
			pbb9, pbb10;
	private ProgressBar pbab1, pbab2, pbab3, pbab4, pbab5, pbab6, pbab7, pbab8,
			pbab9, pbab10;
	private CheckBox cb1;
	/**
	 * Mirrors the checkbox. When true, years 4 to 10 are projected; when false, year 4 is forced
	 * to 0, which makes every later year 0 as well, and the bars are scaled to year 3 instead.
	 */
	private boolean isChecked = true;


	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_result);
		Util.setLanguage(this);
		// Binds every view field; each later step reads these fields without checks.
		findViewId();
		
		mPrefs = PreferenceManager
				.getDefaultSharedPreferences(TabResult.this);
		
		// The stored flag is applied before the listener is attached, so restoring it neither
		// writes the preference nor runs updateView. With no stored value, the box starts checked.
		cb1.setChecked(mPrefs.getBoolean(Keys.SP42_AS, true));
		cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				 // The parameter shadows the field, hence the qualified name. The field and the
				 // preference are both set before updateView runs, because updateView reads the
				 // field and re-applies the stored flag to the box.
				 TabResult.this.isChecked = isChecked;
				 mPrefs.edit().putBoolean(Keys.SP42_AS, isChecked).commit();
				 updateView();
			}
		});
		// Syncs the field with the restored box; findViewId set the box from the field's default
		// of true before the preference was read.
		isChecked=cb1.isChecked();
		updateView();
		// updateView has just saved the table as its last step, so this writes the same values
		// once more.
		saveToShareP();
	}
	
	private void findViewId(){
		cb1 = (CheckBox) findViewById(R.id.cb_main_rest);		
		// Sets the box from the field's initial value of true; onCreate replaces it with the
		// stored value right after binding.
		cb1.setChecked(isChecked);

		pba1 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_1st_A);
		tva1 = (TextView) findViewById(R.id.tv_tv_maintenance_result_1st_A_value);
		pba2 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_2st_A);
		tva2 = (TextView) findViewById(R.id.tv_tv_maintenance_result_2st_A_value);
		pba3 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_3st_A);
		tva3 = (TextView) findViewById(R.id.tv_tv_maintenance_result_3st_A_value);
		pba4 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_4st_A);
		tva4 = (TextView) findViewById(R.id.tv_tv_maintenance_result_4st_A_value);
		pba5 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_5st_A);
		tva5 = (TextView) findViewById(R.id.tv_tv_maintenance_result_5st_A_value);
		pba6 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_6st_A);
		tva6 = (TextView) findViewById(R.id.tv_tv_maintenance_result_6st_A_value);
		pba7 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_7st_A);
		tva7 = (TextView) findViewById(R.id.tv_tv_maintenance_result_7st_A_value);
		pba8 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_8st_A);
		tva8 = (TextView) findViewById(R.id.tv_tv_maintenance_result_8st_A_value);
		pba9 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_9st_A);
		tva9 = (TextView) findViewById(R.id.tv_tv_maintenance_result_9st_A_value);
		pba10 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_10st_A);
		tva10 = (TextView) findViewById(R.id.tv_tv_maintenance_result_10st_A_value);
		tvas1 = (TextView) findViewById(R.id.tv_maintenance_result_sum_value);
		tvama2 = (TextView) findViewById(R.id.tv_maintenance_result_average_value);

		pbb1 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_1st_B);
		tvb1 = (TextView) findViewById(R.id.tv_tv_maintenance_result_1st_B_value);
		pbb2 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_2st_B);
		tvb2 = (TextView) findViewById(R.id.tv_tv_maintenance_result_2st_B_value);
		pbb3 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_3st_B);
		tvb3 = (TextView) findViewById(R.id.tv_tv_maintenance_result_3st_B_value);
		pbb4 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_4st_B);
		tvb4 = (TextView) findViewById(R.id.tv_tv_maintenance_result_4st_B_value);
		pbb5 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_5st_B);
		tvb5 = (TextView) findViewById(R.id.tv_tv_maintenance_result_5st_B_value);
		pbb6 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_6st_B);
		tvb6 = (TextView) findViewById(R.id.tv_tv_maintenance_result_6st_B_value);
		pbb7 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_7st_B);
		tvb7 = (TextView) findViewById(R.id.tv_tv_maintenance_result_7st_B_value);
		pbb8 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_8st_B);
		tvb8 = (TextView) findViewById(R.id.tv_tv_maintenance_result_8st_B_value);
		pbb9 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_9st_B);
		tvb9 = (TextView) findViewById(R.id.tv_tv_maintenance_result_9st_B_value);
		pbb10 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_10st_B);
		tvb10 = (TextView) findViewById(R.id.tv_tv_maintenance_result_10st_B_value);
		tvbs1 = (TextView) findViewById(R.id.tv_maintenance_result_sum_value_B);
		tvbma2 = (TextView) findViewById(R.id.tv_maintenance_result_average_value_B);
		
		pbab1 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_1st_AB);
		tvab1 = (TextView) findViewById(R.id.tv_tv_maintenance_result_1st_AB_value);
		pbab2 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_2st_AB);
		tvab2 = (TextView) findViewById(R.id.tv_tv_maintenance_result_2st_AB_value);
		pbab3 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_3st_AB);
		tvab3 = (TextView) findViewById(R.id.tv_tv_maintenance_result_3st_AB_value);
		pbab4 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_4st_AB);
		tvab4 = (TextView) findViewById(R.id.tv_tv_maintenance_result_4st_AB_value);
		pbab5 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_5st_AB);
		tvab5 = (TextView) findViewById(R.id.tv_tv_maintenance_result_5st_AB_value);
		pbab6 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_6st_AB);
		tvab6 = (TextView) findViewById(R.id.tv_tv_maintenance_result_6st_AB_value);
		pbab7 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_7st_AB);
		tvab7 = (TextView) findViewById(R.id.tv_tv_maintenance_result_7st_AB_value);
		pbab8 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_8st_AB);
		tvab8 = (TextView) findViewById(R.id.tv_tv_maintenance_result_8st_AB_value);
		pbab9 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_9st_AB);
		tvab9 = (TextView) findViewById(R.id.tv_tv_maintenance_result_9st_AB_value);
		pbab10 = (ProgressBar) findViewById(R.id.pbar_maintenance_result_10st_AB);
		tvab10 = (TextView) findViewById(R.id.tv_tv_maintenance_result_10st_AB_value);
		tvabs1 = (TextView) findViewById(R.id.tv_maintenance_result_sum_value_AB);
		tvabma2 = (TextView) findViewById(R.id.tv_maintenance_result_average_value_AB);
	}
	/**
	 * Recomputes the whole table from preferences. Each year's value is parsed back from the
	 * previous row's displayed text, so a later row must never be filled before the row it depends
	 * on. Each part's ten rows are added into a sum, and that sum divided over 120 months gives
	 * its monthly average. Bars are scaled last, and the table is then saved. A stored string that
	 * is not a number makes Double.parseDouble throw NumberFormatException, which ends the update
	 * at that row and leaves the later rows showing their old text.
	 */
	public void updateView()
	{
		// Re-applies the stored flag to the box. On the listener path, the listener has already
		// stored the same value, so this call leaves the box's state as it is.
		cb1.setChecked(mPrefs.getBoolean(Keys.SP42_AS, true));

		// Part A
		// 1st year	
		tva1.setText(("0"));
		// second year
		double amc =Double.parseDouble(mPrefs.getString(Keys.SP41_AMC, "0"));
		// Missing keys fall back to defaults: 0 for SP41_AMC, 600 for SP41_CostA_S and 5 percent
		// for SP41_AnnualIncrRate.
		double cas =Double.parseDouble(mPrefs.getString(Keys.SP41_CostA_S, "600"));
		// Year 2 is the plain sum of the two stored amounts, with no growth applied. With the
		// defaults, 0 + 600 shows "600".
		tva2.setText(""+df.format(amc+cas));
		// 3rd year
		double tva2_int = Double.parseDouble(tva2.getText().toString());
		// Each year adds the rate's percentage of the year before, using the displayed text, so
		// the value is rounded to two decimals at every step before it compounds. With year 2 at
		// 600 and a rate of 5, year 3 is 600 + 30 = 630.
		tva3.setText(""+df.format(tva2_int + tva2_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		// 4th year
		double tva3_int = Double.parseDouble(tva3.getText().toString());
		// With the box checked, year 4 continues the growth: 630 + 31.5 = 661.5.
		if(isChecked){
		tva4.setText(""+df.format(tva3_int + tva3_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		}else{
		// Unchecked, year 4 is the literal "0", which later rows parse as 0.0.
		tva4.setText("0");	
		}
		// 5th year
		double tva4_int = Double.parseDouble(tva4.getText().toString());
		// When year 4 is 0, this year and every later part A year stay 0, since each is computed
		// as prior + prior × rate / 100.
		tva5.setText(""+df.format(tva4_int + tva4_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
	    // 6th year
		double tva5_int=Double.parseDouble(tva5.getText().toString());
		tva6.setText(""+df.format(tva5_int + tva5_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		// 7th year
		double tva6_int=Double.parseDouble(tva6.getText().toString());
		tva7.setText(""+df.format(tva6_int + tva6_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		// 8th year
		double tva7_int=Double.parseDouble(tva7.getText().toString());
		tva8.setText(""+df.format(tva7_int + tva7_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		// 9th year
		double tva8_int=Double.parseDouble(tva8.getText().toString());
		tva9.setText(""+df.format(tva8_int + tva8_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));
		// 10th year
		double tva9_int=Double.parseDouble(tva9.getText().toString());
		tva10.setText(""+df.format(tva9_int + tva9_int * Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5")) / 100));

		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		//Part B
		// costs per year
		boolean NorOrSeq=mPrefs.getBoolean(Keys.SP12_Max_RPM, false);//false: Nor; true: Seq
		// Missing keys fall back to these defaults: 0 stitches per hour, 18 heads, 1 for
		// SP41_TimesFailure, and 0.009 and 0.018 as the two prices.
		double pro_res_tv5 = Double.parseDouble(mPrefs.getString(Keys.SP13_StitchesPerHour, "0"));// P
		double pro_mach_sp2 = Double.parseDouble(mPrefs.getString(Keys.SP12_Heads, "18")); // H
		double main_set_et5 = Double.parseDouble(mPrefs.getString(Keys.SP41_TimesFailure, "1"));// C
		double nor = Double.parseDouble(mPrefs.getString(Keys.SP22_PriceNormalS, "0.009"));// S
		double seq = Double.parseDouble(mPrefs.getString(Keys.SP22_PriceSeqS, "0.018"));
		// The flag that chooses the price is read from the key SP12_Max_RPM; false selects nor and
		// true selects seq. Year 1 is C × 10 × (P / 1000) × price × 12 × H. For example, C = 1, P
		// = 50000, nor = 0.009 and H = 18 give 10 × 50 = 500, × 0.009 = 4.5, × 12 = 54, × 18 =
		// 972. With the default P of 0, year 1 and every later B year are 0.
		if (NorOrSeq == false) {  //False: Nor; D=10
			tvb1.setText(""+df.format(main_set_et5*10*(pro_res_tv5/1000)*nor*12*pro_mach_sp2));
		} else {  //True: Seq; D=10
			tvb1.setText(""+df.format(main_set_et5*10*(pro_res_tv5/1000)*seq*12*pro_mach_sp2));
		}
		//2-10 years
		tvb2.setText(""+df.format(Double.parseDouble(tvb1.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		// Part B grows by multiplying by (1 + rate / 100), the same growth as part A's prior +
		// prior × rate / 100. With 972 and a rate of 5, year 2 is 1020.6.
		tvb3.setText(""+df.format(Double.parseDouble(tvb2.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));		
		// As in part A, unchecking zeroes year 4, and each later B year is a multiple of it, so
		// years 4 to 10 are all 0.
		if(isChecked){
		tvb4.setText(""+df.format(Double.parseDouble(tvb3.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		}else{
			tvb4.setText("0");	
		}	
		tvb5.setText(""+df.format(Double.parseDouble(tvb4.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		tvb6.setText(""+df.format(Double.parseDouble(tvb5.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		tvb7.setText(""+df.format(Double.parseDouble(tvb6.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		tvb8.setText(""+df.format(Double.parseDouble(tvb7.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		tvb9.setText(""+df.format(Double.parseDouble(tvb8.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		tvb10.setText(""+df.format(Double.parseDouble(tvb9.getText().toString()) *
				(1+Double.parseDouble(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"))/100) ));
		
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Part A+B Sum
		
		tvab1.setText(""+df.format(Double.parseDouble(tva1.getText().toString().trim())
				+Double.parseDouble(tvb1.getText().toString().trim())));
		// Each A+B row adds the two displayed values of the same year. The trim() calls remove
		// surrounding spaces before parsing; the texts written above carry none. With 600 and
		// 1020.6, year 2 shows 1620.6.
		tvab2.setText(""+df.format(Double.parseDouble(tva2.getText().toString().trim())
				+Double.parseDouble(tvb2.getText().toString().trim())));
		tvab3.setText(""+df.format(Double.parseDouble(tva3.getText().toString().trim())
				+Double.parseDouble(tvb3.getText().toString().trim())));
		tvab4.setText(""+df.format(Double.parseDouble(tva4.getText().toString().trim())
				+Double.parseDouble(tvb4.getText().toString().trim())));
		tvab5.setText(""+df.format(Double.parseDouble(tva5.getText().toString().trim())
				+Double.parseDouble(tvb5.getText().toString().trim())));
		tvab6.setText(""+df.format(Double.parseDouble(tva6.getText().toString().trim())
				+Double.parseDouble(tvb6.getText().toString().trim())));
		tvab7.setText(""+df.format(Double.parseDouble(tva7.getText().toString().trim())
				+Double.parseDouble(tvb7.getText().toString().trim())));
		tvab8.setText(""+df.format(Double.parseDouble(tva8.getText().toString().trim())
				+Double.parseDouble(tvb8.getText().toString().trim())));
		tvab9.setText(""+df.format(Double.parseDouble(tva9.getText().toString().trim())
				+Double.parseDouble(tvb9.getText().toString().trim())));
		tvab10.setText(""+df.format(Double.parseDouble(tva10.getText().toString().trim())
				+Double.parseDouble(tvb10.getText().toString().trim())));
		
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Part A Sum
		tvas1.setText(""+df.format(Double.parseDouble(tva1.getText().toString().trim())
				+Double.parseDouble(tva2.getText().toString().trim())
				+Double.parseDouble(tva3.getText().toString().trim())
				+Double.parseDouble(tva4.getText().toString().trim())
				+Double.parseDouble(tva5.getText().toString().trim())
				+Double.parseDouble(tva6.getText().toString().trim())
				+Double.parseDouble(tva7.getText().toString().trim())
				+Double.parseDouble(tva8.getText().toString().trim())
				+Double.parseDouble(tva9.getText().toString().trim())				
				+Double.parseDouble(tva10.getText().toString().trim())		));
		// Part A Monthly Average
		tvama2.setText(""+df.format(( Double.parseDouble(tva1.getText().toString().trim())
				+Double.parseDouble(tva2.getText().toString().trim())
				+Double.parseDouble(tva3.getText().toString().trim())
				+Double.parseDouble(tva4.getText().toString().trim())
				+Double.parseDouble(tva5.getText().toString().trim())
				+Double.parseDouble(tva6.getText().toString().trim())
				+Double.parseDouble(tva7.getText().toString().trim())
				+Double.parseDouble(tva8.getText().toString().trim())
				+Double.parseDouble(tva9.getText().toString().trim())				
				+Double.parseDouble(tva10.getText().toString().trim()))/12/10));
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Part B Sum
		tvbs1.setText(""+df.format(Double.parseDouble(tvb1.getText().toString().trim())
				+Double.parseDouble(tvb2.getText().toString().trim())
				+Double.parseDouble(tvb3.getText().toString().trim())
				+Double.parseDouble(tvb4.getText().toString().trim())
				+Double.parseDouble(tvb5.getText().toString().trim())
				+Double.parseDouble(tvb6.getText().toString().trim())
				+Double.parseDouble(tvb7.getText().toString().trim())
				+Double.parseDouble(tvb8.getText().toString().trim())
				+Double.parseDouble(tvb9.getText().toString().trim())				
				+Double.parseDouble(tvb10.getText().toString().trim())	));
		// Part B Monthly Average
		tvbma2.setText(""+df.format((Double.parseDouble(tvb1.getText().toString().trim())
				+Double.parseDouble(tvb2.getText().toString().trim())
				+Double.parseDouble(tvb3.getText().toString().trim())
				+Double.parseDouble(tvb4.getText().toString().trim())
				+Double.parseDouble(tvb5.getText().toString().trim())
				+Double.parseDouble(tvb6.getText().toString().trim())
				+Double.parseDouble(tvb7.getText().toString().trim())
				+Double.parseDouble(tvb8.getText().toString().trim())
				+Double.parseDouble(tvb9.getText().toString().trim())				
				+Double.parseDouble(tvb10.getText().toString().trim()))/12/10));
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// Part AB Sum
		tvabs1.setText(""+df.format(Double.parseDouble(tvab1.getText().toString().trim())
				+Double.parseDouble(tvab2.getText().toString().trim())
				+Double.parseDouble(tvab3.getText().toString().trim())
				+Double.parseDouble(tvab4.getText().toString().trim())
				+Double.parseDouble(tvab5.getText().toString().trim())
				+Double.parseDouble(tvab6.getText().toString().trim())
				+Double.parseDouble(tvab7.getText().toString().trim())
				+Double.parseDouble(tvab8.getText().toString().trim())
				+Double.parseDouble(tvab9.getText().toString().trim())				
				+Double.parseDouble(tvab10.getText().toString().trim())	));
		// Part AB Monthly Average		
		tvabma2.setText(""+df.format((Double.parseDouble(tvab1.getText().toString().trim())
				+Double.parseDouble(tvab2.getText().toString().trim())
				+Double.parseDouble(tvab3.getText().toString().trim())
				+Double.parseDouble(tvab4.getText().toString().trim())
				+Double.parseDouble(tvab5.getText().toString().trim())
				+Double.parseDouble(tvab6.getText().toString().trim())
				+Double.parseDouble(tvab7.getText().toString().trim())
				+Double.parseDouble(tvab8.getText().toString().trim())
				+Double.parseDouble(tvab9.getText().toString().trim())				
				+Double.parseDouble(tvab10.getText().toString().trim()))/12/10));
		
		// The monthly averages divide a ten-year sum by 12 and then by 10, i.e. over 120 months; a
		// sum of 1200 gives 10. These two keys are written at once, each with its own commit, and
		// the whole table with them at the end of each update.
		mPrefs.edit().putString(Keys.SP42_B_MonAvg, tvbma2.getText().toString()).commit();
		mPrefs.edit().putString(Keys.SP42_A_MonAvg, tvama2.getText().toString()).commit();
		//////////////////////////////////////////////////////////////////////////////////////////////////////////
		// progressbar
		double baseA, baseB, baseAB;
		// The bars use year 10 as 100 percent when later years are projected. When unchecked,
		// years 4 to 10 are 0, so the last non-zero year, year 3, becomes the base instead.
		if(isChecked){
		baseA=Double.parseDouble(tva10.getText().toString());
		baseB=Double.parseDouble(tvb10.getText().toString());
		baseAB=Double.parseDouble(tvab10.getText().toString());
		}else{
		baseA=Double.parseDouble(tva3.getText().toString());
		baseB=Double.parseDouble(tvb3.getText().toString());
		baseAB=Double.parseDouble(tvab3.getText().toString());
		}    
		// Each bar is the row value divided by the base, times 100, truncated toward zero by the
		// int cast. With a base of 630, year 2 at 600 gives 95.238…, shown as 95. Year 1 of part A
		// is always "0", so its bar stays 0 whenever the base is positive.
		pba1.setProgress((int) ((Double.parseDouble(tva1.getText().toString()))/baseA*100));
		pba2.setProgress((int) ((Double.parseDouble(tva2.getText().toString()))/baseA*100));
		pba3.setProgress((int) ((Double.parseDouble(tva3.getText().toString()))/baseA*100));
		pba4.setProgress((int) ((Double.parseDouble(tva4.getText().toString()))/baseA*100));
		pba5.setProgress((int) ((Double.parseDouble(tva5.getText().toString()))/baseA*100));
		pba6.setProgress((int) ((Double.parseDouble(tva6.getText().toString()))/baseA*100));
		pba7.setProgress((int) ((Double.parseDouble(tva7.getText().toString()))/baseA*100));
		pba8.setProgress((int) ((Double.parseDouble(tva8.getText().toString()))/baseA*100));
		pba9.setProgress((int) ((Double.parseDouble(tva9.getText().toString()))/baseA*100));
		pba10.setProgress((int) ((Double.parseDouble(tva10.getText().toString()))/baseA*100));
		
		// Same scaling against the part B base. With the default 0 stitches per hour, every B year
		// and the base are 0, so each ratio is 0 / 0 = NaN, which the int cast turns into 0.
		pbb1.setProgress((int) ((Double.parseDouble(tvb1.getText().toString()))/baseB*100));
		pbb2.setProgress((int) ((Double.parseDouble(tvb2.getText().toString()))/baseB*100));
		pbb3.setProgress((int) ((Double.parseDouble(tvb3.getText().toString()))/baseB*100));
		pbb4.setProgress((int) ((Double.parseDouble(tvb4.getText().toString()))/baseB*100));
		pbb5.setProgress((int) ((Double.parseDouble(tvb5.getText().toString()))/baseB*100));
		pbb6.setProgress((int) ((Double.parseDouble(tvb6.getText().toString()))/baseB*100));
		pbb7.setProgress((int) ((Double.parseDouble(tvb7.getText().toString()))/baseB*100));
		pbb8.setProgress((int) ((Double.parseDouble(tvb8.getText().toString()))/baseB*100));
		pbb9.setProgress((int) ((Double.parseDouble(tvb9.getText().toString()))/baseB*100));
		pbb10.setProgress((int) ((Double.parseDouble(tvb10.getText().toString()))/baseB*100));
		
		// The A+B bars use their own base, so bar lengths compare years within one group and not
		// across groups.
		pbab1.setProgress((int) ((Double.parseDouble(tvab1.getText().toString()))/baseAB*100));
		pbab2.setProgress((int) ((Double.parseDouble(tvab2.getText().toString()))/baseAB*100));
		pbab3.setProgress((int) ((Double.parseDouble(tvab3.getText().toString()))/baseAB*100));
		pbab4.setProgress((int) ((Double.parseDouble(tvab4.getText().toString()))/baseAB*100));
		pbab5.setProgress((int) ((Double.parseDouble(tvab5.getText().toString()))/baseAB*100));
		pbab6.setProgress((int) ((Double.parseDouble(tvab6.getText().toString()))/baseAB*100));
		pbab7.setProgress((int) ((Double.parseDouble(tvab7.getText().toString()))/baseAB*100));
		pbab8.setProgress((int) ((Double.parseDouble(tvab8.getText().toString()))/baseAB*100));
		pbab9.setProgress((int) ((Double.parseDouble(tvab9.getText().toString()))/baseAB*100));
		pbab10.setProgress((int) ((Double.parseDouble(tvab10.getText().toString()))/baseAB*100));
		// Stores the freshly computed table, so a change of the checkbox is saved along with the
		// values it changed.
		saveToShareP();
	}
	
	/**
	 * Writes the checkbox state and every displayed row, sum and average as the formatted text
	 * shown. Each part uses the same key pattern: PB1 to PB10, then Sum and MonAvg. The method
	 * reads only view text and never recomputes, so it must run after updateView has filled the
	 * rows.
	 */
	private void saveToShareP(){
	    SharedPreferences.Editor editor = mPrefs.edit();
	      // Stored from the box itself rather than from the isChecked field.
	      editor.putBoolean(Keys.SP42_AS, cb1.isChecked());// boolean
	      //Part A
	      editor.putString(Keys.SP42_A_PB1, tva1.getText().toString());
	      editor.putString(Keys.SP42_A_PB2, tva2.getText().toString());
          editor.putString(Keys.SP42_A_PB3, tva3.getText().toString());
	      editor.putString(Keys.SP42_A_PB4, tva4.getText().toString());
	      editor.putString(Keys.SP42_A_PB5, tva5.getText().toString());
	      editor.putString(Keys.SP42_A_PB6, tva6.getText().toString());
	      editor.putString(Keys.SP42_A_PB7, tva7.getText().toString());
	      editor.putString(Keys.SP42_A_PB8, tva8.getText().toString());
	      editor.putString(Keys.SP42_A_PB9, tva9.getText().toString());
	      editor.putString(Keys.SP42_A_PB10, tva10.getText().toString());
	      //PartA Total(Sum)
	      editor.putString(Keys.SP42_A_Sum, tvas1.getText().toString());
	      // The two MonAvg keys were already committed in updateView; they are written again here
	      // with the same text.
	      editor.putString(Keys.SP42_A_MonAvg, tvama2.getText().toString());
	      //Part B
	      editor.putString(Keys.SP42_B_PB1, tvb1.getText().toString());
	      editor.putString(Keys.SP42_B_PB2, tvb2.getText().toString());
          editor.putString(Keys.SP42_B_PB3, tvb3.getText().toString());
	      editor.putString(Keys.SP42_B_PB4, tvb4.getText().toString());
	      editor.putString(Keys.SP42_B_PB5, tvb5.getText().toString());
	      editor.putString(Keys.SP42_B_PB6, tvb6.getText().toString());
	      editor.putString(Keys.SP42_B_PB7, tvb7.getText().toString());
	      editor.putString(Keys.SP42_B_PB8, tvb8.getText().toString());
	      editor.putString(Keys.SP42_B_PB9, tvb9.getText().toString());
	      editor.putString(Keys.SP42_B_PB10, tvb10.getText().toString());
	      //PartB Total(Sum)
	      editor.putString(Keys.SP42_B_Sum, tvbs1.getText().toString());
	      editor.putString(Keys.SP42_B_MonAvg, tvbma2.getText().toString());
          //PartA+B
	      editor.putString(Keys.SP42_AB_PB1, tvab1.getText().toString());
	      editor.putString(Keys.SP42_AB_PB2, tvab2.getText().toString());
        editor.putString(Keys.SP42_AB_PB3, tvab3.getText().toString());
	      editor.putString(Keys.SP42_AB_PB4, tvab4.getText().toString());
	      editor.putString(Keys.SP42_AB_PB5, tvab5.getText().toString());
	      editor.putString(Keys.SP42_AB_PB6, tvab6.getText().toString());
	      editor.putString(Keys.SP42_AB_PB7, tvab7.getText().toString());
	      editor.putString(Keys.SP42_AB_PB8, tvab8.getText().toString());
	      editor.putString(Keys.SP42_AB_PB9, tvab9.getText().toString());
	      editor.putString(Keys.SP42_AB_PB10, tvab10.getText().toString());
	      //PartAB Total(Sum)
	      editor.putString(Keys.SP42_AB_Sum, tvabs1.getText().toString());
	      editor.putString(Keys.SP42_AB_MonAvg, tvabma2.getText().toString());
	      // One commit applies every put above together and writes synchronously on the calling
	      // thread, so the stored table is replaced as a whole.
	      editor.commit();
	}
	
	@Override protected void onResume()
	{
		super.onResume();
		// Recomputes on each resume so that the rows reflect the preferences as they are at that
		// moment. On first launch this runs right after onCreate, so the table is computed and
		// saved twice.
		updateView();
		
	}

	


}

/*
 * Edits four import costs kept in the shared Head singleton (FOB, CIF, duty and trucking) and
 * shows a total cost equal to CIF plus duty plus trucking; FOB is stored but not added to it.
 * initData fills the fields from Head and computes the total. After that, a text watcher
 * recomputes the total and copies the fields into Head on each edit. Values go to the default
 * SharedPreferences on create, on each total update and on pause, and onResume reloads the fields
 * from Head.
 */
package com.valtelin.swf.investment;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class InvestmentMain extends Activity  {
	private SharedPreferences mPrefs;
	private TextView textView;
	/**
	 * Declared as TextView but assigned EditText views in findViewId: et1 is FOB, et2 CIF, et3
	 * duty and et4 the trucking charge.
	 */
	private TextView et1;
	private TextView et2;
	private TextView et3;
	private TextView et4;
	private TextView tvsum;
	Head mHead = Head.getInstance();
	/**
	 * Same two-decimal format with an English separator as the settings screen, so 1200.0 shows as
	 * "1200".
	 */
	final DecimalFormat df = new DecimalFormat("######0.##", new DecimalFormatSymbols(Locale.ENGLISH));

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.investment_main);

		Util.setLanguage(this);

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		findViewId();
		initData();

		ImageView backHome = (ImageView) findViewById(R.id.btn_back_home);
		backHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Util.backHome(InvestmentMain.this);
			}
		});
		
		TextWatcher watcher = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
				updateTVSum();
				saveHead();
			}
		};
		// The watcher is attached after the first initData, so that first fill does not fire it;
		// later initData calls from onResume do.
		et1.addTextChangedListener(watcher);
		et2.addTextChangedListener(watcher);
		et3.addTextChangedListener(watcher);
		et4.addTextChangedListener(watcher);
		
		// Stores the initial values once, including the label's formatted total.
		saveToShareP();
	}

	private void findViewId() {
		et1 = (EditText) findViewById(R.id.et_investment_FOB);
		et2 = (EditText) findViewById(R.id.et_investment_CIF);
		et3 = (EditText) findViewById(R.id.et_investment_duty);
		et4 = (EditText) findViewById(R.id.et_investment_charge);

		tvsum = (TextView) findViewById(R.id.tv_investment_cost);
	}

	private void initData() {

		// Head values are shown with up to two decimals, so 12.7 appears as "12.7". All four are
		// read first, because each setText on a resume copies the fields back into Head.
		double fob = mHead.fob, cif = mHead.cif, duty = mHead.duty, trucking = mHead.trucking;
		et1.setText(df.format(fob));
		et2.setText(df.format(cif));
		et3.setText(df.format(duty));
		et4.setText(df.format(trucking));

		Head.print(mHead);

		// The total leaves out FOB: CIF 800, duty 120.25 and trucking 30 give 950.25.
		double m = Double.parseDouble(Util.NullException(et2.getText().toString())) + Double.parseDouble(Util.NullException(et3.getText().toString())) + Double.parseDouble(Util.NullException(et4.getText().toString()));
		tvsum.setText(df.format(m));
		// save
		mPrefs.edit().putString(Keys.SP3_TotalCost, "" + m).commit();
		mPrefs.edit().putString(Keys.SP3_CIF, "" + Util.NullException(et2.getText().toString())).commit();
		
		// Recomputes the same total and stores the same two preferences again.
		updateTVSum();

		textView = (TextView) findViewById(R.id.tv_title_bar);
		textView.setText(Util.getStringFromRes(this,
				R.string.btn_investment_str));
	}
	
	/**
	 * Called after each edit and on pause. The text that Util.NullException returns must parse as
	 * a double, or Double.parseDouble throws NumberFormatException.
	 */
	public void saveHead(){
		mHead.fob = Double.parseDouble(Util.NullException(et1.getText().toString()));
		mHead.cif= Double.parseDouble(Util.NullException(et2.getText().toString()));
		mHead.duty= Double.parseDouble(Util.NullException(et3.getText().toString()));
		mHead.trucking= Double.parseDouble(Util.NullException(et4.getText().toString()));
	}
	
	/**
	 * Runs on every keystroke. The preference keeps the full sum (for example "1200.5"), and the
	 * label shows it with up to two decimals.
	 */
	public void updateTVSum(){
		// With CIF 100.125 and zero duty and trucking, the preference gets "100.125", while df's
		// half-even rounding shows "100.12".
		double m = Double.parseDouble(Util.NullException(et2.getText().toString())) + Double.parseDouble(Util.NullException(et3.getText().toString())) + Double.parseDouble(Util.NullException(et4.getText().toString()));
		tvsum.setText(df.format(m));
		mPrefs.edit().putString(Keys.SP3_TotalCost,""+m).commit();
		mPrefs.edit().putString(Keys.SP3_CIF,""+Util.NullException(et2.getText().toString())).commit();

	}
	
	public void saveToShareP() {
		// saveData
		SharedPreferences.Editor editor = mPrefs.edit();

				// FOB, duty and other are stored as raw field text without Util.NullException,
				// unlike CIF.
				editor.putString(Keys.SP3_FOB, ""+et1.getEditableText());
				editor.putString(Keys.SP3_CIF, Util.NullException(et2.getText().toString()));
				editor.putString(Keys.SP3_Duty,""+ et3.getEditableText());
				editor.putString(Keys.SP3_Other,""+ et4.getEditableText());
				// Here the total is the label text, with up to two decimals.
				editor.putString(Keys.SP3_TotalCost,""+ tvsum.getText());
		
				editor.commit();
			}
	
	/** CREAT MENU ITEM. */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Util.createMenu fills the menu; returning true lets it show.
		Util.createMenu(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item, marking it as handled here.
		Util.menuListener(this, item);
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Refills the fields from Head. With the watcher attached, each setText recomputes the
		// total and rewrites Head.
		initData();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// Head is updated before the preferences, so both hold the on-screen values when the
		// screen goes to the background.
		saveHead();
		saveToShareP();
	}
}

/*
 * Edits the production settings held in the shared Head singleton: working days per year, days per
 * month, hours per day, two stitch prices, a material rate and an annual interest rate. onCreate
 * finds the widgets and fills the spinners, loads Head's values into them, attaches the change
 * listeners, and then writes every widget value to the default SharedPreferences. After that, each
 * spinner pick or text edit updates both Head and the preferences, so they follow the screen while
 * it is open.
 */
package com.valtelin.swf.basicview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.Spinner;

import com.valtelin.swf.R;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class TabSetting extends Activity {

	/**
	 * Reused: it first holds the 1–31 day list, then is reassigned to the 1–24 hour list that
	 * stays on the hours spinner.
	 */
	ArrayAdapter<String> adapter;

	/**
	 * The days-per-month spinner's final adapter, built from the sp_bvf_set_1 string-array
	 * resource.
	 */
	private ArrayAdapter<CharSequence> adp1;
	private ArrayAdapter<CharSequence> adp2;

	/**
	 * The listeners and saveToShareP map a spinner position p to the value p + 1.
	 */
	ArrayList<String> m_aDayInMonth = new ArrayList<String>();
	ArrayList<String> m_aHoursInDay = new ArrayList<String>();

	private Spinner m_spDayInMonth;
	private Spinner m_spHoursInDay;

	private EditText m_edtWorkDay;
	private EditText m_edtNormalStit;
	private EditText m_edtSeqStitch;
	private EditText m_edtRawRate;
	private EditText m_edtIntrestRate;

	/**
	 * Process-wide singleton: bindData reads it, while saveHead and the spinner listeners write
	 * it.
	 */
	Head mHead = Head.getInstance();

	/**
	 * Gives at least one integer digit and at most two decimals with no trailing zeros, so 5.0
	 * shows as "5" and 1.256 as "1.26". English symbols keep '.' as the separator, so the shown
	 * text parses back with Double.parseDouble.
	 */
	final DecimalFormat df = new DecimalFormat("######0.##", new DecimalFormatSymbols(Locale.ENGLISH));

	private SharedPreferences mPrefs;// 声明参数(等于SharePreferences的对像)
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_view_factor_setting);

		Util.setLanguage(this);

		initControls();

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Runs before addChangeEvent attaches the text watcher, so these setText calls do not
		// trigger saveHead.
		bindData();

		addChangeEvent();

		// Writes the just-loaded values once, so the preferences hold this screen's values even if
		// the user changes nothing.
		saveToShareP();
	}

	private void addChangeEvent() {
		m_spDayInMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 is stored as "1"; for example, position 21 stores "22" and sets
				// work_month to 22.
				mPrefs.edit()
						.putString(Keys.SP22_DaysInMonth, "" + (position + 1))
						.commit();
				Head.getInstance().work_month = position + 1;

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}

		});

		m_spHoursInDay.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				mPrefs.edit()
						.putString(Keys.SP22_WorkHours, "" + (position + 1))
						.commit();

				// Position 23, the default chosen in initControls, gives 24.
				Head.getInstance().work_day = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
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
				// Runs after every change to any of the five fields. saveHead runs first, so if a
				// value fails to parse and throws, the preferences are not written.
				saveHead();
				saveToShareP();
			}
		};

		m_edtWorkDay.addTextChangedListener(watcher);
		m_edtNormalStit.addTextChangedListener(watcher);
		m_edtSeqStitch.addTextChangedListener(watcher);
		m_edtRawRate.addTextChangedListener(watcher);
		m_edtIntrestRate.addTextChangedListener(watcher);

	}

	private void bindData() {

		// The range checks keep setSelection inside the spinners. A value of 0 or less, or one
		// above the bound, leaves the default positions 30 and 23 from initControls in place.
		int workDayMonth = (int) mHead.work_month;
		int workHours = (int) mHead.work_day;

		// work_year is cast to int, so 250.0 shows as "250". The stitch prices use plain
		// concatenation, so 3.0 shows as "3.0", while the two rates go through df.
		m_edtWorkDay.setText(Util.NullException("" + (int) mHead.work_year));
		if (workDayMonth > 0 && workDayMonth < 32)
			m_spDayInMonth.setSelection(workDayMonth - 1);
		if (workHours > 0 && workHours < 25)
			m_spHoursInDay.setSelection(workHours - 1);

		m_edtNormalStit
				.setText(Util.NullException("" + mHead.n_stitch));
		m_edtSeqStitch.setText(Util.NullException("" + mHead.s_stitch));
		m_edtRawRate.setText(Util.NullException("" + df.format((mHead.r_matrial_rate))));
		m_edtIntrestRate.setText(Util.NullException("" + df.format((mHead.a_int_rate))));

		Log.v("test........", "" + workDayMonth);

	}

	private void initControls() {
		// 工作日数(每年)
		m_edtWorkDay = (EditText) findViewById(R.id.work_day);

		m_spDayInMonth = (Spinner) this.findViewById(R.id.sp_bvf_set_1);
		m_spHoursInDay = (Spinner) this.findViewById(R.id.sp_bvf_set_2);

		m_edtNormalStit = (EditText) this.findViewById(R.id.normal_stit);
		m_edtSeqStitch = (EditText) this.findViewById(R.id.seq_stitch);
		m_edtRawRate = (EditText) this.findViewById(R.id.raw_per);
		m_edtIntrestRate = (EditText) this.findViewById(R.id.seq_stitch_per);

		// 工作日数(毎月）
		for (int i = 1; i < 32; i++) {
			m_aDayInMonth.add("" + i);
		}

		// This list adapter is replaced a few lines below by adp1, and the day spinner keeps adp1.
		adapter = new ArrayAdapter<String>(this, R.layout.myspinner,
				m_aDayInMonth);
		adapter.setDropDownViewResource(R.layout.myspinner);
		m_spDayInMonth.setAdapter(adapter);

		adp1 = ArrayAdapter.createFromResource(this, R.array.sp_bvf_set_1,
				R.layout.myspinner);
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		m_spDayInMonth.setAdapter(adp1);
		// The default day is position 30, which the listener maps to 31.
		m_spDayInMonth.setSelection(30);

		// 工作時間
		for (int i = 1; i < 25; i++) {
			m_aHoursInDay.add("" + i);
		}

		adp2 = ArrayAdapter.createFromResource(this, R.array.sp_bvf_set_2,
				R.layout.myspinner);
		adp2.setDropDownViewResource(R.layout.myspinner);
		m_spHoursInDay.setAdapter(adp2);

		adapter = new ArrayAdapter<String>(this, R.layout.myspinner,
				m_aHoursInDay);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		// The hours spinner ends up with the 1–24 list in place of adp2, so bindData's bound of 1
		// to 24 matches its 24 items.
		m_spHoursInDay.setAdapter(adapter);

		m_spHoursInDay.setSelection(23);

	}

	/**
	 * Copies all five text fields into Head as doubles. The text that Util.NullException returns
	 * must be numeric, or Double.parseDouble throws NumberFormatException.
	 */
	private void saveHead() {

		mHead.work_year = Double.parseDouble(Util.NullException(""
				+ m_edtWorkDay.getEditableText()));
		mHead.n_stitch = Double.parseDouble(Util.NullException(""
				+ m_edtNormalStit.getText().toString()));
		mHead.s_stitch = Double.parseDouble(Util.NullException(""
				+ m_edtSeqStitch.getText().toString()));
		mHead.r_matrial_rate = Double.parseDouble(Util.NullException(""
				+ m_edtRawRate.getText().toString()));
		mHead.a_int_rate = Double.parseDouble(Util.NullException(""
				+ m_edtIntrestRate.getText().toString()));
	}

	/**
	 * Stores every value as a string read straight from the widgets, not from Head. commit writes
	 * synchronously, so each keystroke costs one disk write.
	 */
	public void saveToShareP() {

		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP22_DaysInYear,
				Util.NullException("" + m_edtWorkDay.getEditableText()));
		editor.putString(Keys.SP22_DaysInMonth,
				"" + (m_spDayInMonth.getSelectedItemPosition() + 1));
		editor.putString(Keys.SP22_WorkHours, ""
				+ (m_spHoursInDay.getSelectedItemPosition() + 1));
		editor.putString(Keys.SP22_PriceNormalS,
				Util.NullException("" + m_edtNormalStit.getEditableText()));
		editor.putString(Keys.SP22_PriceSeqS,
				Util.NullException("" + m_edtSeqStitch.getEditableText()));
		editor.putString(Keys.SP22_CostMaterial,
				Util.NullException("" + m_edtRawRate.getEditableText()));
		editor.putString(Keys.SP22_AnnualLoanRate,
				Util.NullException("" + m_edtIntrestRate.getEditableText()));
		editor.commit();
	}

}

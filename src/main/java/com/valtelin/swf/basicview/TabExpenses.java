/*
 * Edits five monthly expense figures and shows their total. The figures live in two stores at
 * once: the shared Head singleton, which holds the figures of an opened file, and the default
 * preferences under the SP21 keys. On creation the fields take the Head values, or the stored
 * values when no file is open; after that, every edit recomputes the total and writes all figures
 * to both stores. onResume reloads the fields from preferences, which is why onCreate stores the
 * shown values before it returns.
 */
package com.valtelin.swf.basicview;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class TabExpenses extends Activity {
	private Head mHead = Head.getInstance();
	private EditText et1;
	private EditText et2;
	private EditText et3;
	private EditText et4;
	private EditText et5;
	private TextView tvsum;
	/**
	 * ENGLISH symbols keep '.' as the decimal separator, so formatted text parses back with
	 * Double.parseDouble under any UI locale; the pattern drops trailing zeros and keeps up to two
	 * decimals, e.g. 1950.0 shows as "1950" and 0.5 as "0.5".
	 */
	final DecimalFormat df = new DecimalFormat("######0.##", new DecimalFormatSymbols(Locale.ENGLISH));
	private SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basic_view_factor_expenses);
		Util.setLanguage(this);
		findViewId();

		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

		// Fields start from the Head values of an opened file, else from the stored values, whose
		// defaults are 1000, 250, 300, 150 and 250 (sum 1950).
		et1.setText(df.format(mHead.o_salary));
		et2.setText(df.format(mHead.m_salary));
		et3.setText(df.format(mHead.d_cost));
		et4.setText(df.format(mHead.r_cost));
		et5.setText(df.format(mHead.u_cost));
		// updateView runs here before the watchers are attached, so loading stored values writes
		// nothing back.
		if (!mHead.isOpenHead())
			updateView();

		Head.print(mHead);

		// The total is recomputed from the fields instead of relying on the stored sum that
		// updateView may have set.
		double m = Double.parseDouble(Util.NullException(et1.getText()
				.toString()))
				+ Double.parseDouble(Util.NullException(et2.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et3.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et4.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et5.getText()
						.toString()));
		tvsum.setText("" + df.format(m));
		updateTVSum();
		// One watcher is shared by all five fields, so any change, including setText from
		// updateView, recomputes the total and saves every figure.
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
				// The total must be updated first, because the writes that follow store the text
				// of tvsum as the sum.
				updateTVSum();
				mPrefs.edit().putString(Keys.SP21_Sum, tvsum.getText().toString()).commit();
				saveToShareP();
				saveHead();
			}
		};
		et1.addTextChangedListener(watcher);
		et2.addTextChangedListener(watcher);
		et3.addTextChangedListener(watcher);
		et4.addTextChangedListener(watcher);
		et5.addTextChangedListener(watcher);

		// Stores the values now shown in the fields without waiting for an edit.
		saveToShareP();
	}

	private void findViewId() {
		et1 = (EditText) findViewById(R.id.et_operator_salary);
		et2 = (EditText) findViewById(R.id.et_basic_view_staff_sarary);
		et3 = (EditText) findViewById(R.id.et_basic_view_developing_cost);
		et4 = (EditText) findViewById(R.id.et_basic_view_rental_cost);
		et5 = (EditText) findViewById(R.id.et_basic_view_utility_cost);
		tvsum = (TextView) findViewById(R.id.tv_basic_view_sum_expenses);
	}

	/**
	 * Copies the parsed field values into the shared Head so it holds the edited figures.
	 */
	private void saveHead() {
		mHead.o_salary = Double.parseDouble(Util.NullException(et1.getText()
				.toString()));
		mHead.m_salary = Double.parseDouble(Util.NullException(et2.getText()
				.toString()));
		mHead.d_cost = Double.parseDouble(Util.NullException(et3.getText()
				.toString()));
		mHead.r_cost = Double.parseDouble(Util.NullException(et4.getText()
				.toString()));
		mHead.u_cost = Double.parseDouble(Util.NullException(et5.getText()
				.toString()));
	}

	public void updateTVSum() {
		double m = Double.parseDouble(Util.NullException(et1.getText()
				.toString()))
				+ Double.parseDouble(Util.NullException(et2.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et3.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et4.getText()
						.toString()))
				+ Double.parseDouble(Util.NullException(et5.getText()
						.toString()));
		tvsum.setText("" + (df.format(m)));
	}

	/**
	 * Writes the raw field text, not parsed numbers, plus the shown total; the final commit stores
	 * all six keys.
	 */
	public void saveToShareP() {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP21_OperSalary, et1.getEditableText().toString()).commit();
		editor.putString(Keys.SP21_StaffSalary, et2.getEditableText().toString());
		editor.putString(Keys.SP21_DevelopCost, et3.getEditableText().toString());
		editor.putString(Keys.SP21_Rental, et4.getEditableText().toString());
		editor.putString(Keys.SP21_UtilCost, et5.getEditableText().toString());
		editor.putString(Keys.SP21_Sum, tvsum.getText().toString());
		editor.commit();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// onResume also runs right after onCreate, and because onCreate already stored the shown
		// values, this reload keeps them; each setText here fires the watcher.
		updateView();
	}

	private void updateView() {
		et1.setText(mPrefs.getString(Keys.SP21_OperSalary, "1000"));
		et2.setText(mPrefs.getString(Keys.SP21_StaffSalary, "250"));
		et3.setText(mPrefs.getString(Keys.SP21_DevelopCost, "300"));
		et4.setText(mPrefs.getString(Keys.SP21_Rental, "150"));
		et5.setText(mPrefs.getString(Keys.SP21_UtilCost, "250"));
		tvsum.setText(mPrefs.getString(Keys.SP21_Sum, "0"));
	}
}

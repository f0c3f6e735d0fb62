/*
 * Edits seven maintenance inputs and keeps two copies of them in step: the shared Head singleton
 * and the default SharedPreferences. On start the fields are filled from Head when it reports
 * itself open, otherwise from saved preferences with fixed defaults. One TextWatcher, added only
 * after that fill, writes all seven fields to both stores after any edit. Both saves also run once
 * at the end of onCreate, so the stores hold the loaded values even if the user changes nothing.
 */
package com.valtelin.swf.maintenance;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import com.valtelin.swf.R;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

public class TabSet extends Activity {
    /**
     * The seven fields line up in this order with the seven Head fields and the seven preference
     * keys; every save and load method keeps the same order.
     */
    private EditText et1,et2,et3,et4,et5,et6,et7;
	/**
	 * The default preference store, which ProductivityMain clears completely when a design file is
	 * opened, so the next load from preferences shows the defaults.
	 */
	private SharedPreferences mPrefs;
    
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_setting);
		Util.setLanguage(this);
		findViewId();

    	mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		// When Head is open its in-memory values win over anything stored.
		if(Head.getInstance().isOpenHead())
			updateFromHead();
		else
			updateFromSP();
		
		// Added after the fields are filled, so the setText calls above do not trigger saves.
		TextWatcher textWatcher = new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				// Writes every field, not just the edited one, so both stores always hold a full
				// set.
				saveToShareP();
				saveHead();
			}
		};
		et1.addTextChangedListener(textWatcher);
		et2.addTextChangedListener(textWatcher);
		et3.addTextChangedListener(textWatcher);
		et4.addTextChangedListener(textWatcher);
		et5.addTextChangedListener(textWatcher);
		et6.addTextChangedListener(textWatcher);
		et7.addTextChangedListener(textWatcher);
		
		// Syncs both stores with what was just loaded, e.g. defaults after a cleared store.
		saveHead();
		saveToShareP();
		
	}

	private void findViewId(){
    	et1 = (EditText)findViewById(R.id.et_investment_FOB);
    	et2 = (EditText)findViewById(R.id.et_maintenance_maintenceCost);
    	et3 = (EditText)findViewById(R.id.et_maintenance_annualAPerS);
    	et4 = (EditText)findViewById(R.id.et_maintenance_ratioCost);
    	et5 = (EditText)findViewById(R.id.et_maintenance_failureTimest);
    	et6 = (EditText)findViewById(R.id.et_maintenance_increasingRate);
    	et7 = (EditText)findViewById(R.id.et_maintenance_errorRate);
    }
    
    /**
     * Each field's text goes through Util.NullException and then Double.parseDouble into the
     * matching Head field.
     */
    private void saveHead(){
    	
    	// A field holding only "." or "-" is read as 0, like an empty one.
    	Head.getInstance().w_period = Double.parseDouble(Util.NullException(et1.getText().toString()));
    	Head.getInstance().am_cost = Double.parseDouble(Util.NullException(et2.getText().toString()));
    	Head.getInstance().aac_part = Double.parseDouble(Util.NullException(et3.getText().toString()));
    	Head.getInstance().rpu_cost = Double.parseDouble(Util.NullException(et4.getText().toString()));
    	Head.getInstance().tfm_month = Double.parseDouble(Util.NullException(et5.getText().toString()));
    	Head.getInstance().air_service = Double.parseDouble(Util.NullException(et6.getText().toString()));
    	Head.getInstance().mer_output = Double.parseDouble(Util.NullException(et7.getText().toString()));
    	
    }
    
    private void saveToShareP(){
    	SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP41_WarrantyPeriod, Util.NullException(et1.getText().toString()));
		editor.putString(Keys.SP41_AMC, Util.NullException(et2.getText().toString()));
		editor.putString(Keys.SP41_CostA_S, Util.NullException(et3.getText().toString()));
		editor.putString(Keys.SP41_RatioUCost, Util.NullException(et4.getText().toString()));
		editor.putString(Keys.SP41_TimesFailure, Util.NullException(et5.getText().toString()));
		editor.putString(Keys.SP41_AnnualIncrRate, Util.NullException(et6.getText().toString()));
		editor.putString(Keys.SP41_MonErrorRate, Util.NullException(et7.getText().toString()));
		
		// commit writes synchronously, and it runs after every keystroke through the watcher.
		editor.commit();
    }
    
    private void updateFromSP(){
		// Defaults apply per key when it is missing, e.g. a cleared store gives "1", "0", "600",
		// "10", "1", "5", "5".
		et1.setText(mPrefs.getString(Keys.SP41_WarrantyPeriod, "1"));
		et2.setText(mPrefs.getString(Keys.SP41_AMC, "0"));
		et3.setText(mPrefs.getString(Keys.SP41_CostA_S, "600"));
		et4.setText(mPrefs.getString(Keys.SP41_RatioUCost, "10"));
		et5.setText(mPrefs.getString(Keys.SP41_TimesFailure, "1"));
		et6.setText(mPrefs.getString(Keys.SP41_AnnualIncrRate, "5"));
		et7.setText(mPrefs.getString(Keys.SP41_MonErrorRate, "5"));
    }
    
    /**
     * Concatenating a double with an empty string gives Java's double text, so 600 shows as
     * "600.0", not "600".
     */
    private void updateFromHead(){
    	et1.setText(Head.getInstance().w_period+"");
    	et2.setText(Head.getInstance().am_cost+"");
    	et3.setText(Head.getInstance().aac_part+"");
    	et4.setText(Head.getInstance().rpu_cost+"");
    	et5.setText(Head.getInstance().tfm_month+"");
    	et6.setText(Head.getInstance().air_service+"");
    	et7.setText(Head.getInstance().mer_output+"");
    	
    }

}

/*
 * Provides the machine-settings screen for a productivity estimate: spinners and text fields pick
 * the machine type, head count, stitch values, hook type, work area and layout margins, and each
 * change is written at once to the default SharedPreferences. Choosing a machine, a stitch value
 * or the normal/sequin radio mode rebuilds a CountDesignInfo from the design file path held by
 * TabInformation. The result is stored under SP10_TimeCal, and the finish-time label is redrawn
 * from it. Editing the area or the margins recomputes how many copies of the design fit the work
 * area, using the design size saved under the SP11 keys. onCreate binds views and listeners,
 * onResume reloads the widgets from preferences through updateView, and onPause writes the whole
 * widget state back.
 */
package com.valtelin.swf.productivity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.valtelin.swf.MainActivity;
import com.valtelin.swf.R;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.io.FileNotFoundException;
import java.util.ArrayList;

public class TabMachine extends Activity 
{
	/**
	 * Language code read once in onCreate; "ko" selects the alternate label format in both places
	 * that format the time.
	 */
	private String lang;
	private SharedPreferences mPrefs;
	/**
	 * Hook type strings saved under SP12_HookType; the sp5 position indexes this array, and
	 * updateView searches it for the saved string, so the entries must match what is saved.
	 */
	private static String Value[] = {"Standard", "Large"};
	/**
	 * Normal stitch values from highest to lowest, indexed by the sp3 position. A lower index
	 * means a higher value, so a machine's minimum index caps the highest value allowed: minimum
	 * index 4 allows at most "1300".
	 */
	public static String Value_normal_stitch[] = {"1500", "1450", "1400" ,"1350", "1300", "1250","1200", "1150", "1100" , "1050", "1000", "950", "900", "850", "800", "750", "700" };
	/**
	 * Sequin stitch values, highest first, indexed by the sp4 position in the same way; index 3 is
	 * "900".
	 */
	public static String Value_sequin_stitch[] = {"1200", "1100", "1000" , "900", "800" , "700" , "600" };
	/**
	 * Machine names in sp1 order. The exact string, including leading spaces as in " K [Multi]",
	 * is what gets saved and what updateView matches. Each index is also a row of
	 * MachineTypeChangeTable.
	 */
	public static String Value_machine[] = {"DM [Multi]", "JUMBO 56", "SB [Multi]" , " K [Multi]"," E [Multi]", "GE [Multi]", "DM [Small]"," K [Small]", " E [Small]", "SB 28 Heads"};
	/**
	 * Static flag that stays true while onCreate runs, so updateNumWork does not show its warning
	 * toast while the screen is first filled in.
	 */
	public static boolean isFromOnCreate = true;
		
	private EditText tvtypex, tvtypey;
	private TextView tvtime;
	ArrayAdapter<String> adapter;
	private Spinner sp1, sp2, sp3, sp4, sp5;
	private Spinner etx, ety, etoutline;
	private ArrayAdapter<CharSequence> adp1, adp2, adp3, adp4, adp5, adp6, adp7, adp8;
	/**
	 * false means normal mode (rb1 checked, the sp3 index goes to reReadDST); true means sequin
	 * mode (rb2 checked, the sp4 index goes to reReadDST). Saved under SP12_Max_RPM.
	 */
	private boolean whichRadioButton = true;
	private RadioButton rb1, rb2;
	ArrayList<String> list = new ArrayList<String>();
	ArrayList<String> list_normal_stitch = new ArrayList<String>();
	ArrayList<String> list_sequin_stitch = new ArrayList<String>();
	ArrayList<String> list_machine_select = new ArrayList<String>();
	ArrayList<String> list_number_heads = new ArrayList<String>();
	private TextView tvNumWork;
	private CheckBox cbNumWork;
	
	// per machine type: {minimum normal stitch index, minimum sequin stitch index, heads index}
	private int MachineTypeChangeTable[][] = new int [][]{
	/* DM   */{0, 0, 17},
	/* JUMBO*/{4, 0, 17},
	/* SB   */{6, 1, 17},
	/* K    */{10,3, 17},
	/* E    */{12,3, 17},
	/* GE   */{12,3, 17},
	/* DM   */{0, 0, 17},
	/* K    */{10,0, 17},
	/* E    */{10,2, 7 },
	/* SB   */{11,3, 27},
	};
	
	/**
	 * Order matters here: views are bound before any is touched, listeners are set before
	 * updateView fills the widgets, and the text watchers are attached last so the first setText
	 * calls do not trigger a save.
	 */
	@Override 
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
	    setContentView(R.layout.productivity_machine);
	    lang = Util.getApp(this).getLanguage();
	    Util.setLanguage(this);
	    findViewID();
	    mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
	    isFromOnCreate = true;
	    // The stored total is a decimal string cut down to whole seconds; "3725.6" gives 3725 s,
	    // which splits into 1 hour, 2 minutes and 5 seconds.
	    long timeFinishSec = (long) Double.parseDouble(mPrefs.getString(Keys.SP10_TimeCal, "0"));
		long timeSetHour = timeFinishSec/3600;
	    long timeSetMin = (timeFinishSec%3600)/60;
	    long timeSetSec = timeFinishSec%60;
	   
	    String dateStr = "";			
		// Hours are left out when zero. This format keeps seconds in both branches, while
		// updateNewEstiTime drops them once hours are present.
		if (timeSetHour == 0)
		{
			if(lang.equals("ko"))
				dateStr = "    " + timeSetMin+ " \ubd84 " + timeSetSec+" \ucd08 ";
			else
				dateStr = timeSetMin + " Min "+ timeSetSec+" Sec";
		}
		
		else 
		{
			if(lang.equals("ko"))
				dateStr = timeSetHour+ " \uc2dc\uac04 "+ timeSetMin + " \ubd84 "+ timeSetSec +" \ucd08 ";
			else
				dateStr = timeSetHour+ " Hour " + timeSetMin + " Min " + timeSetSec + " Sec";
			
		}		
		tvtime.setText(dateStr);
		whichRadioButton = mPrefs.getBoolean(Keys.SP12_Max_RPM, false);
		
		// These start positions are provisional; updateView at the end of onCreate moves each
		// spinner to its saved value.
		sp1.setSelection(5);
	    sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// The previous machine is read before the new one is written, so a real change can
				// be told apart from reselecting the same machine.
				String sp1Saved = mPrefs.getString(Keys.SP12_Machine, "GE [Multi]");
				mPrefs.edit().putString(Keys.SP12_Machine, Value_machine[arg2]).commit();
				// Only on a real change are heads, normal stitch and sequin stitch reset from the
				// machine's table row. Example: "K [Multi]" at position 3 gives heads position 17
				// (saved as 18), normal index 10 ("1000") and sequin index 3 ("900").
				if(!sp1Saved.equals(Value_machine[sp1.getSelectedItemPosition()])) {
					sp2.setSelection(MachineTypeChangeTable[arg2][2]);
					sp3.setSelection(MachineTypeChangeTable[arg2][0]);
					sp4.setSelection(MachineTypeChangeTable[arg2][1]);
					sp3CurPos = MachineTypeChangeTable[arg2][0];
					sp4CurPos = MachineTypeChangeTable[arg2][1];
				}
				saveToShareP();
				// The stitch index that feeds the calculation follows the radio mode: sp3 in
				// normal mode, sp4 in sequin mode.
				int maxRPM;
				if(!whichRadioButton)
					maxRPM = sp3CurPos;
				else 
					maxRPM = sp4CurPos;
				reReadDST(arg2, maxRPM);
				updateNewEstiTime();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
	    // Heads are saved as a count and shown as count minus one, so the default "18" selects
	    // position 17.
	    int sp2_selection = Integer.parseInt(mPrefs.getString(Keys.SP12_Heads,"18"))-1;
	    sp2.setSelection(sp2_selection);
		sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Adds one to the position to turn it back into a count, the inverse of the load
				// in onCreate.
				mPrefs.edit().putString(Keys.SP12_Heads, (arg2+1)+"").commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		sp3.setSelection(12);
		sp3CurPos = sp3.getSelectedItemPosition();
		sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				
				// A position below the machine's minimum index, which is a higher value than its
				// table row allows, is pushed back to that minimum.
				int mostValue = MachineTypeChangeTable[sp1.getSelectedItemPosition()][0];
             
                if (arg2 < mostValue){
                     sp3.setSelection(mostValue);
                }
                sp3CurPos = arg2;
                mPrefs.edit().putString(Keys.SP12_Normal_Stitch, Value_normal_stitch[arg2]).commit();
                // A normal stitch change reruns the calculation only in normal mode, but the label
                // is redrawn either way.
                if(!whichRadioButton) {
                	int maxRPM = sp3CurPos;
                	reReadDST(sp1.getSelectedItemPosition(), maxRPM);
                }
                updateNewEstiTime();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		sp4.setSelection(3);
		sp4CurPos = sp4.getSelectedItemPosition();
		sp4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Same minimum rule as sp3, using the sequin column of the machine's row.
				int mostValue = MachineTypeChangeTable[sp1.getSelectedItemPosition()][1];
               
                if (arg2 < mostValue){
                     sp4.setSelection(mostValue);
                }
                sp4CurPos = arg2;
                mPrefs.edit().putString(Keys.SP12_Sequin_Stitch, Value_sequin_stitch[arg2]).commit();
                // Unlike sp3, a sequin change both reruns the calculation and redraws the label
                // only in sequin mode.
                if(whichRadioButton) {
                	int maxRPM = sp4CurPos;
                	reReadDST(sp1.getSelectedItemPosition(), maxRPM);
                	updateNewEstiTime();
                }
                
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		sp5.setSelection(0);
		sp5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// Saves the hook type string rather than the position; updateView maps it back by
				// searching Value.
				mPrefs.edit().putString(Keys.SP12_HookType, Value[arg2]).commit();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		whichRadioButton = mPrefs.getBoolean(Keys.SP12_Max_RPM, false);
		rb1.setChecked(!whichRadioButton);
		
		// The two buttons are kept exclusive by hand: each click forces its own mode flag, checks
		// itself, unchecks the other, then saves and recalculates with the matching stitch index.
		rb1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(whichRadioButton) // rb1 has not been yet checked
					whichRadioButton = !whichRadioButton;	
				rb1.setChecked(true);
				rb2.setChecked(false);
				mPrefs.edit().putBoolean(Keys.SP12_Max_RPM, whichRadioButton).commit();
				reReadDST(sp1.getSelectedItemPosition(), sp3CurPos);
				updateNewEstiTime();
				
			}
		});
		
		rb2.setChecked(whichRadioButton);
		rb2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(!whichRadioButton)
					whichRadioButton = !whichRadioButton;
				rb2.setChecked(true);
				rb1.setChecked(false);
				mPrefs.edit().putBoolean(Keys.SP12_Max_RPM, whichRadioButton).commit();
				reReadDST(sp1.getSelectedItemPosition(), sp4CurPos);
				updateNewEstiTime();
				
			}
		});
		cbNumWork.setChecked(mPrefs.getBoolean(Keys.SP12_NumWorkCheckB, false));
		
		// Each toggle is saved. Turning the box on runs popMessage, which warns when the saved
		// work count is zero.
		cbNumWork.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
						mPrefs.edit().putBoolean(Keys.SP12_NumWorkCheckB, isChecked).commit();
						if(isChecked)
							popMessage();
				}
		});
			
		tvtypex.setText(mPrefs.getString(Keys.SP12_MachineX, "330"));
		tvtypey.setText(mPrefs.getString(Keys.SP12_MachineY, "1000"));
		// Shared by both area fields. Any edit saves both sizes and all three margins together,
		// then recomputes the work count from the saved values.
		TextWatcher watcher = new TextWatcher()
		{
			@Override
			public void afterTextChanged(Editable s) 
			{
				SharedPreferences.Editor editor = mPrefs.edit();
				editor.putString(Keys.SP12_MachineX, Util.NullException(tvtypex.getEditableText().toString()));
				editor.putString(Keys.SP12_MachineY, Util.NullException(tvtypey.getEditableText().toString()));
				// Margins are saved as ten times the spinner position.
				editor.putString(Keys.SP12_LayoutX, (etx.getSelectedItemPosition()*10) + "");
		    	editor.putString(Keys.SP12_LayoutY, (ety.getSelectedItemPosition()*10) + "");
		    	editor.putString(Keys.SP12_LayoutOutline, (etoutline.getSelectedItemPosition()*10) + "");
				editor.commit();
				updateNumWork();
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				
			}
		};
		
		// Loading divides by ten, so the default "50" selects position 5, and a value that is not
		// a multiple of ten rounds down.
		int etx_selection = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutX,"50"));
		etx.setSelection((etx_selection)/10);
		etx.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				mPrefs.edit().putString(Keys.SP12_LayoutX, arg2*10 +"").commit();
				updateNumWork();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		int ety_selection = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutY, "50"));
		ety.setSelection((ety_selection)/10);
		ety.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				mPrefs.edit().putString(Keys.SP12_LayoutY, arg2*10 +"").commit();
				updateNumWork();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		
		int outline_selection = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutOutline, "30"));
		etoutline.setSelection((outline_selection)/10);
		etoutline.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				mPrefs.edit().putString(Keys.SP12_LayoutOutline, arg2*10 +"").commit();
				updateNumWork();
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}		
		});
		// Attached only now, after the fields were filled from preferences, so that filling did
		// not fire the watcher. The later setText calls in updateView do fire it.
		tvtypex.addTextChangedListener(watcher); 
		tvtypey.addTextChangedListener(watcher);  
		// updateView places every widget at its saved value, then saveToShareP writes the full
		// state back, which also writes any key that was absent. Only after that is the
		// quiet-start flag cleared.
		updateView();
		saveToShareP();
		isFromOnCreate = false;
	}
	/**
	 * Binds every widget and gives each spinner an adapter built from its resource array; it must
	 * run before onCreate touches any view. The three margin spinners use the same array, each
	 * through its own adapter.
	 */
	private void findViewID()
	{
		sp1 = (Spinner) findViewById(R.id.spinner_machine_1);
		adp1 = ArrayAdapter.createFromResource(this, R.array.spinner_machine_select, R.layout.myspinner);
		adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp1.setAdapter(adp1);
		
		sp2 = (Spinner) findViewById(R.id.spinner_machine_4);
		adp2 = ArrayAdapter.createFromResource(this, R.array.sp_machine_2, R.layout.myspinner);
		adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp2.setAdapter(adp2);
		
		sp3 = (Spinner) findViewById(R.id.spinner_machine_5);
		adp3 = ArrayAdapter.createFromResource(this, R.array.sp_machine_5, R.layout.myspinner);
		adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp3.setAdapter(adp3);
		
		sp4 = (Spinner) findViewById(R.id.spinner_machine_6);
		adp4 = ArrayAdapter.createFromResource(this, R.array.sp_machine_6, R.layout.myspinner);
		adp4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp4.setAdapter(adp4);
		
		sp5 = (Spinner) findViewById(R.id.spinner_machine_7);
		adp5 = ArrayAdapter.createFromResource(this, R.array.sp_machine_7, R.layout.myspinner);
		adp5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		sp5.setAdapter(adp5);
		
		rb1 = (RadioButton) findViewById(R.id.productive_layout_1);
		rb2 = (RadioButton) findViewById(R.id.productive_layout_2);
		
		tvtypex = (EditText) findViewById(R.id.et_machine_x);
		tvtypey = (EditText) findViewById(R.id.et_machine_y);
		
		etx = (Spinner) findViewById(R.id.et_layout_x);
		adp6 = ArrayAdapter.createFromResource(this, R.array.sp_product_layoutmagin, R.layout.myspinner);
		adp6.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		etx.setAdapter(adp6);
		
		ety = (Spinner) findViewById(R.id.et_layout_y);
		adp7 = ArrayAdapter.createFromResource(this, R.array.sp_product_layoutmagin, R.layout.myspinner);
		adp7.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		ety.setAdapter(adp7);
			
		etoutline = (Spinner) findViewById(R.id.et_layout_outline);
		adp8 = ArrayAdapter.createFromResource(this, R.array.sp_product_layoutmagin, R.layout.myspinner);
		adp8.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		etoutline.setAdapter(adp8);
		
		tvtime = (TextView) findViewById(R.id.tv_finish_time);
		
		tvNumWork = (TextView) findViewById(R.id.pro_mach_numWork_text);
		cbNumWork = (CheckBox) findViewById(R.id.pro_mach_numWork_checkBox);
		
	}
	/**
	 * Writes the whole widget state in one commit: strings from the Value arrays by spinner
	 * position, heads as position plus one, margins as position times ten, and the current
	 * finish-time and work-count label texts. Each position must lie inside its array or the
	 * lookup throws.
	 */
	private void saveToShareP()
	{

		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP12_Machine, Value_machine[sp1.getSelectedItemPosition()]);
		editor.putString(Keys.SP12_MachineX, tvtypex.getEditableText().toString());
		editor.putString(Keys.SP12_MachineY, tvtypey.getEditableText().toString());

		editor.putString(Keys.SP12_Heads, (sp2.getSelectedItemPosition()+1) + "");
		editor.putString(Keys.SP12_Normal_Stitch, Value_normal_stitch[sp3.getSelectedItemPosition()]);
		editor.putString(Keys.SP12_Sequin_Stitch, Value_sequin_stitch[sp4.getSelectedItemPosition()]);
		editor.putBoolean(Keys.SP12_Max_RPM, whichRadioButton);
		editor.putString(Keys.SP12_HookType, Value[sp5.getSelectedItemPosition()]);
		
		editor.putString(Keys.SP12_LayoutX, (etx.getSelectedItemPosition()*10) + "");
		editor.putString(Keys.SP12_LayoutY, (ety.getSelectedItemPosition()*10) + "");
		editor.putString(Keys.SP12_LayoutOutline, (etoutline.getSelectedItemPosition()*10) + "");
		
		editor.putString(Keys.SP12_FinishTime, tvtime.getText().toString());
		editor.putBoolean(Keys.SP12_NumWorkCheckB, cbNumWork.isChecked());
		editor.putString(Keys.SP12_NumWorkValue, tvNumWork.getText().toString());
		
		editor.commit();
	}
	/**
	 * Recomputes the design total from the file whose path TabInformation holds. It uses the saved
	 * thread breakage time (default "5"), the machine position and the chosen stitch index, and
	 * saves the total as a string under SP10_TimeCal. If the file is missing, the stack trace is
	 * printed and the previous total stays in place.
	 */
	protected void reReadDST(int machineType, int maxRPM) {
		try {
			double ThrdBrk = Double.parseDouble(mPrefs.getString(Keys.SP13_BreakageTime, "5"));
            CountDesignInfo designInfo = new CountDesignInfo(TabInformation.filePathName, ThrdBrk, machineType, maxRPM);
            mPrefs.edit().putString(Keys.SP10_TimeCal, designInfo.myCouInfo.getM_totalCal()+"").commit();
        } catch (FileNotFoundException e) {            
            e.printStackTrace();
        }
	}
	/**
	 * Formats the saved total for the label and writes it back as whole seconds, so "3725.6" is
	 * saved again as "3725". With hours present only hours and minutes are shown, so 3725 s reads
	 * "1 Hour 2 Min ".
	 */
	protected void updateNewEstiTime() {
	    long timeFinishSec = (long) Double.parseDouble(mPrefs.getString(Keys.SP10_TimeCal, "0"));
		long timeSetHour = timeFinishSec/3600;
		long  timeSetMin = (timeFinishSec%3600)/60;
	    long timeSetSec = timeFinishSec%60;
	    
	    String dateStr = "";	    
	    if (timeSetHour == 0)
		{
	    	if(lang.equals("ko"))
	    		dateStr = "    " + timeSetMin+ " \ubd84 " + timeSetSec+" \ucd08 ";
	    	else
	    		dateStr = timeSetMin + " Min "+ timeSetSec+" Sec";
		}
	    
		else 
		{
			if(lang.equals("ko"))
				dateStr = "    " + timeSetHour+ " \uc2dc\uac04 "+ timeSetMin + " \ubd84 ";
			else
				dateStr = timeSetHour+ " Hour " + timeSetMin + " Min ";
		}
		tvtime.setText(dateStr);
		mPrefs.edit().putString(Keys.SP10_TimeCal, timeFinishSec + "").commit();
	}
	/**
	 * After the default back handling finishes this screen, MainActivity is started with the flags
	 * Util.setIntentFlag puts on the intent.
	 */
	@Override
	public void onBackPressed() 
	{
		super.onBackPressed();
		Intent intent = new Intent();
	    Util.setIntentFlag(intent);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
	/**
	 * Reloads every widget from preferences, using defaults for missing keys, then refreshes the
	 * time label and the work count. Setting positions here can fire the spinner listeners and the
	 * area text watcher, which write the values back.
	 */
	private void updateView()
	{
		String machType = mPrefs.getString(Keys.SP12_Machine, "GE [Multi]");
		int i=0;
		// If no name matches, i ends at Value_machine.length, one past the last position.
		for (i=0; i<Value_machine.length; ++i) {
			if (machType.equals(Value_machine[i])) {
				break;
			}
		}
		sp1.setSelection(i);
		tvtypex.setText(mPrefs.getString(Keys.SP12_MachineX, "330"));
		tvtypey.setText(mPrefs.getString(Keys.SP12_MachineY, "1000"));
		int sp2_selection = Integer.parseInt(mPrefs.getString(Keys.SP12_Heads, "18"))-1;
		sp2.setSelection(sp2_selection);
		String sp3str = mPrefs.getString(Keys.SP12_Normal_Stitch, "1500");
		int sp3count = 0;
		// This search has no bound of its own and relies on the saved value being one of the
		// array's entries; the sequin and hook searches below work the same way.
		for (sp3count=0; !sp3str.equals(Value_normal_stitch[sp3count]);sp3count++);
		sp3.setSelection(sp3count);
		
		String sp4str = mPrefs.getString(Keys.SP12_Sequin_Stitch, "1200");
		int sp4count = 0;
		for (sp4count=0; !sp4str.equals(Value_sequin_stitch[sp4count]);sp4count++);
		sp4.setSelection(sp4count);
		
		whichRadioButton = mPrefs.getBoolean(Keys.SP12_Max_RPM, false); 
		rb1.setChecked(!whichRadioButton);
		rb2.setChecked(whichRadioButton);
		String sp5str = mPrefs.getString(Keys.SP12_HookType, "Standard");
		int sp5count = 0;
		for (sp5count=0; !sp5str.equals(Value[sp5count]);sp5count++);
		sp5.setSelection(sp5count);
		
		int etxStr = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutX, "50"))/10;
		etx.setSelection(etxStr);
		
		int etyStr = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutY, "50"))/10;
		ety.setSelection(etyStr);
		
		int etoutlineStr = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutOutline, "30"))/10;
		etoutline.setSelection(etoutlineStr);
		
		cbNumWork.setChecked(mPrefs.getBoolean(Keys.SP12_NumWorkCheckB, false));
		
		updateNewEstiTime();
		updateNumWork();
	}
	/**
	 * Counts how many copies of the design fit in the work area. The outline margin is taken off
	 * both sides of each axis. The first copy takes only its own size and each further copy its
	 * size plus the gap, but every step needs room for size plus gap.
	 */
	private void updateNumWork() {
		double Div_x=0, Div_y=0;
		double Rxx, Ryy;				
		int LM = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutOutline, "30"));
		int XM = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutX, "50"));
		int YM = Integer.parseInt(mPrefs.getString(Keys.SP12_LayoutY, "50"));
		double Dx = Double.parseDouble(mPrefs.getString(Keys.SP11_X_Size, "0"));
		double Dy = Double.parseDouble(mPrefs.getString(Keys.SP11_Y_Size, "0"));
		
		double Wx = Double.parseDouble(mPrefs.getString(Keys.SP12_MachineX, "0"));
		double Wy = Double.parseDouble(mPrefs.getString(Keys.SP12_MachineY, "0"));
		
		// A missing size leaves the saved count and the label unchanged. The toast is shown only
		// when the flag set during onCreate is false.
		if(Wx == 0 || Wy == 0 || Dx == 0 || Dy == 0) {
			if(!isFromOnCreate)
				Toast.makeText(this, "Area or Design is not correct", Toast.LENGTH_SHORT).show();
			return;
		}
		
		Rxx = Wx - LM*2; 
		Ryy = Wy - LM*2;
		
		// Example: width 330 with outline 30 leaves 270, with a gap of 50 and a design of 100. 270
		// ≥ 150 takes 100, leaving 170 and one copy. 170 ≥ 150 takes 150, leaving 20 and two
		// copies. 20 < 150 stops, so Div_x is 2.
		while (Rxx >= XM + Dx) {
			if (Div_x == 0)
				Rxx -= Dx;
			else
				Rxx -= (XM + Dx);
			Div_x++;
		}
		// Height works the same way: 1000 with outline 30 leaves 940. A gap of 50 and a design of
		// 200 give 740, 490 and 240, then stop at 240 < 250 with Div_y 3, so 2 × 3 = 6 works in
		// all.
		while (Ryy >= YM + Dy) {
			if (Div_y == 0)
				Ryy -= Dy;
			else
				Ryy -= (YM + Dy);
			Div_y++;
		}
		
		// If the outline is wider than half the area, the remainder starts negative, both loops
		// are skipped, and the count is 0.
		int TQnty = (int)(Div_x * Div_y);
	
		mPrefs.edit().putString(Keys.SP12_NumWorkValue, TQnty+"").commit();
		tvNumWork.setText(TQnty+"");
		
	}
	/**
	 * Also runs right after onCreate, so on first start updateView runs twice, the second time
	 * with isFromOnCreate already false.
	 */
	@Override
	protected void onResume() 
	{
		super.onResume();
		updateView();
	}
	/**
	 * Saves the full widget state whenever the screen leaves the foreground.
	 */
	@Override
	protected void onPause() 
	{
		super.onPause();
		saveToShareP();
	}
	
	/**
	 * Reads the count updateNumWork last saved. When it is zero, a non-cancelable dialog appears
	 * whose OK button unchecks the box, which saves false through the checkbox listener. Any other
	 * count shows nothing.
	 */
	private void popMessage () {
		
		int numberofWork = Integer.parseInt(mPrefs.getString(Keys.SP12_NumWorkValue, "0"));
		if( numberofWork == 0) {
			AlertDialog.Builder builder = new AlertDialog.Builder(TabMachine.this);
			builder.setTitle(Util.getStringFromRes(this, R.string.pro_mach_message))
				   .setIcon(android.R.drawable.ic_dialog_alert)
				   .setCancelable(false)
				   .setPositiveButton("OK",
				    new DialogInterface.OnClickListener() {
				     @Override
				     public void onClick(DialogInterface dialog, int id) {
				    	 cbNumWork.setChecked(false);
				     }
			});
	
			builder.show();
	
		}
	}
	/**
	 * Last selected normal and sequin stitch indices, passed to reReadDST according to the radio
	 * mode; onCreate seeds them from sp3 and sp4.
	 */
	int sp3CurPos = 0;
	int sp4CurPos = 0;
}

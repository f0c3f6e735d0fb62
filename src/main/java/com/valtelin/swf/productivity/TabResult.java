/*
 * Computes a production estimate from five spinner choices and from design figures that other
 * screens left in the default SharedPreferences: breakage time, bobbin change time, total lost
 * time, products per shift, stitches per head and stitches per hour. The preferences are the
 * shared state. Each spinner listener stores its position and then calls updataView. updataView
 * recomputes every result in a fixed order, because each step reads the text or preference written
 * by the step before it. A breakage-time change first calls reReadDST to re-count the design file.
 * onResume recomputes everything and writes all values back.
 */
package com.valtelin.swf.productivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.valtelin.swf.MainActivity;
import com.valtelin.swf.R;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class TabResult extends Activity {

    private Spinner sp1, sp2, sp3, sp4, sp5;
    private TextView tv1,tv2,tvLossTime,tv3, tvStitch,tv5;
    private ArrayAdapter<CharSequence> adp1, adp2, adp3, adp4, adp5;// adapter
    ArrayAdapter<String> adapter;
    ArrayList<String> list_provductivity_breakage = new ArrayList<String>();
    int provductivity_breakage, bobbin_change,  loss_time;
    double total_stitch, product_shift;
    int sum, stitch_perHead;
    double sum_loss_time, working_hour;
    private SharedPreferences mPrefs;
    /**
     * Two-decimal pattern with no grouping and with English symbols, so the text uses '.' and no
     * separators. tvLossTime text is later read back with Double.parseDouble, which would reject a
     * locale comma.
     */
    final DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.ENGLISH));
    /**
     * Replaced on each successful reReadDST. It keeps its previous value, which is null before the
     * first read, when the design file is not found.
     */
    CountDesignInfo designInfo = null;				// To count design information 
    /**
     * Eight per-length stitch counts copied from designInfo and stored as SP11_PB1 to SP11_PB8 in
     * array order.
     */
    int[] m_StiInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.productivity_result);
        Util.setLanguage(this);

        // The views and adapters must exist before the setSelection calls and listeners below use
        // them.
        findViewId();
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);

        // listen to spinner 1
        sp1.setSelection(20);
        // The sum written to tvLossTime here is replaced at once by updataView, which recomputes
        // total lost time from the stored preferences.
        sp1.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                provductivity_breakage = position;
                sum = provductivity_breakage + bobbin_change + loss_time;
                tvLossTime.setText("" + sum);
                //store data to sharePreference
                mPrefs.edit().putString(Keys.SP13_BreakageTB, "" + position).commit();
                //update the result views
                updataView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp2.setSelection(20);
        // The stored position itself, not the item text, is what updateTV2 multiplies by.
        sp2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {

                mPrefs.edit().putString(Keys.SP13_BobbinChangeSPinner, "" + position).commit();
                //update the result views
                updataView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        sp3.setSelection(10);
        // The stored position is added as is to the total lost time in updatetvLossTime.
        sp3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                mPrefs.edit().putString(Keys.SP13_LossTime, "" + position).commit();
                //update the result views
                updataView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*--update data for TB--*/
        sp4.setSelection(0);
        sp4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                //store data to sharePreference
                mPrefs.edit().putString(Keys.SP13_BreakageTime, "" + position).commit();
                // The breakage value feeds the design count, so reReadDST must run before
                // updataView. Otherwise the results would use the design figures from the previous
                // read.
                reReadDST();
                updataView();

            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        /*update data from spinner 5*/
        //update TS per hour 
        sp5.setSelection(11);
        //show default TS per hour and store data to shareP
        tv5.setText("" + stitch_perHead / 13);
        // The tv5 text set just above is 0, because stitch_perHead is not computed until
        // updataView runs in onResume. Hours are stored as position + 1, so the position 11
        // selected above means 12 hours.
        sp5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view,
                                       int position, long id) {
                //store data to sharePreference
                mPrefs.edit().putString(Keys.SP13_WorkingHours, "" + (position + 1)).commit();
                //update TS PH when select working hour
                updataView();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //store tv5 to sharedP
        mPrefs.edit().putString(Keys.SP13_StitchesPerHour, tv5.getText().toString()).commit();

    }

    private void findViewId() {
        sp1 = (Spinner) findViewById(R.id.sp_pro_res_1);
        // The first four spinners share the sp_product_mach_1 list and sp5 uses sp_product_mach_2.
        // Positions rather than item text are stored, so every default passed to setSelection must
        // lie within these arrays.
        adp1 = ArrayAdapter.createFromResource(this,R.array.sp_product_mach_1, R.layout.myspinner);
        adp1.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp1.setAdapter(adp1);
        sp2 = (Spinner) findViewById(R.id.sp_pro_res_2);
        adp2 = ArrayAdapter.createFromResource(this,R.array.sp_product_mach_1, R.layout.myspinner);
        adp2.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp2.setAdapter(adp2);
        sp3 = (Spinner) findViewById(R.id.sp_pro_res_3);
        adp3 = ArrayAdapter.createFromResource(this,R.array.sp_product_mach_1, R.layout.myspinner);
        adp3.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp3.setAdapter(adp3);
        sp4 = (Spinner) findViewById(R.id.sp_pro_res_4);
        adp4 = ArrayAdapter.createFromResource(this,R.array.sp_product_mach_1, R.layout.myspinner);
        adp4.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp4.setAdapter(adp4);
        sp5 = (Spinner) findViewById(R.id.sp_pro_res_5);
        adp5 = ArrayAdapter.createFromResource(this,R.array.sp_product_mach_2, R.layout.myspinner);
        adp5.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        sp5.setAdapter(adp5);

        tv1 = (TextView) findViewById(R.id.TB_output);
        tv2 = (TextView) findViewById(R.id.BobbinChange);
        tvLossTime = (TextView) findViewById(R.id.TotalTime_output);
        tv3 = (TextView) findViewById(R.id.ProductShift);
        tvStitch = (TextView) findViewById(R.id.stitchPerHead);
        tv5 = (TextView) findViewById(R.id.stitchesPerAnHour);
    }

    /*Tap Result View Auto Update*/
    /*update Total Breakage time*/
    private void updateTV1() {
        //break tool one hour / spin
        int sp1_int = Integer.parseInt(mPrefs.getString(Keys.SP13_BreakageTB, "20"));
        //break time spin, from spin4
        int sp4_int = Integer.parseInt(mPrefs.getString(Keys.SP13_BreakageTime, "5"));
        //update TB
        double result = sp1_int * sp4_int / (double) 60;  //to calculate
        // Example with defaults 20 and 5: 100 / 60 = 1.6667, formatted to "1.667"; then 166.7 is
        // truncated to 166, giving 1.66. The value is rounded to three places and then cut, not
        // rounded, to two.
        DecimalFormat df2 = new DecimalFormat("######0.000", new DecimalFormatSymbols(Locale.ENGLISH));
        double temp = Double.parseDouble(df2.format(result));
        int temp2 = (int) (temp * 100);
        temp = (double) temp2 / 100;
        tv1.setText("" + temp);
        //store to sharedP
        mPrefs.edit().putString(Keys.SP13_TB, tv1.getText().toString()).commit();
    }


    /*update Lost time of Bobbin*/
    private void updateTV2() {
        // A hook type of "Standard" divides by 100 and any other value by 150. trim lets a stored
        // value with surrounding spaces still match.
        String str_Total_Sequin_Stitch = mPrefs.getString(Keys.SP12_HookType, "Standard");
        int temp;

        if (str_Total_Sequin_Stitch.trim().equals("Standard")) {
            temp = 100;
        } else {
            temp = 150;
        }
        //bobbin change time per head
        int sp2_int = Integer.parseInt(mPrefs.getString(Keys.SP13_BobbinChangeSPinner, "20"));

        // Parsed with Integer.parseInt, so the stored total stitch length must be a whole-number
        // string, or this throws NumberFormatException.
        double pro_info_tv3 = Integer.parseInt(mPrefs.getString(Keys.SP11_ToStichLen, "0"));    //get total stitch length
        int pro_mach_sp2 = Integer.parseInt(mPrefs.getString(Keys.SP12_Heads, "18"));//get number of head
        // Example: length 30000, Standard hook, position 20, 18 heads: 2 × 30000 / 3 = 20000, /
        // 100 = 200, × 20 = 4000, × 18 = 72000, / 60 = 1200.
        double et_bobbinChange = (2 * pro_info_tv3 / 3 / temp) * sp2_int * pro_mach_sp2 / 60;
        // tv2 shows two decimals while the full-precision value is stored, and updatetvLossTime
        // reads that stored value. saveToShareP later overwrites it with the displayed text.
        tv2.setText(df.format(et_bobbinChange));
        //store to sharedP
        mPrefs.edit().putString(Keys.SP13_BobbinChangeTextView, et_bobbinChange + "").commit();
    }

    /*update Total lost time*/
    private void updatetvLossTime() {
        // TB is read from tv1's text rather than from the preferences, so updateTV1 must run
        // first.
        DecimalFormat df = new DecimalFormat("######0.00", new DecimalFormatSymbols(Locale.ENGLISH));
        //TB
        double tv1_double = Double.parseDouble(tv1.getText().toString());
        //BCT
        double tv2_double = Double.parseDouble(mPrefs.getString(Keys.SP13_BobbinChangeTextView, "0"));
        //loss time
        int sp3_int = Integer.parseInt(mPrefs.getString(Keys.SP13_LossTime, "20"));
        //result
        double result = tv1_double + tv2_double + sp3_int;
        // Example: TB 1.66 + bobbin time 1200 + loss position 10 = 1211.66.
        tvLossTime.setText("" + df.format(result));
        //store TLT to sharedP
        mPrefs.edit().putString(Keys.SP13_ToLostTime, tvLossTime.getText().toString()).commit();
    }

    /*update Number of Product Shift*/
    private void updateTV3() {
        // When this checkbox preference is set, products per shift is multiplied by the stored
        // work value, default 6.
        boolean isCheck = mPrefs.getBoolean(Keys.SP12_NumWorkCheckB, false);
        int sp5_int = Integer.parseInt(mPrefs.getString(Keys.SP13_WorkingHours, "12"));
        double time_cal = Double.parseDouble(mPrefs.getString(Keys.SP10_TimeCal, "0"));
        double loss_time = Double.parseDouble(tvLossTime.getText().toString());
        // Working minutes divided by time_cal / 60 plus total lost time. Example: 12 hours,
        // time_cal 3600, loss 20 gives 720 / (60 + 20) = 9, or 54 with a work value of 6. The
        // unformatted value is stored, and updataView reads it back for stitches per head.
        double temp = sp5_int * 60 / (time_cal / 60 + loss_time);
        if (isCheck) {
            int numberOfWork = Integer.parseInt(mPrefs.getString(Keys.SP12_NumWorkValue, "6"));
            temp = temp * numberOfWork;
        }

        tv3.setText("" + df.format(temp));
        //store product shift to sharedP
        mPrefs.edit().putString(Keys.SP13_ProductShift, temp + "").commit();
    }

    /*update TS PH*/
    private void updateTV5() {
        //working hour
        int sp5_int = Integer.parseInt(mPrefs.getString(Keys.SP13_WorkingHours, "12"));
        //Get Stitch per Head
        int tvStitch_int = Integer.parseInt(tvStitch.getText().toString());
        // Integer division truncates. Hours come from position + 1 or the default 12, so the
        // divisor is at least 1 for values this class writes. Example: 100000 / 12 = 8333.
        tv5.setText("" + (tvStitch_int / sp5_int));
        //store TS per Hour to sharedP
        mPrefs.edit().putString(Keys.SP13_StitchesPerHour, tv5.getText().toString()).commit();
    }

    /**
     * Writes every spinner position and displayed result in one commit, so the preferences match
     * the screen. Working hours keep the position + 1 encoding.
     */
    private void saveToShareP() {
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Keys.SP13_BreakageTB, "" + sp1.getSelectedItemPosition());
        editor.putString(Keys.SP13_BobbinChangeSPinner, "" + sp2.getSelectedItemPosition());
        editor.putString(Keys.SP13_LossTime, "" + sp3.getSelectedItemPosition());
        editor.putString(Keys.SP13_BreakageTime, "" + sp4.getSelectedItemPosition());
        editor.putString(Keys.SP13_TB, tv1.getText().toString());
        editor.putString(Keys.SP13_BobbinChangeTextView, tv2.getText().toString());
        editor.putString(Keys.SP13_ToLostTime, tvLossTime.getText().toString());
        editor.putString(Keys.SP13_WorkingHours, "" + (sp5.getSelectedItemPosition() + 1));
        editor.putString(Keys.SP13_StitchPerHead, tvStitch.getText().toString());
        editor.putString(Keys.SP13_StitchesPerHour, tv5.getText().toString());
        editor.commit();
    }

    @Override
    protected void onResume() {
        super.onResume();
        //for auto update result view
        updataView();
        // Runs after updataView so that the freshly computed values are the ones saved.
        saveToShareP();
    }

    /**
     * The order is required: TB, bobbin time, total lost time, products per shift, stitches per
     * head, then stitches per hour, each reading what the previous step wrote. The final
     * setSelection calls restore the spinners from the stored positions, and hours subtract 1 to
     * undo the position + 1 encoding.
     */
    private void updataView() {
        updateTV1();
        updateTV2();
        updatetvLossTime();
        updateTV3();
        ///////for stitch per head//////
        //get total stitch
        total_stitch = Double.parseDouble(mPrefs.getString(Keys.SP11_ToStitch, "0"));
        product_shift = Double.parseDouble(mPrefs.getString(Keys.SP13_ProductShift, "0"));
        // Stitches per head is total stitches × products per shift, cut to an int. Example: 10000
        // × 9 = 90000.
        stitch_perHead = (int) (total_stitch * product_shift);
        tvStitch.setText("" + stitch_perHead);

        updateTV5();
        sp1.setSelection(Integer.parseInt(mPrefs.getString(Keys.SP13_BreakageTB, "20")));
        sp2.setSelection(Integer.parseInt(mPrefs.getString(Keys.SP13_BobbinChangeSPinner, "20")));
        sp3.setSelection(Integer.parseInt(mPrefs.getString(Keys.SP13_LossTime, "10")));
        sp4.setSelection(Integer.parseInt(mPrefs.getString(Keys.SP13_BreakageTime, "0")));
        sp5.setSelection(Integer.parseInt(mPrefs.getString(Keys.SP13_WorkingHours, "12")) - 1);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // After the default back handling finishes, MainActivity is started with the flags set by
        // Util.setIntentFlag.
        Intent intent = new Intent();
        Util.setIntentFlag(intent);
        intent.setClass(this, MainActivity.class);
        startActivity(intent);
    }

    /**
     * Re-counts the design file at TabInformation.filePathName using the machine index, the
     * breakage value and the stitch index. It then copies the counts into the SP11 and SP10
     * preferences that updateTV2, updateTV3 and updataView read.
     */
    private void reReadDST() {
        try {
            String machType = mPrefs.getString(Keys.SP12_Machine, "GE [Multi]");
            int i = 0;
            // If the stored machine name is not in Value_machine, i ends at the array length and
            // that index is passed on as is.
            for (; i < TabMachine.Value_machine.length; i++) {
                if (machType.equals(TabMachine.Value_machine[i]))
                    break;
            }

            double ThrdBrk = Double.parseDouble(mPrefs.getString(Keys.SP13_BreakageTime, "5"));
            String sp3str;
            int j = 0;
            // j is 0 here, so the default is false: with no stored Max_RPM flag, the normal stitch
            // list is searched.
            if (!mPrefs.getBoolean(Keys.SP12_Max_RPM, (j == 0) ? false : true)) {
                sp3str = mPrefs.getString(Keys.SP12_Normal_Stitch, "1500");
                // This loop has no upper bound, so the stored stitch value must be one of the
                // array entries, or indexing runs past the end and throws.
                for (j = 0; !sp3str.equals(TabMachine.Value_normal_stitch[j]); j++)
                    ;
            } else {
                sp3str = mPrefs.getString(Keys.SP12_Sequin_Stitch, "1200");
                for (j = 0; !sp3str.equals(TabMachine.Value_sequin_stitch[j]); j++)
                    ;
            }

            // If the file is not found, the method returns before writing anything, and the
            // preferences keep the figures from the last successful read.
            designInfo = new CountDesignInfo(TabInformation.filePathName, ThrdBrk, i, j);

        } catch (FileNotFoundException e) {
            e.printStackTrace();
            // The values stored from the last read stay.
            return;
        }

        // The 1, 2, 3, 4, 5, 6, 8 and 12 mm counts map in this order to PB1 through PB8.
        m_StiInfo = new int[]{designInfo.myCouInfo.m_StiInfo_1mm,
                designInfo.myCouInfo.m_StiInfo_2mm,
                designInfo.myCouInfo.m_StiInfo_3mm,
                designInfo.myCouInfo.m_StiInfo_4mm,
                designInfo.myCouInfo.m_StiInfo_5mm,
                designInfo.myCouInfo.m_StiInfo_6mm,
                designInfo.myCouInfo.m_StiInfo_8mm,
                designInfo.myCouInfo.m_StiInfo_12mm};


        SharedPreferences.Editor editor = mPrefs.edit();
        editor.putString(Keys.SP11_ToStitch, "" + designInfo.myCouInfo.getM_TotalStitch());
        editor.putString(Keys.SP11_ToJumpStitch, "" + designInfo.myCouInfo.getM_TotalJumpStitch());
        editor.putString(Keys.SP11_ToSeqStitch, "" + designInfo.myCouInfo.getM_TotalSequinStitch());
        editor.putString(Keys.SP11_TotalSpangle, "" + designInfo.myCouInfo.getM_TotalSpangle());
        editor.putString(Keys.SP11_ColorChange, "" + designInfo.myCouInfo.getM_ColorChange());
        editor.putString(Keys.SP11_Trim, "" + designInfo.myCouInfo.getM_Trim());
        editor.putString(Keys.SP11_ToStichLen, "" + designInfo.myCouInfo.getM_TotalStitchLength());
        editor.putString(Keys.SP11_TotalJumpLen, "" + designInfo.myCouInfo.getM_TotalJumpLength());
        editor.putString(Keys.SP11_PB1, "" + m_StiInfo[0]);
        editor.putString(Keys.SP11_PB2, "" + m_StiInfo[1]);
        editor.putString(Keys.SP11_PB3, "" + m_StiInfo[2]);
        editor.putString(Keys.SP11_PB4, "" + m_StiInfo[3]);
        editor.putString(Keys.SP11_PB5, "" + m_StiInfo[4]);
        editor.putString(Keys.SP11_PB6, "" + m_StiInfo[5]);
        editor.putString(Keys.SP11_PB7, "" + m_StiInfo[6]);
        editor.putString(Keys.SP11_PB8, "" + m_StiInfo[7]);
        editor.putString(Keys.SP11_X_Size, "" + designInfo.myCouInfo.getM_XSize_DesignSize());
        editor.putString(Keys.SP11_Y_Size, "" + designInfo.myCouInfo.getM_YSize_DesignSize());
        // updateTV3 divides this stored value by 60 and adds the total lost time to get the time
        // per product.
        editor.putString(Keys.SP10_TimeCal, "" + designInfo.myCouInfo.getM_totalCal());
        editor.commit();
    }
}

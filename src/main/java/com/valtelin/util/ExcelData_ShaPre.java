/*
 * Reads a fixed list of settings from the app's default SharedPreferences as strings, falling back
 * to a per-key default, and hands the collected list with a target path to write2Excel. The
 * constructor binds the preferences and the path. doCollectExcelInfo_shaPre then fills ExcelData
 * in key order and reports whether the write succeeded.
 */
package com.valtelin.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import java.util.ArrayList;

public class ExcelData_ShaPre {
    private SharedPreferences shaPre;
    private String TAG = "No Value";
    /**
     * Grows by one entry per key on each call to doCollectExcelInfo_shaPre and is never cleared
     * here, so a second call on the same object appends a second full set after the first.
     */
    public ArrayList<String> ExcelData = new ArrayList<String>();
    private String path;

    /**
     * Only stores the preference handle and the output path; nothing is read or written until
     * doCollectExcelInfo_shaPre runs.
     */
    public ExcelData_ShaPre(Context context, String path){
        shaPre = PreferenceManager.getDefaultSharedPreferences(context);
        this.path = path;
    }

    public boolean doCollectExcelInfo_shaPre(){
        //collect output item values
        String TextString[] = {
                Keys.SP22_DaysInYear, Keys.SP22_DaysInMonth, Keys.SP22_WorkHours, Keys.SP22_PriceNormalS, Keys.SP22_PriceSeqS,
                Keys.SP21_OperSalary, Keys.SP21_StaffSalary, Keys.SP21_DevelopCost, Keys.SP21_Rental, Keys.SP21_UtilCost, Keys.SP21_Sum,
                Keys.SP22_CostMaterial, Keys.SP22_AnnualLoanRate,
                Keys.SP3_FOB, Keys.SP3_CIF, Keys.SP3_Duty, Keys.SP3_Other, Keys.SP3_TotalCost,
                Keys.SP11_ToStitch, Keys.SP11_ToJumpStitch, Keys.SP11_ToSeqStitch, Keys.SP11_TotalSpangle,
                Keys.SP11_Trim, Keys.SP11_ColorChange, Keys.SP11_ToStichLen, Keys.SP11_TotalJumpLen,
                Keys.SP11_ConUnder, Keys.SP11_BobChangeFre,
                Keys.SP11_PB1, Keys.SP11_PB2, Keys.SP11_PB3, Keys.SP11_PB4, Keys.SP11_PB5, Keys.SP11_PB6,
                Keys.SP11_PB7, Keys.SP11_PB8,
                Keys.SP11_X_Size, Keys.SP11_Y_Size,
                Keys.SP41_WarrantyPeriod, Keys.SP41_AMC, Keys.SP41_CostA_S, Keys.SP41_RatioUCost, Keys.SP41_TimesFailure, Keys.SP41_AnnualIncrRate, Keys.SP41_MonErrorRate,
                Keys.SP42_A_PB1, Keys.SP42_A_PB2, Keys.SP42_A_PB3, Keys.SP42_A_PB4, Keys.SP42_A_PB5, Keys.SP42_A_PB6, Keys.SP42_A_PB7, Keys.SP42_A_PB8, Keys.SP42_A_PB9, Keys.SP42_A_PB10, Keys.SP42_A_Sum,Keys.SP42_A_MonAvg,
                Keys.SP5_TotalInvCost, Keys.SP5_MonIncome, Keys.SP5_ExpPerMonth, Keys.SP5_NetProfitPerMonth, Keys.SP5_NetProfitPer, Keys.SP5_EstMon4ROI, Keys.SP5_EstDurMachine, Keys.SP5_DeprePerMon, Keys.SP5_ResidualAssetAfterROI,
                Keys.SP12_Heads, Keys.SP12_Normal_Stitch, Keys.SP12_Sequin_Stitch, Keys.SP12_HookType, Keys.SP12_FinishTime,
                Keys.SP13_BreakageTB, Keys.SP13_BobbinChangeSPinner, Keys.SP13_LossTime, Keys.SP13_BreakageTime,
                Keys.SP13_TB, Keys.SP13_BobbinChangeTextView, Keys.SP13_ToLostTime, Keys.SP13_WorkingHours, Keys.SP13_ProductShift,
                Keys.SP13_StitchPerHead, Keys.SP13_Percentage, Keys.SP13_StitchesPerHour,

                Keys.SP42_B_PB1, Keys.SP42_B_PB2, Keys.SP42_B_PB3, Keys.SP42_B_PB4, Keys.SP42_B_PB5, Keys.SP42_B_PB6, Keys.SP42_B_PB7, Keys.SP42_B_PB8, Keys.SP42_B_PB9, Keys.SP42_B_PB10, Keys.SP42_B_Sum,Keys.SP42_B_MonAvg,
                Keys.SP42_AB_PB1, Keys.SP42_AB_PB2, Keys.SP42_AB_PB3, Keys.SP42_AB_PB4, Keys.SP42_AB_PB5, Keys.SP42_AB_PB6, Keys.SP42_AB_PB7, Keys.SP42_AB_PB8, Keys.SP42_AB_PB9, Keys.SP42_AB_PB10, Keys.SP42_AB_Sum,Keys.SP42_AB_MonAvg
        };

        // one default per key above, in the same order
        String defaultValue[] = {
                "360","30","24","0.009","0.018",
                "1000","250","300","150","250","0",
                "15","12",
                "30000","32500","7667","250","0",
                "0","0","0","0",
                "0","0","0","0",
                "0","0",
                "0","0","0","0","0","0",
                "0","0",
                "0","0",
                "1","0","600","10","1","5","5",
                "0","0","0","0","0","0","0","0","0","0","0","0",
                "0","0","0","0","0","0","0","0","0",
                "18","900","800","Standard","0",
                "20","20","20","5",
                "0","0","0","12","0",
                "0","100","0",

                "0","0","0","0","0","0","0","0","0","0","0","0",
                "0","0","0","0","0","0","0","0","0","0","0","0"
        };

        boolean isSucced;
        // Keys and defaults are parallel arrays matched by index, so the value for TextString[i]
        // falls back to defaultValue[i]; for example, an unset Keys.SP22_DaysInYear yields "360".
        // Adding a key without a default at the same position shifts every later default, or
        // throws ArrayIndexOutOfBoundsException once the defaults run out.
        for(int i = 0; i < TextString.length; i++)
        {
            // This lookup sits outside the try below, so an exception here, such as
            // ClassCastException when a key holds a non-string value, leaves the method rather
            // than returning false.
            String tempStrFromSP = shaPre.getString(TextString[i], defaultValue[i]);
            ExcelData.add(tempStrFromSP);
        }
        // Any exception from building or running the writer is printed and turned into false;
        // otherwise the writer's own boolean is returned.
        try {
            write2Excel w2e = new write2Excel(ExcelData, path);
            isSucced = w2e.writeExcel();
        } catch (Exception e) {
            isSucced = false;
            e.printStackTrace();
        }

        return isSucced;
    };
}

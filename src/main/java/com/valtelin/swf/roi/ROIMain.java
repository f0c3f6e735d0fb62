/*
 * Reads production and cost settings from the default shared preferences, derives
 * return-on-investment figures from them and shows each figure in one of nine text views. Later
 * figures are computed by parsing the text already shown in earlier views, so every step works on
 * the rounded, formatted value rather than the raw double. When no file path is set or any
 * required input is zero, all nine views show "0" instead. In both cases the shown texts are
 * written back to preferences under the result keys at the end of onCreate.
 */
package com.valtelin.swf.roi;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.swf.productivity.TabInformation;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

/**
 * 投资回报 主界面
 */
public class ROIMain extends Activity {

	private TextView textView;
	private SharedPreferences mPrefs;
	/**
	 * At least one integer digit and one or two decimals, with English symbols so the dot
	 * separator can be read back by Double.parseDouble; 169.568 gives "169.57" and 5 gives "5.0".
	 */
	DecimalFormat df = new DecimalFormat("######0.0#", new DecimalFormatSymbols(Locale.ENGLISH));
	/**
	 * tv1 to tv9 hold, in order: total investment, monthly income, monthly expense, monthly net,
	 * net percentage, months to recover, years of use, monthly depreciation and residual asset.
	 */
	private TextView tv1,tv2,tv3,tv4,tv5,tv6,tv7,tv8,tv9;
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.roi_main);
        
        Util.setLanguage(this);
        
        mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
        
        textView = (TextView) findViewById(R.id.tv_title_bar);
        tv1=(TextView) findViewById(R.id.tv_ROI_investCost_value);
        tv2=(TextView) findViewById(R.id.tv_ROI_income_value);
		tv3=(TextView) findViewById(R.id.tv_ROI_expPerMon_value);
		tv4=(TextView) findViewById(R.id.tv_ROI_netPerMon_value);
		tv5=(TextView) findViewById(R.id.tv_ROI_netPercentage_value);
		tv6=(TextView) findViewById(R.id.tv_ROI_month_value);
		tv7=(TextView) findViewById(R.id.tv_ROI_durability_value);
		tv8=(TextView) findViewById(R.id.tv_ROI_depreciationPerMon_value);
		tv9=(TextView) findViewById(R.id.tv_ROI_asset_value);
		
		/*
         * 自定义标题栏
         */
    	textView.setText(Util.getStringFromRes(this, R.string.btn_roi_str));
    	//设置 '< 主页' 按钮的监听事件
        ImageView backHome = (ImageView)findViewById(R.id.btn_back_home);
    	backHome.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				Util.backHome(ROIMain.this);
			}
		});

        // Parsed as a double and then truncated to int; this int type makes the division by 1000
        // below an integer division.
        int stitchesPerH=(int)Double.parseDouble(mPrefs.getString(Keys.SP13_StitchesPerHour, "0"));//小时缝纫针数
        double Heads=Double.parseDouble(mPrefs.getString(Keys.SP12_Heads, "0"));//头数
        double WorkHourspday=Double.parseDouble(mPrefs.getString(Keys.SP22_WorkHours, "0"));//每天工作小时数
        double DaysOfWorkPerMonth=Double.parseDouble(mPrefs.getString(Keys.SP22_DaysInMonth, "0"));//每月工作天数

        // Kept as a string and parsed only inside the calculation branch.
        String A_monthAvgCostFromSP3=mPrefs.getString(Keys.SP42_A_MonAvg, "0");//每月A平均费用
        double B_monthAvgCostFromSP4=Double.parseDouble(mPrefs.getString(Keys.SP42_B_MonAvg, "0"));//每月B平均费用
        String fee=mPrefs.getString(Keys.SP41_MonErrorRate, "0.05");//每月错误率
        String totalFee=mPrefs.getString(Keys.SP21_Sum, "1040");//每月其他费用总和
        String totalCost=mPrefs.getString(Keys.SP3_TotalCost, "0");//投资总费用
        String CIF=mPrefs.getString(Keys.SP3_CIF, "1000");//到岸价格，船运费用

        //公式从上到下
        if(TabInformation.filePathName.equals("")||stitchesPerH==0||Heads==0||WorkHourspday==0||DaysOfWorkPerMonth==0||B_monthAvgCostFromSP4==0||totalCost.equals("0"))
        {
        	// Reached when no file path is chosen, when any of the five numeric inputs is zero, or
        	// when the total cost text is exactly "0"; a text such as "0.0" does not match and
        	// goes to the calculation branch.
        	tv1.setText("0");
        	tv9.setText("0");
        	tv8.setText("0");
			tv7.setText("0");
			tv6.setText("0");
			tv5.setText("0");
			tv4.setText("0");
			tv3.setText("0");
			tv2.setText("0");
			
        }else{
        	// Shown exactly as stored, without the decimal format.
        	tv1.setText(totalCost);//总投资费用

        	double Price=0;
        	// When true the price per thousand stitches comes from SP22_PriceSeqS (default 0.018);
        	// otherwise it comes from SP22_PriceNormalS (default 0.009).
        	boolean MaxRPM=mPrefs.getBoolean(Keys.SP12_Max_RPM, false);//最高转速
        	//为true时取亮片每针价钱
        	if(MaxRPM)
        		Price=Double.parseDouble(mPrefs.getString(Keys.SP22_PriceSeqS, "0.018"));
        	else Price=Double.parseDouble(mPrefs.getString(Keys.SP22_PriceNormalS, "0.009"));//单次计价

        	double IfRateOfPsPrice=Double.parseDouble(mPrefs.getString(Keys.SP22_CostMaterial, "15"));//材料费百分比
        	double AnnualLoanInterest=Double.parseDouble(mPrefs.getString(Keys.SP22_AnnualLoanRate, "12"));//年贷款利率

        	// stitchesPerH/1000 is integer division, so 1999 stitches/h counts as 1. Example:
        	// 12000 stitches/h, 6 heads, price 0.018, 8 h, 26 days, B=100 gives
        	// 12*6*0.018*8*26-100 = 169.568, shown as "169.57".
        	double df1_1=(stitchesPerH/1000)*Heads*Price*WorkHourspday*DaysOfWorkPerMonth-B_monthAvgCostFromSP4;
        	tv2.setText(""+df.format(df1_1));//每月利润

        	// Expense is the other-fee sum, plus income times (material% + error rate%), plus one
        	// month of interest on CIF, plus the A average. With the defaults and income 169.57:
        	// 1040 + 25.52 + 1000*0.12/12 + 0 = 1075.52.
        	double df1_2=Double.parseDouble(totalFee)
        				+(Double.parseDouble(tv2.getText().toString())*((IfRateOfPsPrice/100)+(Double.parseDouble(fee)/100)))
        				+Double.parseDouble(CIF)*(AnnualLoanInterest/100)/12
        				+Double.parseDouble(A_monthAvgCostFromSP3);
        	
        	tv3.setText(""+df.format(df1_2));//每月花费
        	// Net is the shown income minus the shown expense, both parsed back from view text.
        	tv4.setText(""+df.format(Double.parseDouble(tv2.getText().toString())-Double.parseDouble(tv3.getText().toString())));//每月净收益
        	tv5.setText(""+df.format(100*(Double.parseDouble(tv4.getText().toString())/Double.parseDouble(tv2.getText().toString()))));//净利润百分比
        	// Total cost divided by the shown monthly net; 20000 over 1000 gives "20.0".
        	tv6.setText(""+df.format(Double.parseDouble(totalCost)/Double.parseDouble(tv4.getText().toString())));//预计机器收回投资成本的月数
        	// Years of use is fixed at 5, and the next line reads it back from the view.
        	tv7.setText(5+"");//估计机器可用年数
        	// 90% of CIF spread over 5 years of 12 months; CIF 1000 gives 900/5/12 = "15.0".
        	tv8.setText(""+df.format((0.9*Double.parseDouble(CIF))/Double.parseDouble(tv7.getText().toString())/12));//每月折旧： 到岸价格减去10%除以可用时间
        	
        	
        	// Read back from the view so the residual below uses the rounded month count.
        	double tv6_double=Double.parseDouble(tv6.getText().toString());//收回成本的月数
        	
        	
        	// CIF minus depreciation times months to recover; 1000 - 15*20 gives "700.0".
        	tv9.setText(""+df.format(Double.parseDouble(CIF)-Double.parseDouble(tv8.getText().toString())*tv6_double));//回报后剩余资产：到岸价减去每月折旧X收回成本时间
        }
            
        // Runs after either branch, so every onCreate overwrites the stored results.
        saveToShareP();
    }
        
    /**
	 * 将ROI页面数据放入preference中
	 */
    public void saveToShareP(){
    	// Each view's current text is stored as a string. commit writes synchronously, and its
    	// boolean result is not checked.
    	SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP5_TotalInvCost, tv1.getText()+"");//总投资费用
		editor.putString(Keys.SP5_MonIncome, tv2.getText()+"");//每月利润
		editor.putString(Keys.SP5_ExpPerMonth, tv3.getText()+"");//每月花费
		editor.putString(Keys.SP5_NetProfitPerMonth, tv4.getText()+"");//每月净收益
		editor.putString(Keys.SP5_NetProfitPer, tv5.getText()+"");//净利润百分比
		editor.putString(Keys.SP5_EstMon4ROI, tv6.getText()+"");//预计机器收回投资成本的月数
		editor.putString(Keys.SP5_EstDurMachine, tv7.getText()+"");//估计机器可用时间
		editor.putString(Keys.SP5_DeprePerMon, tv8.getText()+"");//每月折旧： 到岸价格减去10%除以可用时间
		editor.putString(Keys.SP5_ResidualAssetAfterROI, tv9.getText()+"");//回报后剩余资产：到岸价减去每月折旧X收回成本时间
		editor.commit();
    }
    
	
	@Override
    public boolean onCreateOptionsMenu(Menu menu){
		// Menu building is delegated to Util; returning true lets the menu be shown.
		Util.createMenu(this, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Returns true for every item once Util has handled it.
		Util.menuListener(this, item);
		return true;
	}
}

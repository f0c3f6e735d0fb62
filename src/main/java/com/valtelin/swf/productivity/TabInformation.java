/*
 * Counts statistics for one design file with CountDesignInfo, stores them in default shared
 * preferences under Keys entries, and shows either a preview (SWFView) or a text panel filled from
 * those stored values. onCreate builds the file path, runs the count, stores derived figures such
 * as thread consumption and bobbin change frequency, then shows the panel chosen by the static
 * isChange flag. A button flips that flag: changeLayout swaps the container's content, and
 * updateView fills the text panel by reading the preferences back and recomputing the consumption
 * figures. onResume repeats updateView while the text panel is showing, because onCreate never
 * fills it.
 */
package com.valtelin.swf.productivity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.valtelin.swf.MainActivity;
import com.valtelin.swf.R;
import com.valtelin.swf.widgets.SWFView;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.io.FileNotFoundException;
import java.text.DecimalFormat;

/**
 * 
 * @Description ProductivityMain的Information子Tab， 
 * 1.显示设计图的基本信息及较为详细的统计信息
 * 2.把统计信息保存到SharedPreferences，供其他Tab使用
 * 3.点击按钮在预览图与文字信息之间切换
 *
 */
public class TabInformation extends Activity{
	
	/**
	 * Static, so the chosen panel survives the activity being recreated. True shows the SWFView
	 * preview and false shows the text panel.
	 */
	public static boolean isChange = true;	//开关，如果为true 则加载图像，即view=swfview(); 为false 则加载xml
	/**
	 * Static click counter shared across instances; its parity picks the button label.
	 */
	private static int i=0;
	/**
	 * Public and static; holds the joined path and file name of the design being counted.
	 */
	public static String filePathName ="";
	private TextView fileNameTV;
	private LinearLayout layout;
	private String path, file;
	private SharedPreferences mPrefs;
	/* 下面的参数用于ASTI信息，共计8个。先显示，再创建进度条。 */
	int[] m_StiInfo;
	private TextView stv1;
	private TextView stv2;
	private TextView stv3;
	private TextView stv4;
	private TextView stv5;
	private TextView stv6;
	private TextView stv7;
	private TextView stv8;
	private ProgressBar spb1;
	private ProgressBar spb2;
	private ProgressBar spb3;
	private ProgressBar spb4;
	private ProgressBar spb5;
	private ProgressBar spb6;
	private ProgressBar spb7;
	private ProgressBar spb8;
	/**
	 * Largest of the eight m_StiInfo counts. Each progress bar shows its own count as a percentage
	 * of this value.
	 */
	private int max_stringInfo;	//最大的进度条最大值
	/* 下面参数用于调用CountDesignInfo.java 用于调用里面的myCouInfo 从中取值 并显示在屏幕上。 */
	CountDesignInfo designInfo = null;
	private TextView dtv1, dtv2,dtv3,dtv4,dtv5,dtv6;
	private TextView tv1, tv2, tv3,tvToJupLen;			//消耗的上线量和上层线更换梭芯的频率
	private TextView tvx,tvy;
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productivity_infor);//加载xml布局
		Util.setLanguage(this);
		
		Intent pro_intent =this.getIntent();		//加载intent
		// The path comes from the application object, not from the iPATH extra; only the file name
		// is read from this intent.
		path =Util.getApp(this).getPath();
		file =pro_intent.getStringExtra(ProductivityMain.iFILE);
		//path 和 file中多加了一个"/" 此处去掉这个多余的符号
		String pathLastChar = path.substring(path.length()-1);
		if(pathLastChar.equals("/")){
			path = path.substring(0, path.length()-1);
		}
		filePathName = path+"/"+file;
		fileNameTV = (TextView)findViewById(R.id.tv_general);
		fileNameTV.setText(file);
		layout = (LinearLayout)findViewById(R.id.layout);
		
		/* SharedPreferences */
		this.mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		//brokenThreadSeconds
		try {
			// Stored as text with "5" as the default, and it must parse as a double.
			double ThrdBrk = Double.parseDouble(this.mPrefs.getString(Keys.SP13_BreakageTime, "5"));// 获取断线时间
			// 统计设计图信息
			designInfo = new CountDesignInfo(filePathName, ThrdBrk);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
			// Without the design there is nothing to show.
			finish();
			// Returning stops onCreate here, so the code below never runs with designInfo still
			// null.
			return;
		}
		
		
		// This order fixes the mapping to SP11_PB1 through SP11_PB8 in saveToShareP and to spb1
		// through spb8: 1, 2, 3, 4, 5, 6, 8 and 12 mm.
		m_StiInfo = new int[] {designInfo.myCouInfo.m_StiInfo_1mm,
				designInfo.myCouInfo.m_StiInfo_2mm,
				designInfo.myCouInfo.m_StiInfo_3mm, designInfo.myCouInfo.m_StiInfo_4mm,
				designInfo.myCouInfo.m_StiInfo_5mm, designInfo.myCouInfo.m_StiInfo_6mm,
				designInfo.myCouInfo.m_StiInfo_8mm, designInfo.myCouInfo.m_StiInfo_12mm};

		int max = 0;
		for (int j=0; j<m_StiInfo.length; j++) {// 该循环是取出ASTI信息最大值
			// Keeps the index of the largest entry. On ties the later index wins because the test
			// is strict, so {3, 9, 9, 1} ends at index 2 with value 9.
			max = m_StiInfo[max] > m_StiInfo[j] ? max : j;
		}
		max_stringInfo = m_StiInfo[max];
		
		//根据设计图的类型保存最大转速选项
		boolean whichRadioButton = false;
		// m_NRadio takes precedence over m_SQRadio. If neither is set, the stored choice is also
		// false.
		if(designInfo.myCouInfo.m_NRadio)
			whichRadioButton = false;
		else if(designInfo.myCouInfo.m_SQRadio)
			whichRadioButton = true;
		// Committed immediately, apart from the batch written by saveToShareP.
		mPrefs.edit().putBoolean(Keys.SP12_Max_RPM, whichRadioButton).commit();
		
		//由总针长计算消耗线量和更换梭芯的频率
		DecimalFormat df = new DecimalFormat("######0.0#");
		// Consumption is two thirds of the total stitch length: a length of 300 gives 200, stored
		// truncated as "200".
		double m = designInfo.myCouInfo.getM_TotalStitchLength() * 2 / 3;
		mPrefs.edit().putString(Keys.SP11_ConUnder, ""+(int)m).commit();
		int temp;
		// A Standard hook divides by 100 and any other stored type by 150. 200 with a Standard
		// hook gives 2.0, written as "2.0" by the "0.0#" pattern, while 1.333 would be written as
		// "1.33".
		if(mPrefs.getString(Keys.SP12_HookType, "Standard").trim().equals("Standard"))
			temp = 100;
		else temp = 150;
		double result = m/temp;
		mPrefs.edit().putString(Keys.SP11_BobChangeFre, df.format(result)).commit();
				
		//method to set up a text changer
		final String[] title = new String[2];
		title[0] = Util.getStringFromRes(this, R.string.productive_back_btn);
		title[1] = Util.getStringFromRes(this, R.string.productive_view_btn);
		final Button btn = (Button)findViewById(R.id.btn_view);
		btn.setText(R.string.productive_back_btn);
		btn.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				// The order is: flip the flag, rebuild the content, then change the label.
				// updateView runs only after the text panel exists, because it looks up views
				// inside it.
				isChange = !isChange;
				changeLayout(isChange);
				// With i = 0 the label becomes title[1] and i becomes 1; the next click returns it
				// to title[0].
				btn.setText(title[(i+1)%2]);		//变更button显示文字
				++i;
				if(!isChange)
				updateView();
			}
		});
		// Because i is static, a recreated activity shows the label that matches the clicks made
		// so far.
		btn.setText(title[i%2]);
		
		/* 保存统计信息到 SharedPreferences */
		saveToShareP();
		
		// Only swaps the content. The text panel is filled later, by onResume or by a button
		// click.
		changeLayout(isChange);
	}
	
	/*
	 * 切换不同的显示内容，可以是对应于不同xml的视图，或者swfview();
	 */
	private void changeLayout(boolean isChange){
		LayoutInflater inflater = this.getLayoutInflater();
		View view;
		if(!isChange)
			view = inflater.inflate(R.layout.productivity_infor_default, null);
		else
			view = new SWFView(this,  filePathName);
		// Clearing first keeps exactly one child in the container. A new view is built on every
		// call rather than reused.
		layout.removeAllViews();
		layout.addView(view);
	}
	
	/**
	 * Called at the start of every updateView, because changeLayout inflates a fresh panel on each
	 * switch and older references would point at removed views.
	 */
	private void findViewId(){
		//最后的值显示
		this.dtv1 = (TextView) findViewById(R.id.tv_total_stitch_value);					//总针数
		this.dtv2 = (TextView) findViewById(R.id.tv_total_jump_stitch_value);				//JUMP
		this.dtv3 = (TextView) findViewById(R.id.tv_total_sequin_stitc_value);				//Total sequin
		this.dtv4 = (TextView) findViewById(R.id.tv_total_spangle_value);					//Spangle
		this.dtv5 = (TextView) findViewById(R.id.tv_color_change_value);					//换线
		this.dtv6 = (TextView) findViewById(R.id.tv_trim_value);							//剪线
		//ASTI info size
		spb1 = (ProgressBar) findViewById(R.id.processBar_0_1);
		stv1 = (TextView) findViewById(R.id.tv_pro_si_1);
		spb2 = (ProgressBar) findViewById(R.id.processBar_1_2);
		stv2 = (TextView) findViewById(R.id.tv_pro_si_2);
		spb3 = (ProgressBar) findViewById(R.id.processBar_2_3);
		stv3 = (TextView) findViewById(R.id.tv_pro_si_3);
		spb4 = (ProgressBar) findViewById(R.id.processBar_3_4);
		stv4 = (TextView) findViewById(R.id.tv_pro_si_4);
		spb5 = (ProgressBar) findViewById(R.id.processBar_4_5);
		stv5 = (TextView) findViewById(R.id.tv_pro_si_5);
		spb6 = (ProgressBar) findViewById(R.id.processBar_5_6);
		stv6 = (TextView) findViewById(R.id.tv_pro_si_6);
		spb7 = (ProgressBar) findViewById(R.id.processBar_6_8);
		stv7 = (TextView) findViewById(R.id.tv_pro_si_7);
		spb8 = (ProgressBar) findViewById(R.id.processBar_8_12);
		stv8 = (TextView) findViewById(R.id.tv_pro_si_8);
		//下面部分显示
		this.tv1 = (TextView) findViewById(R.id.tv_comsumption_value);
		this.tv2 = (TextView) findViewById(R.id.tv_bobbin_change_value_tv);
		this.tv3 = (TextView) findViewById(R.id.tv_total_stitch_length_value);
		this.tvx = (TextView)findViewById(R.id.tv_Xsize);
		this.tvy = (TextView)findViewById(R.id.tv_Ysize);

		this.tvToJupLen = (TextView) findViewById(R.id.tv_total_jump_length_value);			//Total Jump Stitch Length
	}
	
	//显示文字信息视图时 更新里面的textview显示
	public void updateView(){
		this.findViewId();
		String tv1Str=" ";
		// A missing key falls back to the literal default written in that call.
		tv1Str= mPrefs.getString(Keys.SP11_ConUnder, "0");
		tv1.setText(""+tv1Str);
		tv2.setText(""+mPrefs.getString(Keys.SP11_BobChangeFre, "0"));
		tv3.setText(""+mPrefs.getString(Keys.SP11_ToStichLen, "27"));		//Total Stitch Length
		tvx.setText(""+mPrefs.getString(Keys.SP11_X_Size, "280.5"));			//X size
		tvy.setText(""+mPrefs.getString(Keys.SP11_Y_Size, "280.5"));			//Y Size
		
		this.dtv1.setText(""+mPrefs.getString(Keys.SP11_ToStitch, "56021"));			//Total Stitch
		this.dtv2.setText(""+mPrefs.getString(Keys.SP11_ToJumpStitch, "1041"));				//Total Jump Stitch
		this.dtv3.setText(""+mPrefs.getString(Keys.SP11_ToSeqStitch, "0"));			//Total Sequin Stitch
		this.dtv4.setText(""+mPrefs.getString(Keys.SP11_TotalSpangle, "0"));									//Total Spangle
		this.dtv5.setText(""+mPrefs.getString(Keys.SP11_ColorChange, "16"));											//Color Change
		this.dtv6.setText(""+mPrefs.getString(Keys.SP11_Trim, "17"));													//Trim
		
		this.tvToJupLen.setText(""+mPrefs.getString(Keys.SP11_TotalJumpLen, "247"));			//Total Jump Stitch Length
	
		//为了获取Basic setting中获取绝对尺寸 把它保存到share p里面
		mPrefs.edit().putString(Keys.SP12_AbsX, ""+designInfo.myCouInfo.getM_Abs_x()).commit();			//保存X轴的绝对值
		mPrefs.edit().putString(Keys.SP12_AbsY, ""+designInfo.myCouInfo.getM_Abs_y()).commit();			//保存Y轴的绝对值
		
		mPrefs.edit().putString(Keys.SP10_TimeCal, ""+designInfo.myCouInfo.getM_totalCal()).commit();	//把 time Calulate 的值放在share p内方便其他类调用
		
		stv1.setText(""+mPrefs.getString(Keys.SP11_PB1, "0"));
		stv2.setText(""+mPrefs.getString(Keys.SP11_PB2, "0"));
		stv3.setText(""+mPrefs.getString(Keys.SP11_PB3, "0"));
		stv4.setText(""+mPrefs.getString(Keys.SP11_PB4, "0"));
		stv5.setText(""+mPrefs.getString(Keys.SP11_PB5, "0"));
		stv6.setText(""+mPrefs.getString(Keys.SP11_PB6, "0"));
		stv7.setText(""+mPrefs.getString(Keys.SP11_PB7, "0"));
		stv8.setText(""+mPrefs.getString(Keys.SP11_PB8, "0"));
		spb1.setIndeterminate(false);
		spb2.setIndeterminate(false);
		spb3.setIndeterminate(false);
		spb4.setIndeterminate(false);
		spb5.setIndeterminate(false);
		spb6.setIndeterminate(false);
		spb7.setIndeterminate(false);
		spb8.setIndeterminate(false);
		
		// Values are parsed as doubles so the division keeps its fraction: a count of 45 against a
		// maximum of 90 gives 50.
		spb1.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB1, "0")) / max_stringInfo*100));
		spb2.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB2, "0")) / max_stringInfo*100));
		spb3.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB3, "0")) / max_stringInfo*100));
		spb4.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB4, "0")) / max_stringInfo*100));
		spb5.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB5, "0")) / max_stringInfo*100));
		spb6.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB6, "0")) / max_stringInfo*100));
		spb7.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB7, "0")) / max_stringInfo*100));
		spb8.setProgress((int)(Double.parseDouble(mPrefs.getString(Keys.SP11_PB8, "0")) / max_stringInfo*100));
		
		
		//把被消耗线量动态的显示后，再由这个地方来计算bobbinchangefre的值。
		DecimalFormat df = new DecimalFormat("######0.0#");
		// 由总针长计算消耗线量
		double m = Double.parseDouble(tv3.getText().toString())*2/3;
		tv1.setText(""+(int)m);
		
		String str_Total_Sequin_Stitch = this.mPrefs.getString(Keys.SP12_HookType, "Standard");
		//有两种hook下面根据不同的type进行计算
		int temp;
		if(str_Total_Sequin_Stitch.trim().equals("Standard") )
			temp = 100;
		else temp = 150;
		double result;
		// Uses the truncated figure from tv1, so the result can differ slightly from the one
		// stored in onCreate. A length of 301 gives 200.67, shown as 200, and then 2.0 with a
		// Standard hook.
		result= Double.parseDouble(tv1.getText().toString())/temp;
		tv2.setText(""+df.format(result));
		
		// Stores the text shown, worked from the consumption shown.
		mPrefs.edit().putString(Keys.SP11_BobChangeFre, tv2.getText().toString()).commit();
		
	}
	
	
	/* 保存统计信息到 SharedPreferences */
	private void saveToShareP(){
		// All values go through one editor and are written by a single commit at the end.
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.SP11_ToStitch, ""+designInfo.myCouInfo.getM_TotalStitch());			//Total Stitch
		editor.putString(Keys.SP11_ToJumpStitch, ""+designInfo.myCouInfo.getM_TotalJumpStitch());			//Total Jump Stitch
		editor.putString(Keys.SP11_ToSeqStitch,""+designInfo.myCouInfo.getM_TotalSequinStitch());		//Total Sequin Stitch
		editor.putString(Keys.SP11_TotalSpangle,""+designInfo.myCouInfo.getM_TotalSpangle());		//Total Spangle
		editor.putString(Keys.SP11_ColorChange, ""+designInfo.myCouInfo.getM_ColorChange());
		editor.putString(Keys.SP11_Trim,""+designInfo.myCouInfo.getM_Trim());
		editor.putString(Keys.SP11_ToStichLen, ""+designInfo.myCouInfo.getM_TotalStitchLength());
		editor.putString(Keys.SP11_TotalJumpLen, ""+designInfo.myCouInfo.getM_TotalJumpLength());
		
		// Counts are stored as strings, and updateView parses them back for the progress bars.
		editor.putString(Keys.SP11_PB1, ""+m_StiInfo[0]);
		editor.putString(Keys.SP11_PB2, ""+m_StiInfo[1]);
		editor.putString(Keys.SP11_PB3, ""+m_StiInfo[2]);
		editor.putString(Keys.SP11_PB4, ""+m_StiInfo[3]);
		editor.putString(Keys.SP11_PB5, ""+m_StiInfo[4]);
		editor.putString(Keys.SP11_PB6, ""+m_StiInfo[5]);
		editor.putString(Keys.SP11_PB7, ""+m_StiInfo[6]);
		editor.putString(Keys.SP11_PB8, ""+m_StiInfo[7]);

		//为了获取Basic setting 的X Y size
		editor.putString(Keys.SP11_X_Size, ""+designInfo.myCouInfo.getM_XSize_DesignSize());
		editor.putString(Keys.SP11_Y_Size, ""+designInfo.myCouInfo.getM_YSize_DesignSize());
		// Also stored by updateView, which runs only while the text information is shown.
		editor.putString(Keys.SP12_AbsX, ""+designInfo.myCouInfo.getM_Abs_x());
		editor.putString(Keys.SP12_AbsY, ""+designInfo.myCouInfo.getM_Abs_y());
		editor.putString(Keys.SP10_TimeCal, ""+designInfo.myCouInfo.getM_totalCal());
		
		// commit writes synchronously, so the values are in place before onCreate moves on to
		// changeLayout.
		editor.commit();
	}
	
	/* (non-Javadoc)
	 * @see android.app.Activity#onResume()
	 * 回到前台时，如果当前显示文字信息，则更新显示
	 */
	@Override
	protected void onResume(){
		super.onResume();
		// onCreate never calls updateView, so this call fills the text panel when the activity
		// starts with isChange already false.
		if(!isChange) updateView();
	}

	
	
	
	//跳转到home界面
	@Override
	public void onBackPressed(){
		// Same as the host tab: default back handling runs first, then MainActivity is started
		// with the flags from Util.
		super.onBackPressed();
		
		Intent intent = new Intent();
		Util.setIntentFlag(intent);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}
}

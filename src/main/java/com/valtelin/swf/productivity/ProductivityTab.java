/*
 * Hosts the productivity screen as three tabs (information, machine and result), each backed by
 * its own activity started through an intent. The information tab gets the path extra this
 * activity was started with, plus the file name read from default shared preferences under
 * Keys.FileName. Two header images lead away from the screen: one goes home through Util.backHome
 * and one opens ProductivityMain for browsing files. The options menu is delegated to Util, and
 * the back key ends at MainActivity.
 */
package com.valtelin.swf.productivity;

import android.app.TabActivity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;

import com.valtelin.swf.MainActivity;
import com.valtelin.swf.R;
import com.valtelin.swf.widgets.TabButton;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

/**
 * 
 * @description ProductivityMain 的主界面，进入pro后的得到的Tab页。
 *
 */
public class ProductivityTab extends TabActivity {

	private TabHost tabHost;
	private ImageView backHome;
	private ImageView openDir;
	private SharedPreferences mPrefs;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.productivity_tab);			//加载xml布局
		Util.setLanguage(this);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		Intent infoIntent = new Intent(this, TabInformation.class);
		// The path is forwarded unchanged. The file name comes from preferences, so it is null if
		// Keys.FileName was never stored.
		infoIntent.putExtra(ProductivityMain.iPATH, this.getIntent().getStringExtra(ProductivityMain.iPATH));
		infoIntent.putExtra(ProductivityMain.iFILE, this.mPrefs.getString(Keys.FileName, null));
		infoIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

		tabHost = this.getTabHost();													//获取tabhost实例
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator(							//在tabhost中添加tab
				new TabButton(this, R.drawable.tabbar_icon_productivity_info_selector,
						Util.getStringFromRes(this, R.string.tabbar_pro_info)))
				.setContent(infoIntent));
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator(
				new TabButton(this, R.drawable.tabbar_icon_productivity_machine_selector,
						Util.getStringFromRes(this, R.string.tabbar_pro_machine)))
				.setContent(new Intent(this, TabMachine.class)));
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator(
				new TabButton(this, R.drawable.tabbar_icon_productivity_result_selector,
						Util.getStringFromRes(this, R.string.tabbar_pro_result)))
				.setContent(new Intent(this, TabResult.class)));
		// Index 0 is the information tab, since it was added first.
		tabHost.setCurrentTab(0);													//设置初始显示的tab，tab索引是从0开始的

		backHome = (ImageView)findViewById(R.id.btn_back_home);
		backHome.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//跳转到home界面
				Util.backHome(ProductivityTab.this);
			}
		});

		openDir = (ImageView)findViewById(R.id.file_open);
		openDir.setOnClickListener(new View.OnClickListener(){
			public void onClick(View v){
				//跳转到文件浏览界面
				Intent intent = new Intent();
				// Flags come from Util.setIntentFlag before the target class is set, the same
				// sequence that onBackPressed uses.
				Util.setIntentFlag(intent);
				intent.setClass(ProductivityTab.this, ProductivityMain.class);
				startActivity(intent);
			}
		});
	}


	@Override
	protected void onStop(){
		super.onStop();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu){
		Util.createMenu(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item){
		// Returns true whatever Util.menuListener does, so every item is reported as handled.
		Util.menuListener(this, item);
		return true;
	}
	
	
	
	//跳转到home界面
	@Override
	public void onBackPressed(){
		// The default back handling runs first and then MainActivity is started, so the back key
		// always leads to the home activity.
		super.onBackPressed();
		
		Intent intent = new Intent();
		Util.setIntentFlag(intent);
		intent.setClass(this, MainActivity.class);
		startActivity(intent);
	}


}

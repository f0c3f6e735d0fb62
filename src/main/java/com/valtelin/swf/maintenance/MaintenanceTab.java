/*
 * Shows the maintenance screen as a two-tab host whose first tab embeds the TabSet activity and
 * whose second embeds TabResult, both under a localized title bar. Each tab gets a TabButton
 * indicator built from an icon selector and a localized label, and the settings tab opens first.
 * The back-home image and the options menu hand their work to Util.
 */
package com.valtelin.swf.maintenance;

import android.app.TabActivity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.swf.widgets.TabButton;
import com.valtelin.util.Util;

public class MaintenanceTab extends TabActivity {

	private TabHost tabHost;
	private TextView textView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.maintenance_tab);
		Util.setLanguage(this);
		
		/* 設定 Intent 為 FLAG_ACTIVITY_CLEAR_TOP */
		Intent intentMaintenance = new Intent(this,TabSet.class);
		// setFlags replaces any flags on the intent rather than adding to them; only the settings
		// tab's intent gets this flag, the result tab's does not.
		intentMaintenance.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		
		textView = (TextView)findViewById(R.id.tv_title_bar);
		textView.setText(Util.getStringFromRes(this,R.string.btn_maintenance_str));		
		
		// Must follow setContentView, because the TabHost is taken from the maintenance_tab layout
		// just inflated.
		tabHost = this.getTabHost();
		
		//設定 Tab 1：簡單客製的TabButton。  
		tabHost.addTab(tabHost.newTabSpec("tab1")  
						.setIndicator(new TabButton(MaintenanceTab.this,  
											R.drawable.tabbar_icon_maintenance_setting_selector,
											Util.getStringFromRes(this,R.string.tabbar_mainten_set)))
						.setContent(intentMaintenance));						

		Intent intentResult = new Intent(this, TabResult.class);
		

		//設定 Tab 2：簡單客製的TabButton。  
		tabHost.addTab(tabHost.newTabSpec("tab2") 				 
			.setIndicator(new TabButton(MaintenanceTab.this,  
												R.drawable.tabbar_icon_maintenance_result_selector,
												Util.getStringFromRes(this,R.string.tabbar_mainten_res)))
							 				  .setContent(intentResult));
									   
		
		// Tab indexes follow the order of the addTab calls, so 0 is the settings tab.
		tabHost.setCurrentTab(0);
		
		// 按回主目錄
				ImageView backHome = (ImageView)this.findViewById(R.id.btn_back_home);
				backHome.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						Util.backHome(MaintenanceTab.this);
					}
				});
	}
	
	/**
	 * 建立menu按鈕.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		Util.createMenu(this, menu);
		// Returns true without condition, so the menu built by Util is always shown.
		return true;
	}
	
	/**
	 * menu按鈕的監聽事件.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Util.menuListener(this, item);
		// Reports the item as handled whether or not Util acts on it.
		return true;
	}

}

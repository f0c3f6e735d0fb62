/*
 * Shows the basic-view screen as a tab host with an expenses tab (TabExpenses) and a settings tab
 * (TabSetting). Each tab hosts an embedded activity and uses an icon-and-label TabButton as its
 * indicator. The expenses tab is selected first, and the title bar and back-home button sit
 * outside the tabs.
 */
package com.valtelin.swf.basicview;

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

public class BasicViewTab extends TabActivity {
	private TabHost tabHost;
	private TextView textView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.basicview_tab);
		Util.setLanguage(this);
		Intent intent = new Intent(this, TabExpenses.class);
		// FLAG_ACTIVITY_CLEAR_TOP is set only on the expenses tab's intent; the settings tab gets
		// a plain intent.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		textView = (TextView) findViewById(R.id.tv_title_bar);
		textView.setText(Util.getStringFromRes(this, R.string.btn_view_str));
		tabHost = getTabHost();
		tabHost.addTab(tabHost
				.newTabSpec("tab1")
				.setIndicator(
						new TabButton(this,
								R.drawable.tabbar_icon_basic_expenses_selector,
								Util.getStringFromRes(this,
										R.string.tabbar_basic_exp)))
				.setContent(intent));
		tabHost.addTab(tabHost
				.newTabSpec("tab2")
				.setIndicator(
						new TabButton(this,
								R.drawable.tabbar_icon_basic_setting_selector,
								Util.getStringFromRes(this,
										R.string.tabbar_basic_set)))
				.setContent(new Intent(this, TabSetting.class)));
		// Tab indexes follow the order of addTab: 0 is expenses, 1 is settings.
		tabHost.setCurrentTab(0);

		ImageView backHome = (ImageView) findViewById(R.id.btn_back_home);
		backHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Util.backHome(BasicViewTab.this);
			}
		});
	}

	/**
	 * Menu creation and item handling are passed to Util; both methods return true, so the menu is
	 * shown and every selected item counts as handled.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		Util.createMenu(this, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Util.menuListener(this, item);
		return true;
	}
}

/*
 * Builds the home screen: it applies the stored UI language, makes sure three working folders
 * exist, and lists five feature entries whose row position picks the activity to open. The entry
 * order in getData must match the positions in the click switch. A click shows a loading dialog,
 * queues a message to m_handler and starts the chosen activity; the dialog is dismissed when the
 * main thread reaches that message. The file name read from the default preferences decides
 * whether the productivity entry opens ProductivityMain or ProductivityTab.
 */
package com.valtelin.swf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SimpleAdapter;

import com.valtelin.swf.basicview.BasicViewTab;
import com.valtelin.swf.investment.InvestmentMain;
import com.valtelin.swf.maintenance.MaintenanceTab;
import com.valtelin.swf.productivity.ProductivityMain;
import com.valtelin.swf.productivity.ProductivityTab;
import com.valtelin.swf.roi.ROIMain;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class MainActivity extends Activity {

	private ImageView ivHomePage;
	// Share preference
	private SharedPreferences mPrefs;
	// Show progress dialog
	ProgressDialog progressDialog;
	static final int PROGRESS_DIALOG_ID = 1;
	static final int MSG_UPDATE_MAIN_VIEW = 2;
	private static String homepageURL = "http://www.embroidery-maker.example";
	private ListView listView;
	String lang = "en";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main);
		
		lang = Util.getApp(this).getLanguage();

		setLanguage(lang);
		
		// Each folder under Util.filePath is created only when absent; mkdirs also builds any
		// missing parent folders.
		File destDir = new File(Util.filePath + "wf");
		if (!destDir.exists()) {
			destDir.mkdirs();
		}
		File destDirDst = new File(Util.filePath + "dst");
		if (!destDirDst.exists()) {
			destDirDst.mkdirs();
		}
		File destDirExl = new File(Util.filePath + "excel");
		if (!destDirExl.exists()) {
			destDirExl.mkdirs();
		}
		
		// These are the default preferences, a different store from the "Setting" file the
		// application uses for the language.
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		// An empty string, not null, means no file is remembered; the click handler tests it with
		// equals.
		fileName = mPrefs.getString(Keys.FileName, "");
		
		ivHomePage = (ImageView)findViewById(R.id.iv_homepage_url);
		ivHomePage.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Uri uri = Uri.parse(homepageURL);
				Intent intent = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(intent);
			}
		});
		
		listView = (ListView) findViewById(R.id.main_list_view);
		SimpleAdapter sAdapter = new SimpleAdapter(this, getData(),
				R.layout.main_listview, new String[] { "title", "img" },
				new int[] { R.id.main_list_text, R.id.main_list_icon });
		listView.setAdapter(sAdapter);
		listView.setFastScrollEnabled(false);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent();
				Util.setIntentFlag(intent);
				// Positions follow the order in getData: 0 productivity, 1 basic view, 2
				// investment, 3 maintenance, 4 ROI.
				switch (position) {
				case 0:
					// With a remembered file, its name goes to ProductivityTab under
					// ProductivityMain.iFILE; with none, ProductivityMain opens instead.
					if (fileName.equals("")) {
						intent.setClass(MainActivity.this,
								ProductivityMain.class);
					} else {
						intent.putExtra(
								ProductivityMain.iFILE, fileName);
						intent.setClass(MainActivity.this,
								ProductivityTab.class);
					}
					break;
				case 1:
					intent.setClass(MainActivity.this, BasicViewTab.class);
					break;
				case 2:
					intent.setClass(MainActivity.this, InvestmentMain.class);
					break;
				case 3:
					intent.setClass(MainActivity.this,
							MaintenanceTab.class);
					break;
				case 4:
					intent.setClass(MainActivity.this, ROIMain.class);
					break;

				default:
					break;
				}
				// The dismiss message is queued on the main thread, so it runs only after this
				// handler and startActivity return, keeping the dialog up while the next screen
				// launches.
				showDialog(PROGRESS_DIALOG_ID);
				Message msg = new Message();
				msg.what = MSG_UPDATE_MAIN_VIEW;
				m_handler.sendMessage(msg);
				startActivity(intent);
			}
		});

		lang = Util.getApp(this).getLanguage();

		setLanguage(lang);
	}

	/**
	 * Created on the main thread without a looper argument, so it handles its messages on that
	 * thread, where a dialog may be dismissed.
	 */
	final Handler m_handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_UPDATE_MAIN_VIEW:
				progressDialog.dismiss();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * showDialog calls this only the first time for an id and reuses the cached dialog afterwards,
	 * so progressDialog keeps pointing at the one m_handler dismisses.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case PROGRESS_DIALOG_ID:
			progressDialog = ProgressDialog.show(this, "", "  Loading......",
					true, false);
			return progressDialog;
		default:
			break;
		}
		return null;
	}

	/**
	 * Each row is a map keyed "title" and "img", the keys the SimpleAdapter binds to the row's
	 * text and icon views.
	 */
	private List<Map<String, Object>> getData() {
		List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("title", Util.getStringFromRes(this, R.string.btn_productivity_str));
		map.put("img", R.drawable.main_icon_productivity);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", Util.getStringFromRes(this, R.string.btn_view_str));
		map.put("img", R.drawable.main_icon_basic);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", Util.getStringFromRes(this, R.string.btn_investment_str));
		map.put("img", R.drawable.main_icon_investment);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", Util.getStringFromRes(this, R.string.btn_maintenance_str));
		map.put("img", R.drawable.main_icon_maintenance);
		list.add(map);

		map = new HashMap<String, Object>();
		map.put("title", Util.getStringFromRes(this, R.string.btn_roi_str));
		map.put("img", R.drawable.main_icon_roi);
		list.add(map);
		return list;
	}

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

	@Override
	public void onBackPressed() {
		// Util.exit runs before the default back handling finishes this activity.
		Util.exit(this);
		super.onBackPressed();
	}
	
	/**********************************************************************/
	/*                               Setting Language                     */
	/**********************************************************************/
	private String fileName = null;
	
	/**
	 * Sets both the JVM default locale and the base context's resource configuration, so strings
	 * loaded afterwards come from the chosen language; the null metrics argument leaves display
	 * metrics unchanged.
	 */
	private void setLanguage(String lang) {
		Locale locale = new Locale(lang);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		getBaseContext().getResources().updateConfiguration(config, null);
	}
}

/*
 * Browses folders from Util.filePath plus "dst", listing subfolders and .dst files. The field path
 * holds the current location; list clicks and the home and back buttons change it, then the add
 * runnable reloads arr, the list that backs the adapter. Picking a file clears the default
 * preferences and Head, flags TabInformation, saves the folder, shows a loading dialog and starts
 * ProductivityTab with the folder and the file name.
 */
package com.valtelin.swf.productivity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Head;
import com.valtelin.util.Keys;
import com.valtelin.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProductivityMain extends Activity implements View.OnClickListener{
	/**
	 * Extra keys read with the folder and file name passed to ProductivityTab.
	 */
	public static String iPATH = "path";
	public static String iFILE = "name";
	ProgressDialog progressDialog;
	//顯示檔名的 List
	ArrayList<String> arr = new ArrayList<String>();
	/**
	 * Backed by arr; add clears and refills that same list so the adapter sees the change.
	 */
	ArrayAdapter<String> aAdapter;

	//按鈕及標題
	private Button home,back;
	private ListView list;
	private TextView title;
	//路徑
	private String path;
	private ImageView backHome;
	
	private SharedPreferences mPrefs;
	
	//檔名限制
	private String[] fileType = { ".DST", ".dst" };
	//讀取中dialog的ID
	static final int PROGRESS_DIALOG_ID = 1;
	//定義執行緒的訊息
	static final int MSG_UPDATE_MAIN_VIEW = 2;

	//執行緒動作項目
	final Handler m_handler = new Handler()
	{
		// Runs on the main thread, after the click handler that sent the message has returned.
		public void handleMessage(Message msg)
		{
			super.handleMessage(msg);
			
			switch(msg.what)
			{
				case MSG_UPDATE_MAIN_VIEW:
				{
					progressDialog.dismiss();//關閉dialog
					break;
				}
				default:
					break;

			}
		}
	};
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.productivity_main);
		Util.setLanguage(this);
		mPrefs = PreferenceManager.getDefaultSharedPreferences(this);
		
		//DST檔所在路徑
		path = Util.filePath + "dst";//字串路徑

		home = (Button) findViewById(R.id.open_dst_home);
		home.setOnClickListener(this);
		
		back = (Button) findViewById(R.id.open_dst_back);
		back.setOnClickListener(this);
	
		//觀看所在路徑
		title = (TextView) findViewById(R.id.open_dst_path);
		title.setText(path);
		
		
		//開啟ListView所在位置
		list = (ListView) findViewById(R.id.pro_list_view);
		//讀取檔名,放到arr裡
		arr = (ArrayList<String>) getDirs(path);
		//將arr放到aAdapter
		aAdapter = new ArrayAdapter<String>(this,R.layout.productivity_listview, arr);
		//list顯示aAdapter裡的字
		list.setAdapter(aAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) 
			{	
				//點選後取得值(檔名)
				String temp = (String) parent.getItemAtPosition(position);
				// Lets the join below avoid a double slash, e.g. "/" plus "x" gives "/x", but
				// "/sdcard/dst" plus "a.dst" gives "/sdcard/dst/a.dst".
				String pathLastChar = path.substring(path.length() - 1);

				// ".." is the only entry getDirs returns for an empty or unreadable folder.
				if (temp.equals("..")) 
				{
					//回上一層
					path = getSubDir(path);
				} else if (pathLastChar.equals("/")) 
				{
					//更新路徑
					path += temp;
				} 
				else 
				{
					path += "/" + temp;
				}
				
				title.setText(path);
				File f = new File(path);
				// A file opens the design; anything else is treated as a folder and the list
				// reloads.
				if (f.isFile()) 
				{	
					//清除原先資料
					mPrefs.edit().clear().commit();
					Head.getInstance().clear();
					TabInformation.isChange = true;
					
					Intent went = new Intent();
					Util.setIntentFlag(went);
					// The folder and the file name go as separate extras.
					went.putExtra(iPATH, getSubDir(path));
					//把檔名放入
					went.putExtra(iFILE, temp);
					mPrefs.edit().putString(Keys.FileName, temp).commit();
					//跳轉到product TAB
					went.setClass(ProductivityMain.this, ProductivityTab.class);
					
					//顯示讀取的Dialog
					showDialog(PROGRESS_DIALOG_ID);
					// Sent just after the dialog is shown, so it is dismissed once this handler
					// returns.
					Message m = new Message();   
					//把handler的number放入
					m.what = MSG_UPDATE_MAIN_VIEW;
					//更新messagequeue訊息
					m_handler.sendMessage(m);

					//儲存路徑
					Util.getApp(ProductivityMain.this).savePath(getSubDir(path));
					// The list stays in the folder, so the next pick is joined to it.
					path = getSubDir(path);
					
					startActivity(went);
				} 
				else
				{
					// Posting defers the reload until this click handler has returned.
					Handler txtShow = new Handler();
					//更新檔案名稱
					txtShow.post(add);
				}
			}
		});
		
				backHome = (ImageView)this.findViewById(R.id.btn_back_home);
				backHome.setOnClickListener(new View.OnClickListener(){

					@Override
					public void onClick(View v) {
						Util.backHome(ProductivityMain.this);
					}	
				});
			
	}
	
	/**
	 * 顯示等待dialog
	 */
	@Override
	protected Dialog onCreateDialog(int id) 
	{
		switch (id) 
		{
			case PROGRESS_DIALOG_ID:
			{
				// Indeterminate and not cancelable, with an empty title.
				progressDialog = ProgressDialog.show(this, "", "  Loading......", true, false);
				return progressDialog;
			}
		}
		// Any other id gives no dialog.
		return null;
	}

	Runnable add = new Runnable() 
	{
		public void run() 
		{
			//清除原先的檔名
			arr.clear();
			//讀取新路徑的檔案名稱
			List<String> temp = getDirs(path);
			
			for (int i = 0; i < temp.size(); i++) 
			{
				arr.add(temp.get(i));
			}
			//更新listview
			aAdapter.notifyDataSetChanged();
		}
	};

	/**
	 * 建立menu按鈕.
	 */
	public boolean onCreateOptionsMenu(Menu menu) {
		
		Util.createMenu(this, menu);
		return true;
	}
	
	/**
	 * menu按鈕的監聽事件.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		Util.menuListener(this, item);
		return true;
	}


	private List<String> getDirs(String ipath) 
	{
		List<String> file = new ArrayList<String>();
		
		//File是檔案類別，利用listFile把該路徑底下全部的檔案做成陣列
		File[] myFile = new File(ipath).listFiles();//所有檔案
		
		// listFiles gives null when the path is not a readable folder.
		if(myFile == null)
		{
			file.add("..");
		}
		else
		{
			for (File f : myFile) 
			{
				if (f.isDirectory()) 
				{	//DirectoryPath = 絕對路徑
					// Keeps the text after the last slash, e.g. "/sdcard/dst/sub" gives "sub".
					String tempf = f.toString();//存入各個檔案路徑
					int pos = tempf.lastIndexOf("/");//找尋路徑最後一個"／"的位置
					String subTemp = tempf.substring(pos + 1, tempf.length());//擷取某一段
					file.add(subTemp);//將檔案加入List裡
					
				}
				if (f.isFile() && fileType != null) //是否為檔案
				{	
					for (int i = 0; i < fileType.length; i++) 
					{
						int typeStrLen = fileType[i].length(); //副檔名長度
						String fileName = f.getPath().substring(f.getPath().length() - typeStrLen); //用來判斷檔名＿如果是.DST檔
						// Lowercasing the suffix means only the ".dst" entry can match, so "A.DST"
						// is added once, not twice.
						if (fileName.toLowerCase().equals(fileType[i])) 
						{
							// Cuts the prefix by the length of the field path, not ipath; each
							// call here passes path, so the two agree.
							file.add(f.toString().substring(path.length() + 1, f.toString().length())); //將檔案加入
						}
					}

				}
			}
		}
		
		 // A readable folder with no matches also gets "..", so the list is never empty.
		 if (file.size() == 0) 
		 {
			 file.add("..");
		 }
		return file;
	}
	
	//長路徑  -> 變成 -> 短路徑
	private String getSubDir(String path) 
	{
		//找到路徑中的最後一個 "/" 字元
		int pos = path.lastIndexOf("/");
		
		if (pos == path.length()) 
		{
			path = path.substring(0, path.length() - 1);
			pos = path.lastIndexOf("/");
		}
			
		// Text before the last slash, e.g. "/sdcard/dst/a.dst" gives "/sdcard/dst".
		String subpath = path.substring(0, pos);
		
		// A slash only at the start, e.g. "/sdcard", leaves the path unchanged.
		if(pos == 0)
		{
			subpath = path;
		}
		return subpath;

	}

	@Override
	public void onClick(View v) 
	{
		// Home resets to the start folder and back goes up one level; both then refresh the title
		// and the list.
		if (v.getId() == home.getId()) 
		{
			//DST檔所在路徑
			path = Util.filePath+ "dst";//字串路徑	
		} 
		else if (v.getId() == back.getId()) 
		{
			//回上一層
			path = getSubDir(path);
		}
		//顯示所在路徑
		title.setText(path);
		Handler txtShow = new Handler();
		//更新檔案名稱
		txtShow.post(add);
	}
}

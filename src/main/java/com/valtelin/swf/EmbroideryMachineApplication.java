/*
 * Holds app-wide state: a background HandlerThread whose looper drives TaskHandler, and the
 * "Setting" preferences file holding the saved path and UI language. onCreate must run before any
 * other method, because it opens the preferences and creates the thread and handler that the other
 * methods use. requestStartService posts a message that the worker thread turns into a
 * startService call for EmbroideryMachineService with the widget-update action.
 */
package com.valtelin.swf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.valtelin.util.Keys;

public class EmbroideryMachineApplication extends Application {

	private HandlerThread mTaskThread;
	private TaskHandler mTaskHandler;

	/**
	 * Runs on mTaskThread's looper, so messages are handled off the main thread, one at a time, in
	 * the order they were sent.
	 */
	private class TaskHandler extends Handler {

		private static final int MESSAGE_START_SERVICE = 0X1;
		private static final int MESSAGE_UPDATE_VIEW = 0X2;

		public TaskHandler(Looper looper) {
			super(looper);
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);

			switch (msg.what) {
			case MESSAGE_START_SERVICE:
				Intent intent = new Intent(EmbroideryMachineApplication.this,
						EmbroideryMachineService.class);
				intent.setAction(AppWidgetManager.ACTION_APPWIDGET_UPDATE);
				startService(intent);
				break;
			}
		}
	}

	@Override
	public void onCreate() {
		mPrefs = this.getSharedPreferences("Setting",
				Context.MODE_PRIVATE);
		mTaskThread = new HandlerThread("-AsyncThread");
		mTaskThread.start();
		mTaskHandler = new TaskHandler(mTaskThread.getLooper());
	}

	public void requestStartService() {
		mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TaskHandler.MESSAGE_START_SERVICE));
	}
	
	public void UpdateMain() {
		mTaskHandler.sendMessage(mTaskHandler.obtainMessage(TaskHandler.MESSAGE_UPDATE_VIEW));
	}
	
	/*
	*****************************************************************
	*                        SHAREDPREFERENCES
	*****************************************************************
	*/	
	static String path_KEY = "path";
	static String fileName_KEY = "file_name";
	private SharedPreferences mPrefs;
	
	public void savePath(String path) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(path_KEY, path);
		editor.commit();
	}
	
	public String getPath() {
		// Returns null until savePath has stored a value.
		return mPrefs.getString(path_KEY, null);
	}
	
	public void setLanguage(String lang) {
		SharedPreferences.Editor editor = mPrefs.edit();
		editor.putString(Keys.Language, lang);
		editor.commit();
	}
	
	public String getLanguage() {
		// Falls back to "en" when no language has been stored.
		return mPrefs.getString(Keys.Language, "en");
	}
	
	public void putProInfoToExcl() {
		
	}
}

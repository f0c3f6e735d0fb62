/*
 * Helpers for the app's activities: resource strings and toasts, exiting, returning to
 * MainActivity, applying the stored language, and handling the options menu. The menu handler
 * shows a DirChooserDialog per item and does the work in its dismiss listener only when
 * isClickDismiss() is true: loading a .wf file into the Head singleton, saving that singleton to a
 * .wf file, or exporting through ExcelData_ShaPre to an .xls file, asking first when the target
 * exists. The language item stores "en" or "ko" on the application and starts MainActivity again.
 * Several helpers cast the Context to Activity or ContextWrapper, so they need an Activity
 * context.
 */
package com.valtelin.util;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Build;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.Toast;

import com.valtelin.swf.EmbroideryMachineApplication;
import com.valtelin.swf.MainActivity;
import com.valtelin.swf.R;
import com.valtelin.swf.widgets.DirChooserDialog;

import java.io.File;
import java.util.Locale;

public class Util {

	public static String getStringFromRes(Context context, int id) {
		return context.getResources().getString(id);
	}

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Every default shared preference is cleared first, with commit() so the clear is written
	 * before the process may end. On SDK 8 it starts the home screen and calls System.exit(0);
	 * below 8 it restarts the package through ActivityManager; on later versions only the
	 * preference clear happens.
	 */
	public static void exit(Context context) {

		SharedPreferences mPrefs = PreferenceManager.getDefaultSharedPreferences(context);
		mPrefs.edit().clear().commit();

		int sdk_Version = Build.VERSION.SDK_INT;
		if (sdk_Version == 8) {
			Intent startMain = new Intent(Intent.ACTION_MAIN);
			startMain.addCategory(Intent.CATEGORY_HOME);
			startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(startMain);
			System.exit(0);
		} else if (sdk_Version < 8) {
			ActivityManager activityMgr = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
			activityMgr.restartPackage(context.getPackageName());
		}
	}

	/**
	 * setFlags replaces any flags already on the intent rather than adding to them.
	 */
	public static void setIntentFlag(Intent intent) {
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
	}

	/**
	 * FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing MainActivity in the task.
	 */
	public static void backHome(Context context) {
		Intent intent = new Intent();
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.setClass(context, MainActivity.class);
		context.startActivity(intent);
	}

	public static EmbroideryMachineApplication getApp(Context context) {
		// Throws ClassCastException unless the context is an Activity.
		return (EmbroideryMachineApplication) ((Activity) context).getApplication();
	}

	/**
	 * Maps an empty field, or one holding only a "." or "-" typed so far, to "0" so numeric
	 * parsing gets a value. A null argument throws.
	 */
	public static String NullException(String editViewString) {
		String res = "0";
		if (!editViewString.equals("") && !editViewString.equals(".") && !editViewString.equals("-"))
			res = editViewString;
		return res;
	}

	/**
	 * Base folder for the save dialogs, which append "wf" or "excel"; it is public and not final,
	 * so other code can change it.
	 */
	public static String filePath = "/sdcard/valtelin_data/";

	/**
	 * Sets the JVM default locale and the base context's resource configuration to the language
	 * code kept by the application, so later resource lookups through this context use it; the
	 * context must be both an Activity and a ContextWrapper.
	 */
	public static void setLanguage(Context context) {
		String languageToLoad = Util.getApp(context).getLanguage();
		Locale locale = new Locale(languageToLoad);
		Locale.setDefault(locale);
		Configuration config = new Configuration();
		config.locale = locale;
		((ContextWrapper) context).getBaseContext().getResources().updateConfiguration(config, null);
	}

	public static void createMenu(Context context, Menu menu) {
		// The language is applied before inflating so the menu titles come from the chosen
		// locale's strings.
		setLanguage(context);
		((Activity) context).getMenuInflater().inflate(R.menu.menu, menu);
	}

	/**
	 * Dialogs do not block, so each case only builds and shows one and returns; the chosen path is
	 * handled later in its listeners.
	 */
	public static void menuListener(final Context context, MenuItem item) {
		switch (item.getItemId()) {

		case R.id.menu_open_data:
			String[] fileType = { ".wf" };

			// dialog mode 1: open file
			final DirChooserDialog dialogOpen = new DirChooserDialog(context, 1, fileType);
			dialogOpen.setTitle(R.string.choose_wf_file);
			dialogOpen.setOwnerActivity((Activity) context);

			dialogOpen.setOnDismissListener(new DialogInterface.OnDismissListener() {

				@Override
				public void onDismiss(DialogInterface dialog) {

					// Runs on every dismissal of the open dialog; a file is read only when one
					// was picked.
					if (!dialogOpen.isClickDismiss())
						return;
					// The singleton is passed as both receiver and argument; setOpenHead(true) is
					// recorded only when readHead returns true.
					String strPath = dialogOpen.getPath();
					boolean result = Head.getInstance().readHead(Head.getInstance(), strPath);
					if (result) {
						showToast(context, getStringFromRes(context, R.string.open_succeed));
						Head.getInstance().setOpenHead(true);
						Head.print(Head.getInstance());
					} else
						showToast(context, getStringFromRes(context, R.string.open_fail));

				}
			});

			dialogOpen.show();
			break;

		case R.id.menu_save_data:
			String[] fileTypes = { "wf" };

			// dialog mode 2: save file
			final DirChooserDialog dialogSave = new DirChooserDialog(context, 2, fileTypes);
			dialogSave.setTitle(R.string.save_wf);
			dialogSave.setOwnerActivity((Activity) context);
			// Save dialogs for data start in filePath plus "wf", here "/sdcard/valtelin_data/wf".
			dialogSave.setPath(filePath + "wf");
			dialogSave.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dialogSave.isClickDismiss()) {
						String fileName = dialogSave.getPath();
						String suffix = null;
						// Adds ".wf" when the chosen name lacks it: ".../a" becomes ".../a.wf",
						// while ".../a.wf" is kept.
						if (!fileName.substring(fileName.length() - 3).equals(".wf"))
							suffix = ".wf";
						if (suffix != null)
							fileName = (fileName + suffix);
						final String pathAndName = fileName;
						File f = new File(pathAndName);
						// An existing file is written over only after the user presses OK; Cancel
						// leaves the file and Head untouched. The else branch runs the same save
						// steps without asking.
						if (f.exists()) {

							new AlertDialog.Builder(context).setTitle(R.string.cover_file).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									Head.print(Head.getInstance());
									// The save comes before readHead, so the instance is reloaded
									// from the file just written, and only when it was written.
									boolean isSaved = Head.getInstance().saveHead(Head.getInstance(), pathAndName);
									if (isSaved)
										Head.getInstance().readHead(Head.getInstance(), pathAndName);
									Head.print(Head.getInstance());
									// The saved flag follows the result, so a failed save sets it
									// to false.
									Head.getInstance().setSaveHead(isSaved);
									if (isSaved)
										showToast(context, getStringFromRes(context, R.string.save_succeed));
									else
										showToast(context, getStringFromRes(context, R.string.save_fail));
								}
							}).setNegativeButton("Cancel", null).show();
						} else {
							Head.print(Head.getInstance());
							boolean isSaved = Head.getInstance().saveHead(Head.getInstance(), pathAndName);
							if (isSaved)
								Head.getInstance().readHead(Head.getInstance(), pathAndName);
							Head.print(Head.getInstance());
							Head.getInstance().setSaveHead(isSaved);
							if (isSaved)
								showToast(context, getStringFromRes(context, R.string.save_succeed));
							else
								showToast(context, getStringFromRes(context, R.string.save_fail));
						}
					}
				}
			});
			dialogSave.show();
			break;

		case R.id.menu_save_excel:
			String[] fileType2 = { ".xls" };

			final DirChooserDialog dialogExcl = new DirChooserDialog(context, 2, fileType2);
			dialogExcl.setTitle(R.string.save_excl);
			dialogExcl.setOwnerActivity((Activity) context);
			// Excel exports start in filePath plus "excel".
			dialogExcl.setPath(filePath + "excel");
			dialogExcl.setOnDismissListener(new DialogInterface.OnDismissListener() {
				@Override
				public void onDismiss(DialogInterface dialog) {
					if (dialogExcl.isClickDismiss()) {
						String fileName = dialogExcl.getPath();
						String suffix = null;
						// Same suffix rule as the .wf save, but with the four-character ".xls".
						if (!fileName.substring(fileName.length() - 4).equals(".xls"))
							suffix = ".xls";
						if (suffix != null)
							fileName = (fileName + suffix);
						final String pathAndName = fileName;
						File f = new File(pathAndName);
						if (f.exists()) {
							new AlertDialog.Builder(context).setTitle(R.string.cover_file).setIcon(android.R.drawable.ic_dialog_alert).setPositiveButton("OK", new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// A new ExcelData_ShaPre is built for this path, and the
									// boolean from doCollectExcelInfo_shaPre alone picks the
									// toast.
									ExcelData_ShaPre edsp = new ExcelData_ShaPre(context, pathAndName);
									boolean isSaved = edsp.doCollectExcelInfo_shaPre();
									if (isSaved)
										showToast(context, getStringFromRes(context, R.string.save_succeed));
									else
										showToast(context, getStringFromRes(context, R.string.save_fail));
								}
							}).setNegativeButton("Cancel", null).show();
						} else {
							ExcelData_ShaPre edsp = new ExcelData_ShaPre(context, pathAndName);
							if (edsp.doCollectExcelInfo_shaPre())
								showToast(context, getStringFromRes(context, R.string.save_succeed));
							else
								showToast(context, getStringFromRes(context, R.string.save_fail));
						}
					}
				}
			});
			dialogExcl.show();

			break;

		case R.id.menu_language:

			final String strKorean = context.getResources().getString(R.string.korean);
			// Index 0 is English and 1 Korean; any stored code other than "ko" preselects English.
			int whichSelected = 0;
			if (getApp(context).getLanguage().equals("ko"))
				whichSelected = 1;

			new AlertDialog.Builder(context).setIcon(android.R.drawable.ic_dialog_info).setSingleChoiceItems(new String[] { "English", strKorean }, whichSelected, new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					String lang = "en";
					if (which == 1) {
						lang = "ko";
					}
					((EmbroideryMachineApplication) context.getApplicationContext()).setLanguage(lang);
					Util.getApp(context).setLanguage(lang);
					dialog.dismiss();
					Intent intent = new Intent();
					intent.setClass(context, MainActivity.class);
					Util.setIntentFlag(intent);
					context.startActivity(intent);
				}
			}).show();

		// The language case has no break and falls into default, which only breaks.
		default:
			break;
		}
	}
}

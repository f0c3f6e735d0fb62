/*
 * Shows the folders and matching files under a path and lets the user move through them to pick a
 * file (type 1) or a save name (type 2). onCreate copies the path into homePath and calls refresh,
 * which rebuilds arr, the list behind the adapter. Row clicks and the three buttons change path,
 * then refresh again. The caller reads getPath and isClickDismiss after the dialog closes.
 */
package com.valtelin.swf.widgets;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * File dialog of the options menu. Type 1 opens a file: picking one closes the dialog. Type 2
 * saves one: picking a file copies its name into the name field, and OK closes the dialog.
 */
public class DirChooserDialog extends Dialog implements View.OnClickListener {
	private int type;
	private String[] fileType;
	/**
	 * Start folder. setPath must be called before the dialog is first shown, because onCreate
	 * copies this value into homePath.
	 */
	private String path = Util.filePath + "wf";
	private String homePath;
	/**
	 * Only OK or a picked file sets this. Any other close leaves it false, which callers take as a
	 * cancel.
	 */
	private boolean clickDismiss = false;
	private ArrayList<String> arr = new ArrayList<String>();
	private ArrayAdapter<String> aAdapter;
	private TextView title;
	private EditText saveName;

	public DirChooserDialog(Context context, int type, String[] fileType) {
		super(context);
		this.type = type;
		this.fileType = fileType;
	}

	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Open: the path picked. Save: the folder shown, "/" and the name typed.
	 */
	public String getPath() {
		if (type == 2)
			return path + "/" + saveName.getText().toString();
		return path;
	}

	public boolean isClickDismiss() {
		return clickDismiss;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.chooserdialog);
		homePath = path;
		title = (TextView) findViewById(R.id.dir_str);
		saveName = (EditText) findViewById(R.id.et_save_name);
		if (type != 2)
			saveName.setVisibility(View.GONE);
		((Button) findViewById(R.id.btn_ok)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_back)).setOnClickListener(this);
		((Button) findViewById(R.id.btn_home)).setOnClickListener(this);

		ListView list = (ListView) findViewById(R.id.list_dir);
		aAdapter = new ArrayAdapter<String>(getContext(), R.layout.productivity_listview, arr);
		list.setAdapter(aAdapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String temp = arr.get(position);
				File picked = new File(path, temp);
				// Checked first: ".." moves up one level, for example from /a/b to /a.
				if (temp.equals("..")) {
					path = getSubDir(path);
				} else if (picked.isFile() && type == 2) {
					saveName.setText(temp);
					// Save mode returns without calling refresh, so the folder and the list stay
					// as they are.
					return;
				} else {
					path = picked.getPath();
					if (picked.isFile()) {
						clickDismiss = true;
						dismiss();
						return;
					}
				}
				refresh();
			}
		});
		refresh();
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.btn_ok) {
			clickDismiss = true;
			dismiss();
			return;
		}
		if (v.getId() == R.id.btn_home)
			path = homePath;
		else if (v.getId() == R.id.btn_back)
			path = getSubDir(path);
		refresh();
	}

	/**
	 * Shows the folder and lists "..", its subfolders and the files ending with one of fileType.
	 */
	private void refresh() {
		title.setText(path);
		arr.clear();
		arr.add("..");
		// listFiles returns null when path is not a readable folder. The list then holds only
		// "..".
		File[] files = new File(path).listFiles();
		if (files != null) {
			Arrays.sort(files);
			// Files wait here so that every folder comes before every matching file, each group in
			// the order Arrays.sort gave.
			List<String> names = new ArrayList<String>();
			for (File f : files) {
				if (f.isDirectory())
					arr.add(f.getName());
				else if (hasType(f.getName()))
					names.add(f.getName());
			}
			arr.addAll(names);
		}
		aAdapter.notifyDataSetChanged();
	}

	private boolean hasType(String name) {
		for (String t : fileType) {
			// This is a case-insensitive suffix test: "PLAN.WF" matches "wf". An empty fileType
			// array lists no files.
			if (name.toLowerCase().endsWith(t.toLowerCase()))
				return true;
		}
		return false;
	}

	private String getSubDir(String path) {
		String parent = new File(path).getParent();
		// getParent is null at the root, so there the back button and ".." stay where they are.
		return parent == null ? path : parent;
	}
}

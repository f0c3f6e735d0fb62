/*
 * Builds one tab item by inflating tab_button_layout, adding it as the only child, and then
 * setting its image to the given drawable id and its label to the given text.
 */
package com.valtelin.swf.widgets;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtelin.swf.R;
import com.valtelin.util.Util;

/**
 * Tab每项的具体样式，图片+文字
 */
public class TabButton extends LinearLayout {

	
	public TabButton(Context c, int drawId, String text) {
		super(c);
		Util.setLanguage(c);
		// Inflated with a null parent, so the XML root's layout parameters are ignored and addView
		// applies default ones.
		View v = LayoutInflater.from(c).inflate(R.layout.tab_button_layout, null);
		addView(v);

		TextView tv = (TextView)v.findViewById(R.id.tab_button_text);
		ImageView img = (ImageView)v.findViewById(R.id.tab_button_img);
		
		img.setImageResource(drawId);
		tv.setText(text);
		
	}

	
	
}

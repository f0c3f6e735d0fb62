/*
 * A horizontal, clickable button row built from layout XML attributes, holding a left image, a
 * black text and a right arrow image on the system default button background.
 */
package com.valtelin.swf.widgets;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valtelin.swf.R;

/**
 * 主菜单各按钮的具体样式
 */
public class MainButton extends LinearLayout {

	private ImageView lImage;
	private TextView mText;
	private ImageView rImage;

	public MainButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The button's own XML attributes are passed to the left image and the text as well, so
		// both also pick up what the layout sets on the button.
		lImage = new ImageView(context, attrs);
		lImage.setPadding(0, 0, 0, 0);
		mText = new TextView(context, attrs);
		mText.setGravity(Gravity.CENTER_VERTICAL);
		mText.setPadding(0, 0, 0, 0);
		// setWidth and setHeight take pixels, so the text box is fixed at 336 by 28 px.
		mText.setWidth(336);
		mText.setTextColor(Color.BLACK);
		mText.setHeight(28);
		
		// Created without the attributes, so it shows only the arrow drawable.
		rImage = new ImageView(context);
		rImage.setBackgroundResource(R.drawable.main_list_arrow);
		rImage.setPadding(0, 0, 0, 0);
		
		setClickable(true);
		setFocusable(true);
		setBackgroundResource(android.R.drawable.btn_default);
		
		setOrientation(LinearLayout.HORIZONTAL);
		
		setGravity(Gravity.CENTER_VERTICAL);

		addView(lImage);
		addView(mText);
		addView(rImage);
	}
	
}

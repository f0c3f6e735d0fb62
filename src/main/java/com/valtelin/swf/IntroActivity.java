/*
 * Shows the intro screen, fades its image from faint to fully opaque over two seconds, then
 * launches MainActivity when the fade ends.
 */
package com.valtelin.swf;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;

import com.valtelin.util.Util;

public class IntroActivity extends Activity {
	
	private ImageView slash;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.intro);
		slash = (ImageView)findViewById(R.id.slash);
		AnimationSet animationSet = new AnimationSet(true); 
		// Alpha goes from 0.2f to 1.0f, so the image starts faintly visible rather than fully
		// hidden.
		AlphaAnimation alphaAnimation = new AlphaAnimation(0.2f, 1.0f); 
		alphaAnimation.setDuration(2000);
		animationSet.addAnimation(alphaAnimation);
		slash.startAnimation(animationSet);
		// The listener is set after startAnimation but still gets the end callback, because the
		// animation only runs on later frames, after onCreate has returned.
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {	}
			
			@Override
			public void onAnimationRepeat(Animation animation) { }
			
			@Override
			public void onAnimationEnd(Animation animation) {
				Intent intent = new Intent();
				Util.setIntentFlag(intent);
				intent.setClass(IntroActivity.this, MainActivity.class);
				IntroActivity.this.startActivity(intent);
			}
		});
	}
}

/*
 * Runs the app once by hand instead of checking anything. It starts the activity the launcher
 * intent names and follows the splash handover to the home screen. Files go under
 * target/valtelin_data, which outlives the run, unlike the temporary folders the tests use.
 */
package com.valtelin.swf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.ListView;

import com.valtelin.util.Util;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The app's start, not a test: runs the app in Robolectric from the manifest's launcher intent to
 * its home screen, prints the home list and saves what the screen shows as target/home.png.
 * Run it with: mvn -q test -Dtest=Launch
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Launch {

	@Test
	public void start() throws Exception {
		File data = new File("target/valtelin_data");
		data.mkdirs();
		Util.filePath = data.getAbsolutePath() + "/";

		Context context = RuntimeEnvironment.getApplication();
		// The intent comes from the package manager, so the first screen is the one the manifest
		// marks as the launcher.
		Intent launcher = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		Activity intro = Screens.start(launcher);
		// the splash fades for two seconds, then hands over to the home screen
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		Activity home = Screens.next(intro);

		System.out.println(home.getTitle());
		ListView list = (ListView) home.findViewById(R.id.main_list_view);
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			System.out.println("  " + (i + 1) + ". " + ((Map<?, ?>) list.getAdapter().getItem(i)).get("title"));

		// The NATIVE graphics mode lets draw produce real pixels, and the decor view covers the
		// whole window, not just the content.
		View screen = home.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		FileOutputStream out = new FileOutputStream("target/home.png");
		// PNG is lossless, so the quality argument of 100 has no effect.
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		System.out.println("Home screen saved as target/home.png; the app keeps its files in " + Util.filePath);
	}
}

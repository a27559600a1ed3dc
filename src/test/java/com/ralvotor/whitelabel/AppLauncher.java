package com.ralvotor.whitelabel;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.androidquery.callback.AjaxCallback;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * The host's part of starting the app under Robolectric: launches the manifest's launcher
 * activity, runs the main looper and the clock as a device would, starts each activity that the
 * app starts from the Intent it sent, and for each screen prints its visible texts and writes a
 * PNG of it under target/screens. Run by the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLauncher {

	@Test
	public void start() throws Exception {
		// one image thread: the app's image threads using Robolectric's native graphics at the
		// same time have hung its JVM
		AjaxCallback.setNetworkLimit(1);
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		// Each pass shows one screen and then follows the next activity it started; the loop ends
		// at the first screen that starts none.
		for (int screen = 1; intent != null; screen++) {
			Activity activity = Host.launch(intent);
			// 8 s of main looper time per screen, given in 100 ms steps by Host.run.
			Host.run(8000);
			show(activity, screen);
			intent = shadowOf(activity).getNextStartedActivity();
		}
	}

	static void show(Activity activity, int screen) throws Exception {
		View root = activity.getWindow().getDecorView();
		System.out.println("== Screen " + screen + ": " + activity.getClass().getSimpleName());
		printTexts(root);
		// A fixed 480 x 800 px layout, so every PNG has that size whatever screen is configured.
		root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		root.layout(0, 0, 480, 800);
		Bitmap bitmap = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File dir = new File("target/screens");
		dir.mkdirs();
		try (FileOutputStream out = new FileOutputStream(new File(dir,
				screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	static void printTexts(View view) {
		// A hidden view is skipped along with all its children.
		if (!view.isShown())
			return;
		// Empty texts are left out of the listing.
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println("  " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				printTexts(((ViewGroup) view).getChildAt(i));
	}
}

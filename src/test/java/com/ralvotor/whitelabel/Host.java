package com.ralvotor.whitelabel;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;

import java.time.Duration;
import java.util.concurrent.Callable;

import org.robolectric.Robolectric;

/** The host's part, shared by the launcher and the tests: starting activities, running the looper. */
public class Host {

	/** Creates, starts and resumes the activity that the intent names. */
	public static Activity launch(Intent intent) throws ClassNotFoundException {
		// The intent must name its component, and the class must be an Activity, or this throws.
		Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName())
				.asSubclass(Activity.class);
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Launches the activity that the given one started last, or null when it started none. */
	public static Activity next(Activity activity) throws ClassNotFoundException {
		Intent intent = shadowOf(activity).getNextStartedActivity();
		return intent == null ? null : launch(intent);
	}

	/** Runs the main looper and the clock for the given time, while background work goes on. */
	public static void run(long millis) throws InterruptedException {
		// 8000 ms gives 80 steps: the clock moves 100 ms per step but only 20 ms of real time
		// passes, so background threads get 1.6 s of real time for 8 s of looper time.
		for (long t = 0; t < millis; t += 100) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(20);
		}
	}

	/** The shown TextView under view whose text is the given one, or null. */
	public static TextView find(View view, String text) {
		// The match is exact, and a view that is not shown never matches.
		if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString()))
			return (TextView) view;
		for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
			TextView found = find(((ViewGroup) view).getChildAt(i), text);
			if (found != null)
				return found;
		}
		return null;
	}

	/** Runs until the caption is shown and the picture beside it (R.id.image) is in and has room; returns their cell. */
	public static View cell(final Activity activity, final String caption) throws Exception {
		runUntil(new Callable<Boolean>() {
			public Boolean call() {
				TextView text = find(activity.getWindow().getDecorView(), caption);
				// The image is looked up under the caption's parent, so caption and image share
				// that parent.
				ImageView image = text == null ? null : (ImageView) ((View) text.getParent()).findViewById(R.id.image);
				// A height no greater than the top padding leaves the image no room to draw.
				return image != null && image.getDrawable() != null && image.getHeight() > image.getPaddingTop();
			}
		});
		// The caption's parent is returned as the cell.
		return (View) find(activity.getWindow().getDecorView(), caption).getParent();
	}

	/** The screen an intent opens and the extras a title cell hands TitleDescriptionActivity, joined with "|". */
	public static String titleExtras(Intent intent) {
		// Drops the package: "a.b.TitleDescriptionActivity" becomes "TitleDescriptionActivity". A
		// missing extra appears as "null".
		String s = intent.getComponent().getClassName().replaceAll(".*\\.", "");
		for (String key : new String[] {"title_id", "title", "description", "type", "category", "language", "vol_id", "vol_name", "vol_desc", "pageTitle"})
			s += "|" + intent.getStringExtra(key);
		return s;
	}

	/** Taps the screen's share button, then presses the menu key; true when they start the share chooser and the menu. */
	public static boolean sharesAndOpensMenu(Activity activity) {
		activity.findViewById(R.id.btn_share).performClick();
		// The share button must start an activity, or getNextStartedActivity returns null and this
		// throws.
		boolean shared = Intent.ACTION_CHOOSER.equals(shadowOf(activity).getNextStartedActivity().getAction());
		activity.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		return shared && shadowOf(activity).getNextStartedActivity().getComponent().getClassName()
				.equals(CustomMenuActivity.class.getName());
	}

	/** Runs the main looper until the condition holds (background work delivers), at most 30 s. */
	public static void runUntil(Callable<Boolean> done) throws Exception {
		// At most 600 steps of 50 ms of looper time plus a 50 ms sleep, which is 30 s of each.
		for (int i = 0; i < 600 && !done.call(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			Thread.sleep(50);
		}
		// Checked once more so that the last step counts, and a condition that never held fails
		// the test.
		assertTrue("timed out", done.call());
	}
}

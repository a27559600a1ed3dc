/*
 * Tests SplashActivity's timing and its update offer. untilDecided waits until the splash has
 * either scheduled the home screen (its handler is set) or shown the update dialog, and has stored
 * the push registration id. expectHomeAfterThreeSeconds then advances the main looper's clock to
 * show that the home screen starts between 2.9 s and 3.1 s. The offer is forced by lowering the
 * installed versionCode to 0, and its once-in-two-days rule is driven through the "updatecheck"
 * time in the "splash_info" preferences.
 */
package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.ViewGroup;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

/** The splash: logo placement, the update check and the home screen after 3 s. */
@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	@After
	public void restorePublication() {
		// logoIsPlacedByPublication changes the static index, so it is put back and reloaded after
		// each test.
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	static SplashActivity launch() throws Exception {
		return (SplashActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), SplashActivity.class));
	}

	/**
	 * Runs until the splash has scheduled the home screen or shown the update dialog, and has
	 * stored its push registration (no background work is left for the next test).
	 */
	static void untilDecided(final SplashActivity splash) throws Exception {
		Host.runUntil(() -> (splash.handler != null || ShadowAlertDialog.getLatestAlertDialog() != null)
				&& splash.getSharedPreferences("gcm_data", Context.MODE_PRIVATE).contains("registration_id"));
	}

	/** The home screen opens 3 s after the launch is scheduled, not before; the splash finishes. */
	static void expectHomeAfterThreeSeconds(SplashActivity splash) {
		// A plain idle first runs the pending work, so the delay is measured from this point.
		shadowOf(Looper.getMainLooper()).idle();
		// At 2.9 s nothing may have started; another 0.2 s brings the total to 3.1 s, past the 3 s
		// mark.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Home_galleryActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void logoIsPlacedByPublication() throws Exception {
		int[] codes = { 28, 2, 27 };
		// Each publication's expected top margin is this share of the screen height, truncated by
		// the int cast. For a height H, index 28 gives (int)(0.23 × H) and index 27 gives 0.
		double[] shares = { 0.23, 0.16, 0 };
		for (int i = 0; i < codes.length; i++) {
			WhiteLabelConfig.publicationIndex = codes[i];
			SplashActivity splash = launch();
			untilDecided(splash);
			int height = splash.getResources().getDisplayMetrics().heightPixels;
			ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) splash
					.findViewById(R.id.tribunetext).getLayoutParams();
			assertEquals("publication " + codes[i], (int) (height * shares[i]), params.topMargin);
		}
	}

	@Test
	public void homeOpensThreeSecondsAfterTheCheck() throws Exception {
		SplashActivity splash = launch();
		untilDecided(splash);
		assertNull("no update for the current version", ShadowAlertDialog.getLatestAlertDialog());
		expectHomeAfterThreeSeconds(splash);
	}

	@Test
	public void olderAppIsOfferedTheUpdateOnceInTwoDays() throws Exception {
		PackageInfo info = shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName());
		// Lowering the installed versionCode to 0 makes the update check offer an update.
		info.versionCode = 0;

		// Later goes on to the home screen.
		SplashActivity splash = launch();
		untilDecided(splash);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals("Update Available", shadowOf(dialog).getTitle().toString());
		dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		expectHomeAfterThreeSeconds(splash);

		// Within two days the splash goes straight on, without asking again.
		ShadowAlertDialog.reset();
		splash = launch();
		// The handler is already set after launch, with no dialog, because the last check is
		// within two days.
		assertNotNull(splash.handler);
		expectHomeAfterThreeSeconds(splash);
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		// Two days later it asks again; Update opens the link.
		splash.getSharedPreferences("splash_info", Context.MODE_PRIVATE).edit().putLong("updatecheck",
				System.currentTimeMillis() / 1000L - 172801).commit();
		// The stored check time is now 172801 s ago, which is two days (2 × 86400 = 172800 s) plus
		// one second, so this launch asks again.
		splash = launch();
		untilDecided(splash);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent link = shadowOf(splash).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, link.getAction());
		assertEquals("market://details?id=com.dainikgomantak.epaper", link.getDataString());

		// Offline, Update goes on to the home screen.
		splash.getSharedPreferences("splash_info", Context.MODE_PRIVATE).edit().putLong("updatecheck", 0).commit();
		// A stored time of 0 is long past, so the dialog appears again; the earlier dialogs are
		// cleared so the latest one is this launch's.
		ShadowAlertDialog.reset();
		splash = launch();
		untilDecided(splash);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		ConnectivityManager manager = splash.getSystemService(ConnectivityManager.class);
		// With no active network, Update cannot open the link and goes on to the home screen.
		shadowOf(manager).setActiveNetworkInfo(null);
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		expectHomeAfterThreeSeconds(splash);
	}

	@Test
	public void leavingDuringTheDelayOpensHomeOnReturn() throws Exception {
		ActivityController<SplashActivity> controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		untilDecided(splash);
		// The splash is stopped before the 3 s have passed. Even 5 s of idling starts nothing
		// while it is stopped.
		controller.pause().stop();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
		// After returning, the full 3 s delay runs again from the resume.
		controller.restart().start().resume();
		expectHomeAfterThreeSeconds(splash);
	}

	/** A device without Play Services. */
	public static class NoPlayServicesSplash extends SplashActivity {
		@Override
		protected boolean isPlayServicesAvailable() {
			// Forces the branch for a device without Play Services.
			return false;
		}
	}

	@Test
	public void withoutPlayServicesHomeStillOpens() throws Exception {
		final SplashActivity splash = Robolectric.buildActivity(NoPlayServicesSplash.class).setup().get();
		// untilDecided is not used here, because it also waits for a stored registration id.
		Host.runUntil(() -> splash.handler != null);
		expectHomeAfterThreeSeconds(splash);
	}

	@Test
	public void updateDialogClosedWithBackGoesOnToHome() throws Exception {
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
				.getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionCode = 0;
		SplashActivity splash = launch();
		untilDecided(splash);
		// Closing the dialog with back acts like declining it.
		ShadowAlertDialog.getLatestAlertDialog().onBackPressed();
		expectHomeAfterThreeSeconds(splash);
	}
}

package com.ralvotor.whitelabel.catalog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.widget.ImageView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The marketing feed's due promotion, shown on the home screen; a tap opens it and marks it. */
@RunWith(RobolectricTestRunner.class)
public class PromotionTest {

	Activity home;

	/** Opens the home screen and waits for its promotion dialog; returns the promotion's image. */
	ImageView promotion() throws Exception {
		// Clears earlier dialogs, so the wait sees only the dialog from this launch.
		ShadowDialog.reset();
		home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_galleryActivity.class));
		Host.runUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
		ImageView image = (ImageView) ShadowDialog.getLatestDialog().findViewById(R.id.iv_marketing_promo_image);
		assertNotNull(image.getDrawable());
		return image;
	}

	/** Taps the promotion's image; returns what it opened. */
	Intent tap(ImageView image) {
		image.performClick();
		return shadowOf(home).getNextStartedActivity();
	}

	@Test
	public void duePromotionShowsOnceBeforeItsExpiry() throws Exception {
		WhiteLabelConfig.loadPublication();
		// Holds, per promotion id, when that promotion was seen, in seconds.
		SharedPreferences shown = RuntimeEnvironment.getApplication().getSharedPreferences("promotion_ads", Context.MODE_PRIVATE);
		// Both are new and equally due: the app link (the later one) comes first, then the link.
		promotion();
		// The launch above only shows the app link; the next launch shows the other promotion.
		// Being shown is enough to count as seen.
		assertEquals("https://www.platform.example/offers", tap(promotion()).getDataString());
		// A tap marks the promotion in a second prefs file under its own key.
		assertEquals("true", RuntimeEnvironment.getApplication()
				.getSharedPreferences("promotion_adsa", Context.MODE_PRIVATE).getString("ad_1", null));

		// Both were seen within their expiry (a day): none shows.
		ShadowDialog.reset();
		Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_galleryActivity.class));
		CountDownLatch fetched = new CountDownLatch(1);
		// The serial executor runs tasks in order, so once this one counts down, every task queued
		// before it, such as the home's fetch, has finished.
		AsyncTask.SERIAL_EXECUTOR.execute(fetched::countDown);
		assertTrue(fetched.await(30, TimeUnit.SECONDS));
		// Then 2 s for a dialog that might still be posted.
		Host.run(2000);
		assertNull(ShadowDialog.getLatestDialog());

		// A day after it was seen, the app link shows again.
		shown.edit().putLong("2", shown.getLong("2", 0) - 86400).commit();
		// Moving the seen time back 86400 s, one day, makes the app link due again.
		assertEquals("market://details?id=com.example.reader", tap(promotion()).getDataString());
	}
}

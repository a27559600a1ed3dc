/*
 * Drives the small menu (CustomMenuActivity) and the large one (LargeMenuActivity). Each test
 * loads a publication's settings into the static WhiteLabelConfig, launches a menu, clicks its
 * buttons and reads the intent each click starts, then checks that the menu key closes it.
 * WhiteLabelConfig is static and shared by every test in the run, so the @After step puts index 28
 * back and reloads it, and a test that switches publications leaves nothing behind.
 */
package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The small and the large menu panels, and the web view the large one opens. */
@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {

	@After
	public void restorePublication() {
		// Setting the index alone changes nothing shown. loadPublication must run again so the
		// settings follow it, as the tests themselves do before launching.
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	static Activity open(Class<? extends Activity> type) throws Exception {
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), type));
	}

	/**
	 * Returns the next intent the activity started, or null if the click started none. Each call
	 * takes one intent off the queue, so several clicks must be checked in the order they were
	 * made.
	 */
	static Intent click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void customMenuLinksAndCloses() throws Exception {
		WhiteLabelConfig.loadPublication();
		Activity menu = open(CustomMenuActivity.class);
		assertEquals("Version-1.0", ((TextView) menu.findViewById(R.id.tvcontent)).getText().toString());
		assertEquals("https://www.platform.example", click(menu, R.id.btn_browser).getDataString());
		assertEquals("market://details?id=com.ralvotor.app", click(menu, R.id.btn_app).getDataString());
		menu.onBackPressed();
		assertTrue(menu.isFinishing());

		// A fresh instance is needed because the first one is already finishing after back.
		menu = open(CustomMenuActivity.class);
		menu.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isFinishing());
	}

	@Test
	public void largeMenuFeedbackRateTermsAndPrivacy() throws Exception {
		WhiteLabelConfig.publicationIndex = 22;
		WhiteLabelConfig.loadPublication();
		Activity menu = open(LargeMenuActivity.class);
		assertEquals("Version-1.0", ((TextView) menu.findViewById(R.id.tvcontent)).getText().toString());

		// The feedback button starts a chooser, so the mail intent itself is read from the
		// chooser's EXTRA_INTENT.
		Intent mail = click(menu, R.id.btn_feedback).getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertEquals("helpdesk@publisher.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
		assertEquals("Feedback for Publication 22  Android app version 1.0",
				mail.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals("market://details?id=com.dainikgomantak.epaper", click(menu, R.id.btn_rateapp).getDataString());

		// Each click's intent is launched in turn, and the web view of the screen it opens must
		// have loaded exactly the URL held in the config.
		WebView web = (WebView) Host.launch(click(menu, R.id.btn_terms)).findViewById(R.id.web_view);
		assertEquals(WhiteLabelConfig.termsUrl, shadowOf(web).getLastLoadedUrl());
		web = (WebView) Host.launch(click(menu, R.id.btn_privacy)).findViewById(R.id.web_view);
		assertEquals(WhiteLabelConfig.privacyPolicyUrl, shadowOf(web).getLastLoadedUrl());

		menu.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertTrue(menu.isFinishing());
	}
}

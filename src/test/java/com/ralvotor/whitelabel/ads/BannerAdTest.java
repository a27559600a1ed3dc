/*
 * Checks the home gallery screen's ad container. When a publication is loaded, the container holds
 * one visible AdView. When the banner ad unit id is blank, the container stays empty. The
 * WhiteLabelConfig fields are static and outlast a test, so the @After reload undoes the id that
 * noBannerWithoutAdUnitId blanks.
 */
package com.ralvotor.whitelabel.ads;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;

import com.dainikgomantak.epaper.R;
import com.google.android.gms.ads.AdView;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The banner in a screen's ad container. */
@RunWith(RobolectricTestRunner.class)
public class BannerAdTest {

	@After
	public void restorePublication() {
		WhiteLabelConfig.loadPublication();
	}

	static LinearLayout adContainer() throws Exception {
		Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_galleryActivity.class));
		// The container is read only after this run, so work the screen starts after launch has
		// time to take effect.
		Host.run(200);
		return (LinearLayout) home.findViewById(R.id.linearLayout);
	}

	@Test
	public void bannerShowsOnceLoaded() throws Exception {
		WhiteLabelConfig.loadPublication();
		LinearLayout container = adContainer();
		assertEquals(View.VISIBLE, container.getVisibility());
		// Exactly one child is allowed, so a second banner would fail here.
		assertEquals(1, container.getChildCount());
		assertTrue(container.getChildAt(0) instanceof AdView);
		// isShown also needs every ancestor to be visible, so this checks more than the
		// container's own visibility.
		assertTrue(container.getChildAt(0).isShown());
	}

	@Test
	public void noBannerWithoutAdUnitId() throws Exception {
		WhiteLabelConfig.loadPublication();
		// This is set after loadPublication, because a reload would refill the field, and before
		// adContainer launches the screen.
		WhiteLabelConfig.bannerAdUnitId = "";
		assertEquals(0, adContainer().getChildCount());
	}
}

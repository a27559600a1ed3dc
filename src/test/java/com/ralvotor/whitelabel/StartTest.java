/*
 * Follows the real start-up path. The launcher intent declared in the manifest opens
 * SplashActivity, which starts the gallery home after about 3 s. The home is then run until its
 * section menu and the cover of the page in view have loaded, and the test checks the newest
 * issue's date, its description and the three section names in order.
 */
package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.design.gallery.Home_galleryActivity;

import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The start: the manifest's launcher, then the gallery home of publication 28 on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void theSplashOpensTheGalleryHomeOnTheNewestIssue() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		final Activity splash = Host.launch(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
		assertTrue(splash instanceof SplashActivity);
		// Nothing may be started at 2.9 s; the wait below then catches the launch.
		Host.run(2900);
		assertNull(shadowOf(splash).peekNextStartedActivity());
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// peek leaves the intent queued, so Host.next can open the home from it
				// afterwards.
				return shadowOf(splash).peekNextStartedActivity() != null;
			}
		});
		final Activity home = Host.next(splash);
		assertTrue(home instanceof Home_galleryActivity);
		final LinearLayout menu = (LinearLayout) home.findViewById(R.id.ll_section_content);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return menu.getChildCount() > 0 && cover(home) != null;
			}
		});
		assertEquals("May 14, 2024, Tuesday", ((TextView) home.findViewById(R.id.tv_publisher)).getText().toString());
		assertEquals("Edition of 14 May 2024", ((TextView) home.findViewById(R.id.tv_vol_desc)).getText().toString());
		assertEquals(View.VISIBLE, home.findViewById(R.id.ll_section_container).getVisibility());
		LinearLayout items = (LinearLayout) menu.findViewById(R.id.llCategorySelectorMenu);
		assertEquals(3, items.getChildCount());
		String[] names = {"Front Page", "Goa", "Sports"};
		for (int i = 0; i < 3; i++)
			assertEquals(names[i], ((TextView) items.getChildAt(i).findViewById(R.id.tvCategorySelectorMenuItem)).getText().toString());
	}

	/** The cover image of the page in view, once it has loaded. */
	static Object cover(Activity home) {
		ViewGroup pager = (ViewGroup) home.findViewById(R.id.awesomepager);
		// The child whose left edge equals the pager's scroll offset is the one in view. A pager
		// with width 0 is not laid out yet and yields nothing.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (pager.getChildAt(i).getLeft() == pager.getScrollX() && pager.getWidth() > 0)
				return ((ImageView) pager.getChildAt(i).findViewById(R.id.iv_view)).getDrawable();
		// Null while no child is in view. The drawable itself is null until the cover has loaded,
		// so a wait on non-null waits for the image.
		return null;
	}
}

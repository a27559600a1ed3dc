/*
 * Drives the home of publication 7, which lists the first section's titles with their covers. open
 * waits until both rows are bound and the second row's cover has loaded. The first test then taps
 * that row's cover, read and issues buttons, and checks each started intent's target and extras.
 * The other tests cover a rotation before the list exists, and a recycled row whose earlier cover
 * failed. restore returns the static config to publication 28 afterwards, as the other classes do.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeDescriptionActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The sunday standard home (publication 7): the first section's titles as a list of covers. */
@RunWith(RobolectricTestRunner.class)
public class SundayStandardHomeTest {

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	/** The home with its list of covers in. */
	private static Home_imagesActivity open() throws Exception {
		WhiteLabelConfig.publicationIndex = 7;
		WhiteLabelConfig.loadPublication();
		final Home_imagesActivity home = (Home_imagesActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_imagesActivity.class));
		final ListView list = (ListView) home.findViewById(R.id.list_content);
		// Two children are the two rows the list should show, and a non-null drawable on row 1's
		// cover means its image finished loading. This way the click checks below see a fully
		// bound row.
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return list.getChildCount() == 2 && ((ImageView) list.getChildAt(1).findViewById(R.id.iv_product)).getDrawable() != null;
			}
		});
		return home;
	}

	@Test
	public void listShowsTheTitlesAndCoverReadAndIssuesOpenTheirScreens() throws Exception {
		Home_imagesActivity home = open();
		ListView list = (ListView) home.findViewById(R.id.list_content);
		assertTrue(Host.find(list, "Sunday Paper") != null);
		assertTrue(Host.find(list, "Magazine | English") != null);
		assertTrue(Host.find(list, "Published: May 14, 2024") != null);

		// Each of row 1's three buttons starts a different screen. getNextStartedActivity takes
		// the next started intent off Robolectric's queue, so each check reads the intent its own
		// click started.
		list.getChildAt(1).findViewById(R.id.iv_product).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(VolumeDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		// The cover passes the whole Volume serialised as productObj, plus its title, type,
		// category and language as separate string extras.
		assertEquals("170203", ((Volume) intent.getSerializableExtra("productObj")).getVolumeId());
		assertEquals("Sunday Magazine|magazine|Magazine|English", intent.getStringExtra("title") + "|"
				+ intent.getStringExtra("type") + "|" + intent.getStringExtra("category") + "|" + intent.getStringExtra("language"));

		list.getChildAt(1).findViewById(R.id.btn_read).performClick();
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		// The reader gets a ViewerItem whose getters, as asserted, carry the title id 1702, the
		// title's name, the issue id 170203 and the type, in that order.
		ViewerItem document = (ViewerItem) intent.getSerializableExtra("document");
		assertEquals("1702|Sunday Magazine|170203|magazine", document.getVolumeId() + "|" + document.getPdfId() + "|"
				+ document.getFileName() + "|" + document.getExtension());

		list.getChildAt(1).findViewById(R.id.btn_issues).performClick();
		intent = shadowOf(home).getNextStartedActivity();
		assertEquals(VolumeListActivity.class.getName(), intent.getComponent().getClassName());
		// The issues list is keyed by the title id 1702, not by the issue id 170203.
		assertEquals("1702|Sunday Magazine|magazine", intent.getStringExtra("title_id") + "|"
				+ intent.getStringExtra("title") + "|" + intent.getStringExtra("type"));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	/** A rotation after the sections came in but before the list was built is handled, and the list follows. */
	@Test
	public void aRotationWhileTheListIsBeingBuiltIsHandled() throws Exception {
		WhiteLabelConfig.publicationIndex = 7;
		WhiteLabelConfig.loadPublication();
		ActivityController<Home_imagesActivity> controller = Robolectric.buildActivity(Home_imagesActivity.class).create();
		final Home_imagesActivity home = controller.get();
		// Uses the same 600 × 50 ms = 30 s wait for the sections. onConfigurationChanged then
		// lands after the sections arrived but before start, so the list is built only afterwards.
		for (int i = 0; i < 600 && home.sections == null; i++)
			Thread.sleep(50);
		home.onConfigurationChanged(home.getResources().getConfiguration());
		controller.start().resume().visible();
		// Only the magazine title showing somewhere in the window is required; the covers may
		// still be loading.
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Host.find(home.getWindow().getDecorView(), "Sunday Magazine") != null;
			}
		});
	}

	/** A row whose cover failed to load shows the cover of the next item it is bound to. */
	@Test
	public void aRecycledRowShowsTheNextCoverAfterAFailedOne() throws Exception {
		Home_imagesActivity home = open();
		((Volume) ((Section) home.sections.get(0)).getTitles().get(0)).setThumbPath("https://images.example/missing");
		// A null convertView makes the adapter inflate a fresh row. That row is then bound again
		// to another position below, to show reuse.
		final View row = home.sectionsAdapter.getView(0, null, null);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The cover container going GONE is how a failed load shows in the row.
				return row.findViewById(R.id.ll_iv_product).getVisibility() == View.GONE;
			}
		});
		// Rebinding the same row view to position 1 is what the list does when it recycles a row
		// for the next item.
		home.sectionsAdapter.getView(1, row, null);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return ((ImageView) row.findViewById(R.id.iv_product)).getDrawable() != null;
			}
		});
		// The new binding must reset all three visibilities: the container and image shown again,
		// and the progress bar hidden. Otherwise the hidden state left by the failed cover would
		// stay on the reused row.
		assertTrue(row.findViewById(R.id.ll_iv_product).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.iv_product).getVisibility() == View.VISIBLE
				&& row.findViewById(R.id.img_progress_bar).getVisibility() == View.GONE);
	}
}

package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.viewer.PageView;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The viewer against the backend stand-in (title 7625: six pages an issue). */
@RunWith(RobolectricTestRunner.class)
public class PdfViewerActivityTest {
	private PdfViewerActivity activity;

	/** Opens the viewer as a "read" button does. */
	private void open(String volumeId, int startPage) {
		WhiteLabelConfig.loadPublication();
		ViewerItem doc = ViewerItem.create("7625", "Konkan Daily", volumeId, "", "", "", "newspaper");
		doc.setStatus(startPage);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class).putExtra("document", doc);
		activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
	}

	@After
	public void leave() throws Exception {
		// back cancels the downloads and the best-fit generation
		activity.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheIssueOnePageAPageAtItsStartPage() throws Exception {
		open("762525", 3);
		final ViewPager pager = (ViewPager) activity.findViewById(R.id.ViewPages);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pager.getAdapter() != null;
			}
		});
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(6, pager.getAdapter().getCount());
		assertEquals(2, pager.getCurrentItem());
		boolean shown = false;
		for (int i = 0; i < pager.getChildCount(); i++)
			shown |= ((PageView) pager.getChildAt(i)).pageNumber == 3;
		assertTrue(shown);
	}

	@Test
	public void aPageWhosePdfCantBeFetchedIsReported() throws Exception {
		open("762523", 1);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return activity.downloadState > 0;
			}
		});
		assertEquals("Sorry, no internet connectivity.", ShadowToast.getTextOfLatestToast());
	}
}

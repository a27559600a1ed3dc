/*
 * Exercises PdfViewerActivity from opening an issue to rendering its pages. open builds a
 * ViewerItem for title 7625 at a start page and starts the viewer with it as the "document" extra;
 * the tests then step the main looper through Host until a condition holds. The helpers cell,
 * pageImage and shown walk the pager's view tree (cell, reader, page view with its best-fit image
 * at child 0 and its sharp patch at child 1), so tests can wait on downloads, rendering and bar
 * animations. Different volume ids pick issues that load fully, lack a page PDF or fail to render.
 * The @After step presses back so downloads and best-fit work stop before the next test.
 */
package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.artifex.mupdf.MuPDFCore;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.viewer.EncryptedPageImages;
import com.ralvotor.whitelabel.viewer.PagePaths;
import com.ralvotor.whitelabel.viewer.PageThumbnails;
import com.ralvotor.whitelabel.viewer.PageView;
import com.ralvotor.whitelabel.viewer.ThumbLoader;
import com.ralvotor.whitelabel.viewer.ViewerItem;
import com.ralvotor.whitelabel.viewer.ViewerSession;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The viewer against the backend stand-in (title 7625: six pages an issue). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PdfViewerActivityTest {
	/**
	 * Set by open and read by every helper. It stays null in a test that never opens the viewer,
	 * which leave checks for.
	 */
	private PdfViewerActivity activity;
	private ViewPager pager;

	/** Opens the viewer as a "read" button does. */
	private void open(String volumeId, int startPage) throws Exception {
		WhiteLabelConfig.loadPublication();
		ViewerItem doc = ViewerItem.create("7625", "Konkan Daily", volumeId, "", "", "", "newspaper");
		// The start page travels in the item's status; the viewer shows it at pager index
		// startPage - 1.
		doc.setStatus(startPage);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PdfViewerActivity.class).putExtra("document", doc);
		activity = Robolectric.buildActivity(PdfViewerActivity.class, intent).setup().get();
		// The progress dialog already exists right after setup, before any page is fetched, and
		// shows the preparing message.
		assertEquals("Preparing...", shadowOf(activity.progressDialog).getMessage());
		pager = (ViewPager) activity.findViewById(R.id.ViewPages);
	}

	/** Opens the viewer and runs it until the pager has its pages. */
	private void openPages(String volumeId, int startPage) throws Exception {
		open(volumeId, startPage);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A non-null adapter is taken as the sign that the page list is in; tests read the
				// page count from it after this wait.
				return pager.getAdapter() != null;
			}
		});
	}

	/** The pager's cell of the page, or null while it has none. */
	private PageView cell(int page) {
		// Only cells the pager currently keeps are its children, so a page far from the current
		// one gives null. Every child is cast to PageView, so any other child would fail here.
		for (int i = 0; i < pager.getChildCount(); i++)
			if (((PageView) pager.getChildAt(i)).pageNumber == page)
				return (PageView) pager.getChildAt(i);
		return null;
	}

	/** The page view (PdfPageView) in the cell, once the cell shows its page image. */
	private ViewGroup pageImage(int page) {
		PageView cell = cell(page);
		// While the placeholder with the page number (R.id.pageno) is still in the cell, there is
		// no page image yet, so null is returned.
		if (cell == null || cell.findViewById(R.id.pageno) != null) return null;
		// Relies on the fixed nesting: cell, then its child 0, then the reader at that view's
		// child 0, then the page view at the reader's child 0. Any change to the cell layout
		// breaks this walk.
		ViewGroup reader = (ViewGroup) ((ViewGroup) cell.getChildAt(0)).getChildAt(0);
		return (ViewGroup) reader.getChildAt(0);
	}

	/** Whether the page's PDF is in this viewer's cache. */
	private boolean hasPdf(String volumeId, int page) {
		return new File(PagePaths.pdfPagePath(activity, volumeId, page)).exists();
	}

	private static Bitmap bitmapOf(View image) {
		BitmapDrawable drawable = (BitmapDrawable) ((ImageView) image).getDrawable();
		// An image view with no drawable gives null so the wait loops can keep polling; a drawable
		// that is not a BitmapDrawable fails the cast.
		return drawable == null ? null : drawable.getBitmap();
	}

	/** The bitmap the page view shows: its best-fit image (view 0) or its sharp patch (view 1); null while none. */
	private Bitmap shown(int page, int view) {
		return pageImage(page) == null ? null : bitmapOf(pageImage(page).getChildAt(view));
	}

	/** Runs until the header (switcher) and the bottom bar have slid in or out. */
	private void waitForBars(final int visibility) throws Exception {
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Both views must match, so the wait ends only when the header and the bottom bar
				// are in the same state.
				return activity.findViewById(R.id.switcher).getVisibility() == visibility
						&& activity.findViewById(R.id.navigation_layout).getVisibility() == visibility;
			}
		});
	}

	/** Runs until PdfBroadcastReceiver has shown the message for an error broadcast. */
	private void waitForToast(final String message) throws Exception {
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The toast text alone is not enough: the activity's downloadState must also be
				// above zero.
				return message.equals(ShadowToast.getTextOfLatestToast()) && activity.downloadState > 0;
			}
		});
	}

	@After
	public void leave() throws Exception {
		// back cancels the downloads and the best-fit generation
		if (activity != null && !activity.isFinishing())
			activity.onBackPressed();
		// Idling the main looper lets the back handling and the broadcasts it sends run before the
		// test is torn down.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void opensTheIssueOnePageAPageAtItsStartPage() throws Exception {
		openPages("762525", 3);
		assertFalse(activity.progressDialog.isShowing());
		assertEquals(6, pager.getAdapter().getCount());
		// Start page 3 is pager item 2, since items count from 0 and pages from 1.
		assertEquals(2, pager.getCurrentItem());
		// Right after the pages arrive, the cell of page 3 still holds its placeholder, whose
		// label carries the page number.
		assertEquals("Page 3", ((TextView) cell(3).findViewById(R.id.pageno)).getText().toString());
	}

	@Test
	public void downloadsEachPdfAndShowsThePageImageOnceRendered() throws Exception {
		openPages("762525", 3);
		final List<String> headers = new ArrayList<String>();
		final TextView header = (TextView) activity.findViewById(R.id.header_bar_value);
		// Each bestFitGenerated broadcast records the header text at that moment. That way the
		// progress message shown mid-download can be checked afterwards, even though the header
		// has moved on by then.
		activity.registerReceiver(new BroadcastReceiver() {
			public void onReceive(Context context, Intent intent) {
				headers.add(header.getText().toString());
			}
		}, new IntentFilter(ViewerActions.bestFitGenerated));
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the last page's PDF is cached and page 3 shows its image; the loop
				// below then checks every page's PDF.
				return hasPdf("762525", 6) && shown(3, 0) != null;
			}
		});
		for (int page = 1; page <= 6; page++)
			assertTrue(hasPdf("762525", page));
		assertTrue(EncryptedPageImages.imageExists(activity, 3));
		// Three of six pages saved is 3 / 6 = 50%, the text the header showed at one best-fit
		// broadcast.
		assertTrue(headers.contains("Downloaded 50% - (3 pages saved.)"));
		// stored encrypted: no plain JPEG on disk, the cell shows the decrypted best-fit image
		FileInputStream stored = new FileInputStream(PagePaths.resolveFile(activity, PagePaths.portraitPagePath("762525", 3)));
		// A plain JPEG starts with the bytes 0xFF 0xD8. The stored file must not start with that
		// pair; if the first byte is not 0xFF, the second is not read at all.
		assertFalse(stored.read() == 0xFF && stored.read() == 0xD8);
		stored.close();
		// The shown bitmap must equal the image the decryption helper returns for page 3.
		assertTrue(shown(3, 0).sameAs(EncryptedPageImages.getImage(activity, 3)));
		// The best-fit image is exactly as wide as the portrait screen.
		assertEquals(activity.getResources().getDisplayMetrics().widthPixels, shown(3, 0).getWidth());
	}

	@Test
	public void aLandscapePageGetsAnImageForEachOrientationThatFitsTheScreen() throws Exception {
		// 762522's page 4 is a landscape sheet: wider than tall, narrower than the landscape screen
		openPages("762522", 4);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return EncryptedPageImages.imageExists(activity, 4);
			}
		});
		// From here on the qualifiers give a landscape screen, so AppUtils reports landscape
		// metrics. The image read next must fill the landscape height while staying narrower than
		// the screen.
		RuntimeEnvironment.setQualifiers("+land");
		DisplayMetrics screen = AppUtils.getDisplayMetrics(activity);
		Bitmap landscape = EncryptedPageImages.getImage(activity, 4);
		assertEquals(screen.heightPixels, landscape.getHeight());
		assertTrue(landscape.getWidth() < screen.widthPixels);
	}

	@Test
	public void aCellMadeAwayFromTheCurrentPageLoadsOnceThePageIsReached() throws Exception {
		openPages("762525", 1);
		// a cell of page 5 made while page 1 is shown, as the pager keeps cells through a jump
		final PageView far = new PageView(activity, 5);
		// Running 2 s first lets the cell settle while page 1 is shown, so its later load comes
		// from the jump.
		Host.run(2000);
		// Item 4 is page 5.
		pager.setCurrentItem(4);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The placeholder leaving the cell means its page image has been put in.
				return far.findViewById(R.id.pageno) == null;
			}
		});
	}

	@Test
	public void aThumbnailFeedThatIsNotThereGivesNoThumbnails() {
		// 762599 is no issue: its thumbnail feed answers 404
		WhiteLabelConfig.loadPublication();
		ThumbLoader loader = new ThumbLoader(RuntimeEnvironment.getApplication(), WhiteLabelConfig.thumbUrl + "762599",
				PagePaths.getThumbDirectory("762599"), PagePaths.getThumbFeedFileName(), PagePaths.getThumbFeedPath("762599"), 6);
		// A feed answering 404 yields an empty list; an exception would fail the test.
		assertEquals(0, loader.getThumbs().size());
	}

	@Test
	public void theSeekBarShowsEachPagesThumbnailAndMovesToThePage() throws Exception {
		openPages("762525", 1);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// The seek bar shows page 5's thumbnail while tracking, so the wait covers its
				// download.
				return PageThumbnails.getThumbnail(activity, 5) != null;
			}
		});
		SeekBar seekBar = (SeekBar) activity.findViewById(R.id.navigation_bar);
		SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
		// Tracking is started by hand because no real drag happens. Progress 4 is page 5, shown as
		// "[ 5/6 ]" on both labels.
		listener.onStartTrackingTouch(seekBar);
		seekBar.setProgress(4);
		assertEquals("[ 5/6 ]", ((TextView) activity.findViewById(R.id.navigation_bar_value)).getText().toString());
		assertEquals("[ 5/6 ]", ((TextView) activity.findViewById(R.id.navigation_bar_thumb_value)).getText().toString());
		assertTrue(bitmapOf(activity.findViewById(R.id.iv_navigation_bar_thumb)).sameAs(PageThumbnails.getThumbnail(activity, 5)));
		listener.onStopTrackingTouch(seekBar);
		// The page change is posted to the main looper, so idle before reading the pager.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(4, pager.getCurrentItem());
		// currentPage counts from 1, so pager item 4 is page 5.
		assertEquals(5, activity.currentPage);
	}

	@Test
	public void aSettledPageShowsASharpPatchOfItsOwnPdf() throws Exception {
		openPages("762525", 3);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// Waits until the patch has a bitmap and has grown to the full width of the page
				// view.
				return shown(3, 1) != null && pageImage(3).getChildAt(1).getWidth() == pageImage(3).getWidth();
			}
		});
		ViewGroup page = pageImage(3);
		View patch = page.getChildAt(1);
		int w = page.getWidth(), h = page.getHeight();
		// the whole page is in view, so the patch covers it, drawn from page 3's PDF at the page's size
		assertEquals(0, patch.getLeft() + patch.getTop());
		// A left plus top of 0 places the patch at the page's corner, and it spans the whole page
		// view.
		assertEquals(w, patch.getWidth());
		assertEquals(h, patch.getHeight());
		// The expected patch is drawn separately. MuPDF opens the cached page PDF, unlocks it with
		// the page's password from ViewerSession and draws the full page at the view's size; the
		// two bitmaps must match pixel for pixel.
		MuPDFCore core = MuPDFCore.init(PagePaths.getPagePath(activity, "762525", 3));
		assertTrue(core.authenticatePassword(ViewerSession.getPage(3).getPassword()));
		Bitmap expected = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		core.drawPage(-2, expected, w, h, 0, 0, w, h);
		// The core is destroyed through its secureKey once the reference bitmap is drawn.
		MuPDFCore.destroy(core.secureKey);
		assertTrue(shown(3, 1).sameAs(expected));
	}

	@Test
	public void aTapOnAPageTogglesTheHeaderAndBottomBars() throws Exception {
		// page 2's PDF is missing, so its cell keeps the placeholder; page 1 shows its image
		openPages("762523", 1);
		// the bars slide out once the pages are there
		waitForBars(View.INVISIBLE);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return pageImage(1) != null;
			}
		});
		// Touches go to the reader, the parent of the page image, which handles taps.
		View reader = (View) pageImage(1).getParent();
		long now = SystemClock.uptimeMillis();
		// A down and an up at the same point, 50 ms apart, make a tap.
		reader.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 100, 100, 0));
		reader.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 100, 100, 0));
		waitForBars(View.VISIBLE);
		// A click on page 2's waiting placeholder hides the bars again.
		cell(2).findViewById(R.id.layout_wait).performClick();
		waitForBars(View.INVISIBLE);
	}

	@Test
	public void sharesThePageShowsTheAdsAndBackCancelsTheDownloads() throws Exception {
		openPages("762525", 3);
		// The first child of linearLayout is the banner.
		View banner = ((ViewGroup) activity.findViewById(R.id.linearLayout)).getChildAt(0);
		assertTrue(banner.isShown());
		// an interstitial is shown on opening
		Dialog ad = ShadowDialog.getLatestDialog();
		// The latest dialog is not the progress dialog, so it is the interstitial.
		assertNotSame(activity.progressDialog, ad);
		assertTrue(ad.isShowing());

		activity.findViewById(R.id.btn_share).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		Intent share = (Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		// The shared text links to the read URL with the volume id and the current page, 3.
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).startsWith("Reading " + WhiteLabelConfig.publicationName
				+ " epaper " + WhiteLabelConfig.readUrl + "762525/#page/3/1"));

		// back tells the downloads and the best-fit generation to stop
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
		boolean cancelled = false;
		// Scans every broadcast sent during the run for the cancel action.
		for (Intent sent : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
			cancelled |= ViewerActions.cancelContentAction.equals(sent.getAction());
		assertTrue(cancelled);
	}

	@Test
	public void aPageWhosePdfCantBeFetchedIsReported() throws Exception {
		openPages("762523", 1);
		waitForToast("Sorry, no internet connectivity.");
	}

	@Test
	public void aPageThatCantBeRenderedIsReported() throws Exception {
		openPages("762524", 1);
		// Volume 762524 has a page 3 that cannot be rendered, and the viewer reports it as low
		// memory.
		waitForToast("Low memory for page 3");
	}
}

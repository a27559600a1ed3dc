/*
 * Renders a MUPdfView with native graphics. The view first shows a given bitmap, then draws a
 * patch of the page from that page's own protected PDF file. The test checks where the patch lies
 * and which corner of it is dark. showSettled and settle advance the main looper until the patch
 * matches the page's width, and fingers builds the two-pointer events of a pinch. A pinch around
 * the square's corner checks the zoomed patch, and a second page checks that its patch comes from
 * its own file.
 */
package com.ralvotor.whitelabel.viewer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.artifex.mupdf.MuPDFCoreTest;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import java.io.File;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MUPdfViewTest {

	/** Shows a MUPdfView for the page and runs the looper until its page has settled and drawn its patch. */
	private static PdfPageView showSettled(Activity activity, Bitmap bitmap, int page) throws Exception {
		MUPdfView view = new MUPdfView(activity, bitmap, page);
		activity.setContentView(view.getContainer());
		// The first 100 ms lets the container lay out, so its page view exists before it is looked
		// up.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		// The page view is the first child of the container's first child.
		PdfPageView pageView = (PdfPageView) ((ViewGroup) view.getContainer().getChildAt(0)).getChildAt(0);
		settle(pageView);
		return pageView;
	}

	/** Runs the looper until the page's patch is drawn for its present size. */
	private static void settle(PdfPageView page) throws Exception {
		// Runs up to 500 rounds, each advancing the main looper 20 ms and sleeping 20 ms of real
		// time for rendering off that thread, so the wait tops out near 10 s of real sleep. On
		// timeout it returns quietly and the assertions fail instead.
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			// A patch width equal to the page's width means the patch was drawn for the page's
			// present size, not for the size before a zoom.
			if (page.patchViewSize != null && page.patchViewSize.x == page.getWidth()) break;
			Thread.sleep(20);
		}
	}

	/** Two fingers at the given distance either side of (x, y). */
	private static MotionEvent fingers(int action, int count, float x, float y, float spread) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[count];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[count];
		for (int i = 0; i < count; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			properties[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			// Pointer 0 sits spread up and to the left of (x, y), and pointer 1 spread down and to
			// the right. Their distance is 2·spread·√2: about 28 px at spread 10 and about 255 px
			// at spread 90.
			coords[i].x = x + (i == 0 ? -spread : spread);
			coords[i].y = y + (i == 0 ? -spread : spread);
			coords[i].pressure = 1;
		}
		// The event time grows by 20 ms per unit of spread, so a pinch built with growing spreads
		// has increasing times, as real moves do.
		return MotionEvent.obtain(0, SystemClock.uptimeMillis() + (long) (20 * spread), action, count, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	private static boolean dark(Bitmap b, int x, int y) {
		// A red channel below 64 of 255 counts as dark.
		return Color.red(b.getPixel(x, y)) < 64;
	}

	@Test
	public void showsTheBitmapThenAPatchOfThePagesOwnPdf() throws Exception {
		WhiteLabelConfig.loadPublication();
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Pages 2 and 3 are registered for session vol1, each with the string its file is
		// protected by, so the view can open them.
		ViewerSession.startSession("vol1");
		ViewerSession.setPageCount(3);
		ViewerSession.addPage(2, "secret2");
		ViewerSession.addPage(3, "secret3");
		// The last argument differs between the two pages. The assertions below expect page 2's
		// patch dark at the top left and page 3's dark at the bottom right.
		MuPDFCoreTest.writeProtectedPage(new File(PagePaths.getPagePath(activity, "vol1", 2)), "secret2", true);
		MuPDFCoreTest.writeProtectedPage(new File(PagePaths.getPagePath(activity, "vol1", 3)), "secret3", false);
		Bitmap bitmap = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);

		PdfPageView page = showSettled(activity, bitmap, 2);
		// The view shows the passed bitmap itself, not a copy.
		assertSame(bitmap, ((BitmapDrawable) page.imageView.getDrawable()).getBitmap());
		// the whole page is in view: the patch covers it, the square in its top left corner
		assertEquals(new Rect(0, 0, page.getWidth(), page.getHeight()), page.patchArea);
		assertEquals(page.patchArea, new Rect(page.patchView.getLeft(), page.patchView.getTop(), page.patchView.getRight(), page.patchView.getBottom()));
		Bitmap patch = ((BitmapDrawable) page.patchView.getDrawable()).getBitmap();
		// Points at a fifth and at four fifths of each side fall inside and outside the square.
		assertTrue(dark(patch, patch.getWidth() / 5, patch.getHeight() / 5));
		assertFalse(dark(patch, patch.getWidth() * 4 / 5, patch.getHeight() * 4 / 5));

		// pinched out around the square's corner: the patch covers only the visible part, drawn at the new size
		ViewGroup reader = (ViewGroup) page.getParent();
		// The pinch centres on half the page's width and a third of its height, which the checks
		// at plus or minus 5 px below treat as the square's corner.
		float cornerX = page.getLeft() + page.getWidth() / 2f, cornerY = page.getTop() + page.getHeight() / 3f;
		reader.dispatchTouchEvent(fingers(MotionEvent.ACTION_DOWN, 1, cornerX, cornerY, 10));
		// ACTION_POINTER_DOWN with pointer index 1 in the index bits adds the second finger.
		reader.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cornerX, cornerY, 10));
		// Spreads of 18, 26 and so on up to 90 grow the finger distance ninefold, zooming in
		// around the corner.
		for (int i = 1; i <= 10; i++)
			reader.dispatchTouchEvent(fingers(MotionEvent.ACTION_MOVE, 2, cornerX, cornerY, 10 + 8 * i));
		// Pointer 1 lifts first and pointer 0 last, which ends the gesture.
		reader.dispatchTouchEvent(fingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 2, cornerX, cornerY, 90));
		reader.dispatchTouchEvent(fingers(MotionEvent.ACTION_UP, 1, cornerX, cornerY, 90));
		settle(page);
		// The zoomed page is wider than the reader, so only part of it is visible.
		assertTrue(page.getWidth() > reader.getWidth());
		// The patch area is the visible part in page coordinates. For example, with the page's
		// left edge at -150 the area starts at x = 150 and spans the reader's width.
		assertEquals(new Rect(-page.getLeft(), -page.getTop(), reader.getWidth() - page.getLeft(), reader.getHeight() - page.getTop()), page.patchArea);
		patch = ((BitmapDrawable) page.patchView.getDrawable()).getBitmap();
		// Subtracting the patch area's offset from the corner's page position gives the corner's
		// position inside the patch bitmap.
		int x = page.getWidth() / 2 - page.patchArea.left, y = page.getHeight() / 3 - page.patchArea.top;
		// Only the pixel up and to the left of the corner is dark. That shows the patch was drawn
		// from the right part of the page at the zoomed scale.
		assertTrue(dark(patch, x - 5, y - 5));
		assertFalse(dark(patch, x + 5, y - 5));
		assertFalse(dark(patch, x - 5, y + 5));

		// the next page's patch comes from its own PDF, not the one opened for page 2
		patch = ((BitmapDrawable) showSettled(activity, bitmap, 3).patchView.getDrawable()).getBitmap();
		assertFalse(dark(patch, patch.getWidth() / 5, patch.getHeight() / 5));
		assertTrue(dark(patch, patch.getWidth() * 4 / 5, patch.getHeight() * 4 / 5));
	}
}

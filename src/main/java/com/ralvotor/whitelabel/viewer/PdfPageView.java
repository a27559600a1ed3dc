/*
 * Sizes and shows one page. showLoading resets the known size and adds a spinner. showPage fits
 * the page's size into parentSize and starts a BitmapLoadTask that puts the source bitmap into
 * imageView. enableHighQuality works out the visible area and starts a ScaleTask. When that task
 * finishes, it sets patchArea and patchViewSize. onLayout places patchView only while
 * patchViewSize matches the current size. Both disableHighQuality and releaseResources cancel
 * outstanding tasks.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * One page: its best-fit image scaled to the size the parent lays it out at, a busy indicator
 * while the page size is not known, and once settled a sharp patch of the visible area drawn from
 * the page's PDF.
 */
public class PdfPageView extends ViewGroup {
	Context context;
	int pageNumber;
	/**
	 * ScaleTask adds to this for each empty render across all of this view's tasks and stops
	 * retrying once it reaches 28.
	 */
	int retryCount = 0;
	Bitmap sourceBitmap;
	Bitmap bitmap;
	ImageView imageView;
	ImageView patchView;
	/**
	 * This is the view size the shown patch was rendered for, while patchArea is its rectangle in
	 * this view's coordinates.
	 */
	Point patchViewSize;
	Rect patchArea;
	private Point parentSize;
	private Point size;
	private int page;
	private ProgressBar busyIndicator;
	private BitmapLoadTask loadTask;
	private ScaleTask scaleTask;
	/**
	 * This holds the most recent request sent to a ScaleTask, and it is compared so that an
	 * identical running request is not restarted.
	 */
	private PatchInfo pendingPatch;

	public PdfPageView(Context context, Bitmap pageBitmap, int pageNumber, Point parentSize) {
		super(context);
		this.context = context;
		this.sourceBitmap = pageBitmap;
		this.pageNumber = pageNumber;
		this.parentSize = parentSize;
		imageView = new OpaqueImageView(context);
		imageView.setScaleType(ImageView.ScaleType.FIT_XY);
		addView(imageView);
		patchView = new OpaqueImageView(context);
		addView(patchView);
	}

	public void setScale(float scale) {
		// The page scales to the size its parent lays it out at.
	}

	public int getPage() {
		return page;
	}

	public void showLoading(int page) {
		this.page = page;
		// A null size makes onMeasure fall back to parentSize while the page size is unknown.
		size = null;
		cancelTasks();
		if (busyIndicator == null) {
			busyIndicator = new ProgressBar(context);
			busyIndicator.setIndeterminate(true);
			addView(busyIndicator);
		}
		requestLayout();
	}

	public void showPage(int page, PointF pageSize) {
		DebugLog.debug("com.ralvotor.app.viewer.PageView", " showPage " + page);
		this.page = page;
		cancelTasks();
		if (busyIndicator != null) {
			removeView(busyIndicator);
			busyIndicator = null;
		}
		// fit the page into the parent's area
		float sourceScale = Math.min(parentSize.x / pageSize.x, parentSize.y / pageSize.y);
		size = new Point((int) (pageSize.x * sourceScale), (int) (pageSize.y * sourceScale));
		loadTask = new BitmapLoadTask(this);
		loadTask.executeTask((Object[]) new Void[]{null});
		requestLayout();
	}

	public void enableHighQuality() {
		View parent = (View) getParent();
		if (size == null || parent == null || getWidth() == 0) return;
		// This rectangle is in the parent's coordinates. For example, bounds of (-200,0,1800,2560)
		// in a 1080x1920 parent clip to (0,0,1080,1920), and the offset turns that into
		// (200,0,1280,1920).
		Rect area = new Rect(getLeft(), getTop(), getRight(), getBottom());
		// the visible part of the page, in the page's own coordinates
		if (!area.intersect(0, 0, parent.getWidth(), parent.getHeight())) return;
		area.offset(-getLeft(), -getTop());
		Point viewSize = new Point(getWidth(), getHeight());
		// already shown, or on its way
		if (area.equals(patchArea) && viewSize.equals(patchViewSize) && patchView.getDrawable() != null) return;
		// An unfinished task already rendering the same area at the same size is left to run.
		if (scaleTask != null && scaleTask.getStatus() != AsyncTask.Status.FINISHED
				&& area.equals(pendingPatch.patchArea) && viewSize.equals(pendingPatch.patchViewSize)) return;
		if (scaleTask != null) scaleTask.cancel(false);
		pendingPatch = new PatchInfo(viewSize, area);
		scaleTask = new ScaleTask(this);
		scaleTask.executeTask((Object[]) new PatchInfo[]{pendingPatch});
	}

	/**
	 * Clearing both fields makes onLayout collapse patchView to zero size until a new patch
	 * arrives.
	 */
	public void disableHighQuality() {
		if (scaleTask != null) {
			scaleTask.cancel(false);
			scaleTask = null;
		}
		patchArea = null;
		patchViewSize = null;
		patchView.setImageBitmap(null);
	}

	/**
	 * The bitmaps are only dropped, not recycled here.
	 */
	public void releaseResources() {
		cancelTasks();
		disableHighQuality();
		imageView.setImageBitmap(null);
		bitmap = null;
	}

	private void cancelTasks() {
		if (loadTask != null) {
			loadTask.cancel(false);
			loadTask = null;
		}
		if (scaleTask != null) {
			scaleTask.cancel(false);
			scaleTask = null;
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// An EXACTLY spec from the parent wins; otherwise the fitted size or, before showPage, the
		// parent's size is used.
		Point natural = size != null ? size : parentSize;
		int w = MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(widthMeasureSpec) : natural.x;
		int h = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY ? MeasureSpec.getSize(heightMeasureSpec) : natural.y;
		setMeasuredDimension(w, h);
		if (busyIndicator != null)
			busyIndicator.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		int w = right - left;
		int h = bottom - top;
		imageView.layout(0, 0, w, h);
		// a patch drawn for another size of the page would be out of place
		if (patchArea != null && patchViewSize != null && patchViewSize.x == w && patchViewSize.y == h)
			patchView.layout(patchArea.left, patchArea.top, patchArea.right, patchArea.bottom);
		else
			patchView.layout(0, 0, 0, 0);
		if (busyIndicator != null) {
			int bw = busyIndicator.getMeasuredWidth();
			int bh = busyIndicator.getMeasuredHeight();
			// This centres the spinner within the view's bounds.
			busyIndicator.layout((w - bw) / 2, (h - bh) / 2, (w + bw) / 2, (h + bh) / 2);
		}
	}
}

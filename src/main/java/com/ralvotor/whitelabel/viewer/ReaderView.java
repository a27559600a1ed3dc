/*
 * Holds one page view, the adapter's item 0, and tracks its scale and top-left offset. Gestures
 * change these values and call requestLayout. onLayout then clamps the offset and places the view.
 * The moving flag brackets each gesture: the first scroll or scale posts onUnsettle, lifting the
 * finger posts onSettle, and every layout outside a gesture posts onSettle again.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Adapter;

/**
 * Shows the adapter's page view, scaled with a pinch and moved with a drag. When the page comes
 * to rest onSettle runs for it, when it starts to move onUnsettle, and onNotInUse once it is gone.
 */
public class ReaderView extends ViewGroup implements GestureDetector.OnGestureListener, ScaleGestureDetector.OnScaleGestureListener {
	/**
	 * The upper bound of scale. The lower bound of 1, the page's own size, is applied in onScale.
	 */
	private static final float MAX_SCALE = 5.0f;
	private final GestureDetector gestureDetector;
	private final ScaleGestureDetector scaleDetector;
	private Adapter adapter;
	private View pageView;
	private float scale = 1.0f;
	/**
	 * The page's top-left corner in this view's coordinates. Gestures move it freely, and onLayout
	 * clamps it.
	 */
	private int pageLeft, pageTop;
	/**
	 * True from a gesture's first scroll or scale until the finger lifts. While it is true,
	 * onLayout does not post onSettle.
	 */
	private boolean moving = false;

	public ReaderView(Context context) {
		super(context);
		gestureDetector = new GestureDetector(context, this);
		scaleDetector = new ScaleGestureDetector(context, this);
	}

	public void setAdapter(Adapter adapter) {
		this.adapter = adapter;
		// The page view is taken from the adapter only while pageView is null, so the view already
		// shown stays in place.
		requestLayout();
	}

	public float getScale() {
		return scale;
	}

	protected void onSettle(View v) {
	}

	protected void onUnsettle(View v) {
	}

	protected void onNotInUse(View v) {
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		// Gives a subclass the chance to release the page once this view leaves the window.
		if (pageView != null) onNotInUse(pageView);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
		// Before the first layout pageView is null. onLayout measures it when it adds it.
		if (pageView != null) measurePage();
	}

	private void measurePage() {
		// the page's own size, times the scale
		pageView.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		// The second pass fixes the size exactly: a 600 x 800 page at scale 1.5 is measured as 900
		// x 1200.
		pageView.measure(MeasureSpec.makeMeasureSpec((int) (pageView.getMeasuredWidth() * scale), MeasureSpec.EXACTLY),
				MeasureSpec.makeMeasureSpec((int) (pageView.getMeasuredHeight() * scale), MeasureSpec.EXACTLY));
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		// A missing or empty adapter leaves the view blank.
		if (adapter == null || adapter.getCount() == 0) return;
		if (pageView == null) {
			// Only position 0 is ever shown, and no view is offered for reuse.
			pageView = adapter.getView(0, null, this);
			addViewInLayout(pageView, 0, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT), true);
			measurePage();
		}
		int w = pageView.getMeasuredWidth();
		int h = pageView.getMeasuredHeight();
		// a page smaller than the view is centred, a larger one leaves no gap at its edges
		pageLeft = w <= right - left ? (right - left - w) / 2 : Math.max(right - left - w, Math.min(0, pageLeft));
		pageTop = h <= bottom - top ? (bottom - top - h) / 2 : Math.max(bottom - top - h, Math.min(0, pageTop));
		pageView.layout(pageLeft, pageTop, pageLeft + w, pageTop + h);
		// post runs onSettle after this layout pass finishes, so it sees the view at its new
		// position.
		if (!moving) post(new SettleRunnable(this, pageView));
	}

	private void startMoving() {
		// Keeps onUnsettle to once per gesture, because onScroll and onScale call this on every
		// event.
		if (moving || pageView == null) return;
		moving = true;
		post(new UnsettleRunnable(this, pageView));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Both detectors receive each event. Returning true below keeps this view receiving the
		// rest of the gesture.
		scaleDetector.onTouchEvent(event);
		gestureDetector.onTouchEvent(event);
		int action = event.getActionMasked();
		// A cancel, for example when a parent takes the touch, ends the gesture the same way a
		// lift does.
		if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && moving) {
			moving = false;
			post(new SettleRunnable(this, pageView));
		}
		return true;
	}

	@Override
	public boolean canScrollHorizontally(int direction) {
		if (pageView == null) return false;
		// For direction < 0 this reports hidden page to the left, otherwise hidden page to the
		// right. A parent uses it to decide whether a drag belongs to the zoomed page.
		return direction < 0 ? pageView.getLeft() < 0 : pageView.getRight() > getWidth();
	}

	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		startMoving();
		// distanceX is the old position minus the new one, so subtracting moves the page with the
		// finger: a 30 px drag right gives -30, and pageLeft grows by 30.
		pageLeft -= (int) distanceX;
		pageTop -= (int) distanceY;
		requestLayout();
		return true;
	}

	public boolean onScale(ScaleGestureDetector detector) {
		// From scale 4, a factor of 1.5 gives 6, which is held at 5.
		float newScale = Math.min(Math.max(scale * detector.getScaleFactor(), 1.0f), MAX_SCALE);
		// At a limit nothing changes, so no unsettle and no layout are started.
		if (newScale == scale) return true;
		startMoving();
		// keep the point between the fingers in place
		float ratio = newScale / scale;
		scale = newScale;
		// With focus at x 200, pageLeft 0, and scale going from 1 to 2, pageLeft becomes -200. The
		// point 200 px into the page moves to 400 px in and stays under x 200.
		pageLeft = (int) (detector.getFocusX() - (detector.getFocusX() - pageLeft) * ratio);
		pageTop = (int) (detector.getFocusY() - (detector.getFocusY() - pageTop) * ratio);
		requestLayout();
		return true;
	}

	public boolean onScaleBegin(ScaleGestureDetector detector) {
		// Returning true lets the detector go on sending onScale for this pinch.
		return true;
	}

	public void onScaleEnd(ScaleGestureDetector detector) {
	}

	public boolean onDown(MotionEvent e) {
		return true;
	}

	public void onShowPress(MotionEvent e) {
	}

	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	public void onLongPress(MotionEvent e) {
	}

	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
		return false;
	}
}

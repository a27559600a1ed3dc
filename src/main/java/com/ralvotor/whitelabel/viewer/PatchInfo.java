package com.ralvotor.whitelabel.viewer;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

/**
 * One high-quality patch: the page drawn at patchViewSize, of which patchArea is rendered into bitmap.
 */
class PatchInfo {
	final Point patchViewSize;
	final Rect patchArea;
	/**
	 * Not final. It starts null and is filled in after construction.
	 */
	Bitmap bitmap;

	PatchInfo(Point patchViewSize, Rect patchArea) {
		this.patchViewSize = patchViewSize;
		this.patchArea = patchArea;
	}
}

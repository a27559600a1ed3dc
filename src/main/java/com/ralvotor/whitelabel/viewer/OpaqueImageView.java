/*
 * ImageView that always reports itself opaque, so Android can skip drawing whatever lies behind
 * it.
 */
package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.widget.ImageView;

class OpaqueImageView extends ImageView {
	private final String viewClassName;
	
	public OpaqueImageView(Context context) {
		super(context);
		viewClassName = "com.artifex.mupdf.OpaqueImageView";
	}

	@Override
	public boolean isOpaque() {
		return true;
	}
}

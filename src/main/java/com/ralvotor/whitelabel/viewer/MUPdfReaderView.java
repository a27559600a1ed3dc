package com.ralvotor.whitelabel.viewer;

import android.content.Context;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;

import com.ralvotor.whitelabel.catalog.ViewerActions;
import com.ralvotor.whitelabel.logging.DebugLog;

class MUPdfReaderView extends ReaderView {
    final MUPdfView owner;

	MUPdfReaderView(MUPdfView owner,Context context) {
		super(context);
		this.owner = owner;
	}
	
	@Override
	protected void onSettle(View v) {
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," ReaderView::onSettle ");
		// When the layout has settled ask the page to render
		// in HQ
		((PdfPageView)v).enableHighQuality();
	}

	@Override
	protected void onUnsettle(View v) {
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," ReaderView::onUnsettle ");
		// When something changes making the previous settled view
		// no longer appropriate, tell the page to render in low quality.
		((PdfPageView)v).disableHighQuality();
	}

	@Override
	protected void onNotInUse(View v) {
		DebugLog.debug("com.ralvotor.app.viewer.MUPdfView"," ReaderView::onNotInUse ");
		((PdfPageView)v).releaseResources();
	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		// a tap on the page toggles the viewer's bars, as one on its placeholder does
		owner.context.sendBroadcast(new Intent(ViewerActions.toggleBar));
		return true;
	}
	
}

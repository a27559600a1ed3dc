/*
 * Produces the sharp patch for a PdfPageView. The background step asks HQDelivery.renderPage for
 * the requested area at the recorded view size and stores the result on the PatchInfo. The result
 * step retries through a ScaleRetryTask thread while the bitmap is null and the owner's retry
 * count is below 28. Otherwise it commits the patch to the owner and lays it out.
 */
package com.ralvotor.whitelabel.viewer;

import com.ralvotor.whitelabel.catalog.SafeAsyncTask;
import com.ralvotor.whitelabel.logging.DebugLog;

// Renders the high-quality patch of a page region in the background
class ScaleTask extends SafeAsyncTask
{
	final PdfPageView owner;

	ScaleTask(PdfPageView owner)
	{
		this.owner = owner;
	}

	protected PatchInfo renderPatch(PatchInfo... v)
	{
		DebugLog.debug("com.ralvotor.app.viewer.PageView safeExecute doInBackground ");
		DebugLog.verbose("com.ralvotor.app.viewer.PageView", " setScale v[0].patchArea.left " + v[0].patchArea.left);
		DebugLog.verbose("com.ralvotor.app.viewer.PageView", " setScale v[0].patchArea.top " + v[0].patchArea.top);
		DebugLog.verbose("com.ralvotor.app.viewer.PageView", " setScale v[0].patchViewSize.x " + v[0].patchViewSize.x);
		DebugLog.verbose("com.ralvotor.app.viewer.PageView", " setScale v[0].patchViewSize.y " + v[0].patchViewSize.y);

		// The PatchInfo passed in is filled and returned, so the same object reaches onRendered.
		v[0].bitmap = HQDelivery.renderPage(owner.context, owner.pageNumber, v[0].patchArea, v[0].patchViewSize);
		return v[0];
	}

	protected void onRendered(PatchInfo params)
	{
		DebugLog.debug("com.ralvotor.app.viewer.PageView safeExecute onPostExecute ");
		// The count lives on the owner, so 28 limits retries across all of the page's tasks; after
		// that, a null bitmap is committed and the patch view is cleared.
		if (params.bitmap == null && owner.retryCount < 28)
		{
			owner.retryCount++;
			(new Thread(new ScaleRetryTask(this))).start();
		}
		else
		{
			DebugLog.debug("com.ralvotor.app.viewer.PageView safeExecute onPostExecute not running again");

			// onLayout checks these fields against the current size before placing patchView
			// again.
			owner.patchViewSize = params.patchViewSize;
			owner.patchArea = params.patchArea;
			owner.patchView.setImageBitmap(params.bitmap);
			owner.patchView.layout(owner.patchArea.left, owner.patchArea.top, owner.patchArea.right, owner.patchArea.bottom);
			owner.invalidate();
		}
	}

	@Override
	protected Object doInBackground(Object... params)
	{
		return renderPatch((PatchInfo[]) params);
	}

	@Override
	protected void onPostExecute(Object result)
	{
		onRendered((PatchInfo) result);
	}
}

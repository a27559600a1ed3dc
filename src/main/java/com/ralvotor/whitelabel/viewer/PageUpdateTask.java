package com.ralvotor.whitelabel.viewer;

import com.ralvotor.whitelabel.logging.DebugLog;

/**
 * Polls for the page image, loading it only when the page is the current page or one next to it.
 */
class PageUpdateTask implements Runnable
{
	final PageView owner;

	PageUpdateTask(PageView owner)
	{
		this.owner = owner;
	}

	@Override
	public void run()
	{
		DebugLog.debug("com.ralvotor.app.viewer.PDFView", "mUpdateTimeTask pagenum " + owner.pageNumber);
		// A current page of zero or less stops polling altogether.
		if(ViewerSession.getCurrentPage() > 0)
		{
			// only load pages next to the current page
			if(   owner.pageNumber == ViewerSession.getCurrentPage() 
					|| owner.pageNumber + 1 == ViewerSession.getCurrentPage()
					|| owner.pageNumber - 1 == ViewerSession.getCurrentPage()
			)
			{
				if(owner.bitmap == null)
				{
					owner.bitmap = PageThumbnails.load(owner.context, owner.pageNumber);
					DebugLog.debug("com.ralvotor.app.viewer.PDFView", "getView BestFitDelivery.load mbitmap " + owner.bitmap);
					if(owner.bitmap != null)
					{
						// replace the placeholder with the page view
						owner.showBitmap();
						// Returning here ends polling once the page view is shown.
						return;
					}	
				}
			}
			// poll again until the page image is available
			owner.handler.postDelayed(owner.updateTask, 1500);
			
		}
		
	}
	
}

package com.ralvotor.whitelabel.design.gallery;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.viewer.ViewerItem;

/**
 * Opens the viewer for the cover volume that was tapped.
 */
class GalleryPageClickListener implements View.OnClickListener {
	
	final GalleryPageFactory pageView;

    GalleryPageClickListener(GalleryPageFactory pageView) {
        this.pageView = pageView;
    }

    @Override
    public void onClick(View view) {
    	
    	// Reads the static list at tap time, so it shows whatever list the latest factory stored.
    	ViewerItem item = ViewerItem.create(
    			((Volume)pageView.pages.get(pageView.pageIndex)).getTitleId(), 
    			((Volume)pageView.pages.get(pageView.pageIndex)).getName(), 
    			((Volume)pageView.pages.get(pageView.pageIndex)).getVolumeId(), 
    			((Volume)pageView.pages.get(pageView.pageIndex)).getVolumeName(), 
    			((Volume)pageView.pages.get(pageView.pageIndex)).getVolumeDescription(),
    			"",
    			((Volume)pageView.pages.get(pageView.pageIndex)).getType()
    			);
		
		Intent intent = new Intent(pageView.context, PdfViewerActivity.class);
		intent.putExtra("document", item);
		pageView.context.startActivity(intent);
    }
}

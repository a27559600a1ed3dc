/*
 * Opens the PDF viewer for the volume on a gallery page when its cover is tapped, building the
 * viewer item from the Volume at the factory's page index.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.viewer.ViewerItem;

class GalleryPageClickListener implements View.OnClickListener {
	
	final GalleryPageFactory pageFactory;

    GalleryPageClickListener(GalleryPageFactory pageFactory) {
        this.pageFactory = pageFactory;
    }

    @Override
    public void onClick(View view) {
    	
    	// The list is read at click time through the factory's static list, so each field comes
    	// from the list most recently given to a factory constructor, at this factory's own index;
    	// the sixth argument is an empty string.
    	ViewerItem item = ViewerItem.create(
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getTitleId(), 
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getName(), 
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getVolumeId(), 
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getVolumeName(), 
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getVolumeDescription(),
    			"",
    			((Volume)pageFactory.pages.get(pageFactory.pageIndex)).getType()
    			);
		
		Intent intent = new Intent(pageFactory.context, PdfViewerActivity.class);
		intent.putExtra("document", item);
		pageFactory.context.startActivity(intent);
    }
}

/*
 * Opens the PDF viewer at a tapped page thumbnail. The cell's GalleryCategory supplies the page
 * number and gallery value, and the file name comes from the static volumeId on
 * Home_galleryActivity.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.catalog.GalleryCategory;
import com.ralvotor.whitelabel.catalog.VolumeSection;
import com.ralvotor.whitelabel.viewer.ViewerItem;

class PageClickListener implements View.OnClickListener {
	
	final PageGridAdapter adapter;
    private final int position;

    PageClickListener(PageGridAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
    			
    	ViewerItem item = new ViewerItem();
		VolumeSection section = new VolumeSection();
		// getNum must be a decimal integer string, or parseInt throws NumberFormatException on the
		// click; for example "12" sets status 12.
		item.setStatus(Integer.parseInt(((GalleryCategory) adapter.pages.get(position)).getNum()));
		item.setFileName(Home_galleryActivity.volumeId);
		item.setExtension(((GalleryCategory) adapter.pages.get(position)).getGallery());
		Intent intent = new Intent(adapter.context, PdfViewerActivity.class);
		intent.putExtra("document", item);
		adapter.context.startActivity(intent);
      
      
    }
}

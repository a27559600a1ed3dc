/*
 * Opens the title details screen for a tapped grid cell. It finds the Volume at the tapped
 * position in the titles of the layout's section and copies its fields into intent extras.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

class TitleItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private final String pageTitle;
	final TitleGridLayout gridLayout;

	TitleItemClickListener(TitleGridLayout titleGridLayout, String pageTitle) {
		this.gridLayout=titleGridLayout;		
		this.pageTitle = pageTitle;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {	
		// Positions line up with the grid because TitleGridAdapter shows this same titles list in
		// order.
		String titleId = ((Volume) ((Section) gridLayout.sections.get(gridLayout.position)).getTitles().get(position)).getTitleId();
		Intent intent = new Intent(gridLayout.context, TitleDescriptionActivity.class);
		intent.putExtra("title_id", titleId);
		intent.putExtra("title", ((Volume) ((Section)gridLayout.sections.get(
						gridLayout.position)).getTitles().get(position)).getName());
		// The "description" extra carries the volume's author, not a description field.
		intent.putExtra("description", ((Volume) ((Section)gridLayout.sections.get(
						gridLayout.position)).getTitles().get(position)).getAuthor());
		intent.putExtra("type", ((Volume) ((Section)gridLayout.sections.get(
						gridLayout.position)).getTitles().get(position)).getType());
		intent.putExtra("category", ((Volume) ((Section)gridLayout.sections.get(
						gridLayout.position)).getTitles().get(position)).getCategory());
		intent.putExtra("language", ((Volume) ((Section)gridLayout.sections.get(
						gridLayout.position)).getTitles().get(position)).getLanguage());
		intent.putExtra("vol_id", ((Volume) ((Section)gridLayout.sections.get(
				gridLayout.position)).getTitles().get(position)).getVolumeId());
        intent.putExtra("vol_name", ((Volume) ((Section)gridLayout.sections.get(
				gridLayout.position)).getTitles().get(position)).getVolumeName());
        intent.putExtra("vol_desc", ((Volume) ((Section)gridLayout.sections.get(
				gridLayout.position)).getTitles().get(position)).getVolumeDescription());
		// The page title passes through the fragment to the layout and on to the details screen
		// unchanged.
		intent.putExtra("pageTitle", pageTitle);		
		gridLayout.context.startActivity(intent);
	}
}

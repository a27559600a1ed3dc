package com.ralvotor.whitelabel.desgin.sectionswipe;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

/**
 * Opens the detail screen for the tapped volume.
 */
class TitleItemClickListener implements
		android.widget.AdapterView.OnItemClickListener {
	private final String pageTitle;
	final TitleGridLayout outer;

	TitleItemClickListener(TitleGridLayout titleGridLayout, String pageTitle) {
		this.outer=titleGridLayout;		
		this.pageTitle = pageTitle;
	}

	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {	
		// The grid position indexes this section's titles, the same list the adapter shows.
		String titleId = ((Volume) ((Section) outer.sections.get(outer.position)).getTitles().get(position)).getTitleId();
		Intent activity = new Intent(outer.context, TitleDescriptionActivity.class);
		activity.putExtra("title_id", titleId);
		activity.putExtra("title", ((Volume) ((Section)outer.sections.get(
						outer.position)).getTitles().get(position)).getName());
		activity.putExtra("description", ((Volume) ((Section)outer.sections.get(
						outer.position)).getTitles().get(position)).getAuthor());
		activity.putExtra("type", ((Volume) ((Section)outer.sections.get(
						outer.position)).getTitles().get(position)).getType());
		activity.putExtra("category", ((Volume) ((Section)outer.sections.get(
						outer.position)).getTitles().get(position)).getCategory());
		activity.putExtra("language", ((Volume) ((Section)outer.sections.get(
						outer.position)).getTitles().get(position)).getLanguage());
		activity.putExtra("vol_id", ((Volume) ((Section)outer.sections.get(
				outer.position)).getTitles().get(position)).getVolumeId());
        activity.putExtra("vol_name", ((Volume) ((Section)outer.sections.get(
				outer.position)).getTitles().get(position)).getVolumeName());
        activity.putExtra("vol_desc", ((Volume) ((Section)outer.sections.get(
				outer.position)).getTitles().get(position)).getVolumeDescription());
		activity.putExtra("pageTitle", pageTitle);		
		// Starts from the layout's context, which is the host activity, so no new-task flag is
		// needed.
		outer.context.startActivity(activity);
	}
}

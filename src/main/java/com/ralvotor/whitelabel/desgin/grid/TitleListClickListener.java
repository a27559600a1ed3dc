package com.ralvotor.whitelabel.desgin.grid;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

/**
 * OnClickListener for Title elements which starts Description Activity.
 */
class TitleListClickListener implements View.OnClickListener {
    /**
     * i indexes the sub section and k the title within it, matching populateTitles.
     */
    final TitleListActivity activity;
    private final int i;
    private final int k;

    TitleListClickListener(TitleListActivity titleListActivity, int i, int k) {
        this.activity = titleListActivity;
        this.i = i;
        this.k = k;
    }

    @Override
    public void onClick(View v) {
        String t_id = ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getTitleId();
        Intent titleDescriptionIntent = new Intent(activity.activity, TitleDescriptionActivity.class);
        titleDescriptionIntent.putExtra("title_id", t_id);
        titleDescriptionIntent.putExtra("title", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getName());
        titleDescriptionIntent.putExtra("description", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getAuthor());
        titleDescriptionIntent.putExtra("type", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getType());
        titleDescriptionIntent.putExtra("category", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getCategory());
        titleDescriptionIntent.putExtra("language", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getLanguage());
        titleDescriptionIntent.putExtra("vol_id", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getVolumeId());
        titleDescriptionIntent.putExtra("vol_name", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getVolumeName());
        titleDescriptionIntent.putExtra("vol_desc", ((Volume) ((Section) activity.subSection.getSubSections().get(i)).getTitles().get(k)).getVolumeDescription());
        // Uses the sub section's category name as the page title.
        titleDescriptionIntent.putExtra("pageTitle", ((Section) activity.subSection.getSubSections().get(i)).getCategoryName());
        activity.activity.startActivity(titleDescriptionIntent);
    }
}// end of OnClickListener

/*
 * Opens TitleDescriptionActivity for one title in TitleListActivity's grid. It keeps only a sub
 * section index and a title index. On a tap, it looks up the Volume among activity.subSection's
 * sub sections and copies its fields into string-keyed intent extras, using the same keys as
 * HomeTitleClickListener.
 */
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
     * subSectionIndex indexes the sub section and titleIndex the title within it, matching
     * populateTitles.
     */
    final TitleListActivity activity;
    private final int subSectionIndex;
    private final int titleIndex;

    /**
     * The argument order matches the call in populateTitles: sub section index, then title index.
     */
    TitleListClickListener(TitleListActivity titleListActivity, int subSectionIndex, int titleIndex) {
        this.activity = titleListActivity;
        this.subSectionIndex = subSectionIndex;
        this.titleIndex = titleIndex;
    }

    @Override
    public void onClick(View v) {
        // The indices are resolved against subSection when the title is tapped, and each extra
        // below reads the same Volume again through them.
        String titleId = ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getTitleId();
        Intent titleDescriptionIntent = new Intent(activity.activity, TitleDescriptionActivity.class);
        titleDescriptionIntent.putExtra("title_id", titleId);
        titleDescriptionIntent.putExtra("title", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getName());
        titleDescriptionIntent.putExtra("description", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getAuthor());
        titleDescriptionIntent.putExtra("type", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getType());
        titleDescriptionIntent.putExtra("category", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getCategory());
        titleDescriptionIntent.putExtra("language", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getLanguage());
        titleDescriptionIntent.putExtra("vol_id", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getVolumeId());
        titleDescriptionIntent.putExtra("vol_name", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getVolumeName());
        titleDescriptionIntent.putExtra("vol_desc", ((Volume) ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getTitles().get(titleIndex)).getVolumeDescription());
        // pageTitle carries the sub section's category name, where HomeTitleClickListener sends
        // the section's name.
        titleDescriptionIntent.putExtra("pageTitle", ((Section) activity.subSection.getSubSections().get(subSectionIndex)).getCategoryName());
        activity.activity.startActivity(titleDescriptionIntent);
    }
}// end of OnClickListener

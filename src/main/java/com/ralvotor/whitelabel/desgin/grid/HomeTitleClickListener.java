/*
 * Opens TitleDescriptionActivity for one title card on the home grid. The listener stores only two
 * indices, so the Volume is looked up in activity.sections at tap time and its fields are copied
 * into string-keyed intent extras. The indices therefore match the right title only while that
 * list keeps the order populateSections built from.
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
class HomeTitleClickListener implements View.OnClickListener {
    /**
     * sectionIndex is the section index and titleIndex the title index within it, both as they
     * were when the grid was built.
     */
    final HomeActivity activity;
    private final int sectionIndex;
    private final int titleIndex;

    /**
     * The arguments are the section index and then the title index, matching the call in
     * populateSections.
     */
    HomeTitleClickListener(HomeActivity homeActivity, int sectionIndex, int titleIndex) {
        this.activity = homeActivity;
        this.sectionIndex = sectionIndex;
        this.titleIndex = titleIndex;
    }

    @Override
    public void onClick(View v) {
        // Each extra looks up the same Volume again through the two indices; pageTitle is the
        // enclosing section's name rather than a field of the Volume.
        String titleId = ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getTitleId();
        Intent titleDescriptionIntent = new Intent(activity.activity, TitleDescriptionActivity.class);
        titleDescriptionIntent.putExtra("title_id", titleId);
        titleDescriptionIntent.putExtra("title", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getName());
        titleDescriptionIntent.putExtra("description", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getAuthor());
        titleDescriptionIntent.putExtra("type", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getType());
        titleDescriptionIntent.putExtra("category", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getCategory());
        titleDescriptionIntent.putExtra("language", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getLanguage());
        titleDescriptionIntent.putExtra("vol_id", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeId());
        titleDescriptionIntent.putExtra("vol_name", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeName());
        titleDescriptionIntent.putExtra("vol_desc", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeDescription());
        titleDescriptionIntent.putExtra("pageTitle", ((Section) activity.sections.get(sectionIndex)).getName());
        activity.activity.startActivity(titleDescriptionIntent);
    }
}// end of OnClickListener

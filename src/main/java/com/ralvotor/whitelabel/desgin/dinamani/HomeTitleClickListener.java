/*
 * Sends the tapped title of Home_DinamaniActivity to TitleDescriptionActivity. Its body matches
 * HomeItemClickListener line for line, so both must change together when an extra is added or
 * renamed.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

class HomeTitleClickListener implements View.OnClickListener {

    final Home_DinamaniActivity activity ;
    private final int sectionIndex ;
    private final int itemIndex ;


    /**
     * sectionIndex picks the Section in activity.sections, and itemIndex picks the Volume within
     * that section's titles.
     */
    HomeTitleClickListener(Home_DinamaniActivity activity , int sectionIndex , int itemIndex){
        this.activity = activity ;
        this.sectionIndex = sectionIndex ;
        this.itemIndex = itemIndex ;
    }


    @Override
    public void onClick(View v) {
        String titleId = ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getTitleId();
        Intent i = new Intent(activity.hostActivity, TitleDescriptionActivity.class);
        i.putExtra("title_id", titleId);
        i.putExtra("title", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getName());
        // The Volume's author fills the "description" extra.
        i.putExtra("description", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getAuthor());
        i.putExtra("type", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getType());
        i.putExtra("category", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getCategory());
        i.putExtra("language", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getLanguage());
        i.putExtra("vol_id", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeId());
        i.putExtra("vol_name", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeName());
        i.putExtra("vol_desc", ((Volume) ((Section) activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeDescription());
        // pageTitle is the section's name, taken from the Section rather than the Volume.
        i.putExtra("pageTitle", ((Section) activity.sections.get(sectionIndex)).getName());
        // The Intent is built and started with hostActivity as its Context.
        activity.hostActivity.startActivity(i);
    }
}

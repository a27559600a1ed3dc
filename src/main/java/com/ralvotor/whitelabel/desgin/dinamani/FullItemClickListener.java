/*
 * Opens TitleDescriptionActivity for one image card on the full home grid.
 * Home_DinamaniFullActivity.renderSections creates one listener per card with that card's section
 * and title positions. On click, the listener looks up the Volume in the activity's shared
 * sections list and copies its fields into the Intent extras.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

/**
 * Holds positions rather than the Volume, so the title is read from activity.sections at click
 * time. If that list is replaced by a shorter one after rendering, the list lookup throws
 * IndexOutOfBoundsException.
 */
class FullItemClickListener implements View.OnClickListener{

    final Home_DinamaniFullActivity activity ;
    private final int sectionIndex ;
    private final int itemIndex ;


    FullItemClickListener(Home_DinamaniFullActivity activity , int sectionIndex , int itemIndex){
        this.activity = activity ;
        this.sectionIndex = sectionIndex ;
        this.itemIndex = itemIndex ;
    }


    @Override
    public void onClick(View v) {
        String titleId = ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getTitleId();
        // activity.activity is the self reference set in onCreate, and it serves as the Context
        // that launches the next screen.
        Intent i = new Intent(this.activity.activity, TitleDescriptionActivity.class);
        i.putExtra("title_id", titleId);
        i.putExtra("title", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getName());
        // The Volume's author, not a description field, goes under the "description" key.
        i.putExtra("description", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getAuthor());
        i.putExtra("type", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getType());
        i.putExtra("category", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getCategory());
        i.putExtra("language", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getLanguage());
        i.putExtra("vol_id", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeId());
        i.putExtra("vol_name", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeName());
        i.putExtra("vol_desc", ((Volume) ((Section) this.activity.sections.get(sectionIndex)).getTitles().get(itemIndex)).getVolumeDescription());
        // pageTitle carries the enclosing section's name rather than a Volume field.
        i.putExtra("pageTitle", ((Section) this.activity.sections.get(sectionIndex)).getName());
        this.activity.activity.startActivity(i);

    }
}

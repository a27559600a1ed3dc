/*
 * Opens the detail screen for one thumbnail on the home grid. Holding only a section index and a
 * title index, it looks the Volume up in the activity's sections list at tap time. It then copies
 * that Volume's fields and the section name into string extras and starts
 * TitleDescriptionActivity.
 */
package com.ralvotor.whitelabel.desgin.newIE;

import android.content.Intent;
import android.view.View;

import com.ralvotor.whitelabel.TitleDescriptionActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;

class TitleClickListener implements View.OnClickListener
{
	private final int sectionIndex;
	private final int titleIndex;
	final Home_newIEActivity activity;
	
	/**
	 * sectionIndex is the section index and titleIndex is the title's index inside that section.
	 */
	TitleClickListener(Home_newIEActivity activity, int sectionIndex, int titleIndex){
		this.activity = activity;
		this.sectionIndex = sectionIndex;
		this.titleIndex = titleIndex;
	}

    public void onClick(View v)
    {
        // The indices must still match the list renderSections drew from; if sections now held a
        // shorter list, the lookup would throw.
        String titleId = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getTitleId();
        Intent intent = new Intent(this.activity.activity, TitleDescriptionActivity.class);
	    intent.putExtra("title_id", titleId);
	    String title   = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getName(); 
	    // The author is what is sent under the "description" key.
	    String desc = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getAuthor();
	    String type = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getType();
	    String category = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getCategory();
	    String language = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getLanguage();
	    
	    String volId = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeId();
	    String volName = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeName();
	    String volDesc = ((Volume)((Section)activity.sections.get(sectionIndex)).getTitles().get(titleIndex)).getVolumeDescription();
	    // pageTitle is the enclosing section's name, not the title's.
	    String pageTitle = ((Section)activity.sections.get(sectionIndex)).getName();
	    
	    intent.putExtra("title", title);
	    intent.putExtra("description", desc);
	    intent.putExtra("type", type);
	    intent.putExtra("category", category);
	    intent.putExtra("language", language);
	    
	    intent.putExtra("vol_id", volId);
	    intent.putExtra("vol_name", volName);
	    intent.putExtra("vol_desc", volDesc);
	    intent.putExtra("pageTitle", pageTitle);
	    
	    // Started from the home activity's Context, held as activity.activity.
	    this.activity.activity.startActivity(intent);
    }
}

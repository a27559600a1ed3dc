/*
 * On a tap on a sub-section tile, sends the tile's position and its whole Section, as a
 * Serializable, to Section_swipeActivity, which reads the same "position" and "subSection_lists"
 * keys in onCreate.
 */
package com.ralvotor.whitelabel.desgin.newIE;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

class SectionClickListener implements View.OnClickListener
{
	private final int position;
	private final int sectionIndex;
	final Home_newIEActivity activity;
	
	SectionClickListener(Home_newIEActivity activity, int position, int sectionIndex){
		this.activity = activity;
		this.position = position;
		this.sectionIndex = sectionIndex;
	}

    public void onClick(View v)
    {
        Bundle parms = new Bundle();
        parms.putInt("position", position);
        // The cast needs Section to be Serializable, or it throws.
        parms.putSerializable("subSection_lists",(Serializable)activity.sections.get(sectionIndex));
        Intent intent = new Intent(this.activity.activity, Section_swipeActivity.class);
	    intent.putExtras(parms);
	    this.activity.activity.startActivity(intent);
	    
	    
    }
}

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
     * i is the section index and k the title index within it, both as they were when the grid was
     * built.
     */
    final HomeActivity activity;
    private final int i;
    private final int k;

    HomeTitleClickListener(HomeActivity homeActivity, int i, int k) {
        this.activity = homeActivity;
        this.i = i;
        this.k = k;
    }

    @Override
    public void onClick(View v) {
        String t_id = ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getTitleId();
        Intent titleDescriptionIntent = new Intent(activity.activity, TitleDescriptionActivity.class);
        titleDescriptionIntent.putExtra("title_id", t_id);
        titleDescriptionIntent.putExtra("title", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getName());
        titleDescriptionIntent.putExtra("description", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getAuthor());
        titleDescriptionIntent.putExtra("type", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getType());
        titleDescriptionIntent.putExtra("category", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getCategory());
        titleDescriptionIntent.putExtra("language", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getLanguage());
        titleDescriptionIntent.putExtra("vol_id", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getVolumeId());
        titleDescriptionIntent.putExtra("vol_name", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getVolumeName());
        titleDescriptionIntent.putExtra("vol_desc", ((Volume) ((Section) activity.sections.get(i)).getTitles().get(k)).getVolumeDescription());
        // The page title comes from the section name, not the volume.
        titleDescriptionIntent.putExtra("pageTitle", ((Section) activity.sections.get(i)).getName());
        activity.activity.startActivity(titleDescriptionIntent);
    }
}// end of OnClickListener

package com.ralvotor.whitelabel.desgin.grid;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import java.io.Serializable;

/**
 * OnClickListener for sub section elements which starts TitleListActivity.
 */
class SectionClickListener implements View.OnClickListener {
    /**
     * Holds the activity to read its sections and start the next screen.
     */
    final HomeActivity activity;
    private final int position;
    private final int sectionIndex;

    SectionClickListener(HomeActivity homeActivity, int position, int sectionIndex) {
        this.activity = homeActivity;
        this.position = position;
        this.sectionIndex = sectionIndex;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Sends the whole section at sectionIndex; position picks the sub section inside it in
        // TitleListActivity.
        bundle.putSerializable("subSection_lists", (Serializable) activity.sections.get(sectionIndex));
        Intent intent = new Intent(activity.activity, TitleListActivity.class);
        intent.putExtras(bundle);
        activity.activity.startActivity(intent);
    }
}// end of OnClickListener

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
    private final int k;

    SectionClickListener(HomeActivity homeActivity, int position, int k) {
        this.activity = homeActivity;
        this.position = position;
        this.k = k;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        // Sends the whole section at index k; position picks the sub section inside it in
        // TitleListActivity.
        bundle.putSerializable("subSection_lists", (Serializable) activity.sections.get(k));
        Intent intent1 = new Intent(activity.activity, TitleListActivity.class);
        intent1.putExtras(bundle);
        activity.activity.startActivity(intent1);
    }
}// end of OnClickListener

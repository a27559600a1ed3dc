/*
 * Opens VolumeDescriptionActivity for a tapped grid item. It passes the chosen Volume from the
 * activity's issues list, that volume's category and language, and the activity's type and title
 * as extras.
 */
package com.ralvotor.whitelabel;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.io.Serializable;

class IssueClickListener implements AdapterView.OnItemClickListener {

    final IssueListTask task;

    IssueClickListener(IssueListTask task) {
        this.task = task;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        Intent intent = new Intent(task.activity, VolumeDescriptionActivity.class);
        // pos indexes activity.issues, the list the adapter was built from. The element is cast to
        // Serializable so it can travel as an Intent extra, and it is cast to Volume for the other
        // reads.
        intent.putExtra("productObj", (Serializable) task.activity.issues.get(pos));
        DebugLog.debug(task.activity.logTag, "cat lang>>>>>>>>>>>>>>>>>>>>>>"+((Volume) task.activity.issues.get(pos)).getCategory()+" : "+pos);
        intent.putExtra("category",((Volume) task.activity.issues.get(pos)).getCategory());
        intent.putExtra("language",((Volume) task.activity.issues.get(pos)).getLanguage() );
        intent.putExtra("type",task.activity.type);
        intent.putExtra("title",task.activity.titleText);
        task.activity.startActivity(intent);
    }
}

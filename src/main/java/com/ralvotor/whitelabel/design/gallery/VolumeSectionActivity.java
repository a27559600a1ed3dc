/*
 * Shows the sections of the volume picked on the home screen as tabs in a pager with a tab
 * indicator. onCreate copies Home_galleryActivity's static sectionList and reads the tapped index
 * from the "position" extra. It then finds the views, sizes the page grid for the screen width and
 * starts SectionLoadTask. On rotation the column count is recomputed and a new adapter is
 * attached, and the pager returns to the tab that was showing.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.VolumeSection;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class VolumeSectionActivity extends FragmentActivity {
    static String TAG = "com.ralvotor.whitelabel.VolumeSectionActivity";
    /**
     * Tab titles. While this list is empty, onConfigurationChanged keeps the position taken from
     * the intent instead of reading the pager.
     */
    ArrayList sectionNames = new ArrayList();
    /**
     * Refers to the list Home_galleryActivity.sectionList pointed to at creation. A later
     * SectionTask assigns a new list to that static field and leaves this reference unchanged.
     */
    ArrayList<VolumeSection> sections;
    SectionPagerAdapter adapter;
    ViewPager viewPager;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    TabPageIndicator indicator;
    ImageView noFileImage;
    TextView noTextView;
    private ImageButton shareButton;
    /**
     * Tab to show. It comes from the intent extra and is updated from the pager on rotation.
     */
    int position = 0;
    private TextView headView;
    private DisplayMetrics metrics;

    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        indicator = (TabPageIndicator) findViewById(R.id.indicator);
        noFileImage = (ImageView) this.findViewById(R.id.nofile);
        noTextView = (TextView) this.findViewById(R.id.notext);
        headView = (TextView) this.findViewById(R.id.tv_head);
        shareButton = (ImageButton) this.findViewById(R.id.btn_share);
        headView.setText(WhiteLabelConfig.publicationName);
        shareButton.setVisibility(View.VISIBLE);

    }

    /**
     * Sets the static PageGridView.columns from the current screen width, so every grid reads the
     * same count. When sections exist it also creates a fresh adapter.
     */
    private void updateColumns() {
        metrics = AppUtils.getDisplayMetrics(this);
        PageGridView.columns = AppUtils.getGridColumnsHighDensity(metrics.widthPixels);
        DebugLog.debug(TAG + " : detectorientation : columns " + PageGridView.columns);
        if (sections != null && !sections.isEmpty()) {

            DebugLog.debug(TAG + " : notifyDataSetChanged");
            adapter = new SectionPagerAdapter(this, getSupportFragmentManager());
            adapter.notifyDataSetChanged();
        }
    }

    private void loadSections() {
        SectionLoadTask sectionLoadTask = new SectionLoadTask(this);
        sectionLoadTask.execute(new String[0]);
    }

    public void onClick(View view) {

        if (view == shareButton) {
            AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), this);
            try {
                AnalyticsHelper.trackEvent("share-publisher : " + WhiteLabelConfig.publicationId, "clicked", "HomeScreen", 0l, this);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    /**
     * The tab is saved before a new adapter is attached, and setCurrentItem restores it once the
     * indicator is bound to the pager.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        // once the sections are in the pager, keep the tab the user is on
        if (!sectionNames.isEmpty())
            position = viewPager.getCurrentItem();
        updateColumns();
        adapter = new SectionPagerAdapter(this, getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        adapter.notifyDataSetChanged();

        indicator.setViewPager(viewPager);
        viewPager.setCurrentItem(position);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.section_scroll);
        DebugLog.debug(TAG + " : onCreate");
        sections = Home_galleryActivity.sectionList;

        // Trackers
        try {
            AnalyticsHelper.trackScreen("/Section", this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Expects the launching intent to carry extras; the default 0 applies only when the bundle
        // lacks the key.
        position = this.getIntent().getExtras().getInt("position", 0);
        DebugLog.debug(TAG + " : section index>>>>>>>>>>>>>>>>>>>>>>>>>>>>>" + position);
        bindViews();
        updateColumns();
        loadSections();
    }
}

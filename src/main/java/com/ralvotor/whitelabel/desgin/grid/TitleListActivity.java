/*
 * Shows every sub section of the section passed in the intent as a header followed by rows of
 * title thumbnails, then scrolls to the sub section that was tapped. populateTitles builds the
 * blocks and records each block's measured height in frameHeights. On the first window focus, the
 * heights of the blocks before position are summed and scrolled past. refreshAll rebuilds the ads,
 * the column count and the titles on creation and on configuration changes, and
 * TitleListClickListener reads subSection and activity back to open a title.
 */
package com.ralvotor.whitelabel.desgin.grid;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class TitleListActivity extends Activity {

    /**
     * Static and set to 10 by computeItemsPerRow; it is used as the content padding and is also
     * added twice to each recorded block height.
     */
    private static int padding;
    TitleListActivity activity;
    Section subSection;
    private String tag = "TitleListActivity";
    /**
     * Index of the tapped sub section within subSection's list, read from the "position" extra.
     */
    private int position;
    private LinearLayout contentLayout;
    private ImageButton shareButton;
    private TextView headTextView;
    private DisplayMetrics displayMetrics;
    private int itemsPerRow;
    private String sectionName;
    private String currentTitle;
    /**
     * One Integer per sub section block, appended in build order, so entry i is block i's height
     * including padding.
     */
    private ArrayList frameHeights;
    private ScrollView scrollView;
    /**
     * True from onCreate until the first onWindowFocusChanged, so the jump to position happens
     * only once.
     */
    private boolean scrollPending;

    private void refreshLinearLayout() {
        LinearLayout adView = (LinearLayout) findViewById(R.id.linearLayout);
        adView.removeAllViews();
        //showing ads
        AppUtils.showAd(adView, TitleListActivity.this);
    }

    /**
     * computeItemsPerRow must run before populateTitles, which reads itemsPerRow and padding.
     */
    private void refreshAll() {
        refreshLinearLayout();
        computeItemsPerRow();
        populateTitles();

    }

    private void computeItemsPerRow() {
        displayMetrics = AppUtils.getDisplayMetrics(activity);
        int screenWidth = displayMetrics.widthPixels;
        // The column count comes from AppUtils for the current pixel width, so a rotation can
        // change it.
        itemsPerRow = AppUtils.getGridColumnsTablet(screenWidth);
        padding = 10;
    }

    private void populateTitles() {
        int mainSize = subSection.getSubSections().size();
        // With no sub sections, nothing is cleared or built. Otherwise the content is cleared
        // first, so a rebuild from refreshAll replaces the old blocks instead of adding to them.
        if (mainSize != 0) {
            contentLayout.removeAllViews();
            contentLayout.setPadding(0, padding, 0, padding);
            for (int i = 0; i < mainSize; i++) {
                // count is the title index within sub section i; it advances once per cell across
                // rows, so row j, column m gives count = j * itemsPerRow + m.
                int count = -1;
			/* Entire Layout which contains both category name and category items */
                LinearLayout mainLayout = new LinearLayout(
                        activity);
                LayoutParams mainparam = new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                mainLayout.setOrientation(LinearLayout.VERTICAL);
                mainLayout.setGravity(Gravity.CENTER);
                mainparam.setMargins(0, 10, 0, 10);
                mainLayout.setLayoutParams(mainparam);
			/* Category Header Starts */
                RelativeLayout rl = new RelativeLayout(activity);
                RelativeLayout.LayoutParams rParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);

                // Add category name
                rl.setBackgroundResource(R.drawable.blue_round_corner);
                rl.setLayoutParams(rParams);
                TextView sectionTitle = new TextView(activity);
                sectionTitle.setPadding(20, 0, 0, 0);
                sectionTitle.setGravity(Gravity.CENTER);
                sectionTitle.setTextAppearance(activity, R.style.CodeFont_black);
                sectionTitle.setText(((Section) subSection.getSubSections().get(i)).getCategoryName());
                rl.addView(sectionTitle);
                mainLayout.addView(rl);

                int titleCount = ((Section) subSection.getSubSections().get(i)).getTitles().size();
                // Rows and columns both use itemsPerRow; the row count rounds up, so the last row
                // may be partly filled and a sub section without titles gets no row.
                int size = (titleCount + itemsPerRow - 1) / itemsPerRow;
                // Example: 7 titles with 3 per row give 3 rows holding indices 0-2, 3-5 and 6.
                // After index 6, placedCount reaches 7 and both loops stop.
                for (int j = 0; j < size; j++) {
				/* Grid layout Holds all the category items*/
                    LinearLayout gridLayout = new LinearLayout(
                            activity
                    );
                    LayoutParams layoutParam = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    layoutParam.setMargins(0, 10, 0, 0);
                    gridLayout.setGravity(Gravity.CENTER);
                    gridLayout.setLayoutParams(layoutParam);
                    int placedCount = 0;
                    final LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    for (int m = 0; m < itemsPerRow; m++) {
                        count = count + 1;
                        View view = inflater.inflate(
                                R.layout.image_view,
                                null
                        );
                        LinearLayout mLinearLayout = (LinearLayout) view.findViewById(R.id.ll_view);
                        LayoutParams mparam = new LayoutParams(
                                LayoutParams.WRAP_CONTENT,
                                LayoutParams.WRAP_CONTENT);
                        mparam.setMargins(10, 10, 10, 10);
                        mLinearLayout.setLayoutParams(mparam);
                        TextView textView = (TextView) view.findViewById(R.id.title);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        textView.setText(((Volume) ((Section) subSection.getSubSections().get(i)).getTitles().get(count)).getName());
                        String imageUrl = ((Volume) ((Section) subSection.getSubSections().get(i)).getTitles().get(count)).getThumbPath();
                        /* Create Image Loader for Images */
                        int imageSize = AppUtils.getThumbHeight(activity) * 9 / 10;
                        int imageWidth = (int) (imageSize * 0.75);
                        image.getLayoutParams().width = imageWidth;
                        image.getLayoutParams().height = imageSize;
                        image.requestLayout();
                        AQuery imageLoader = new AQuery(image);
                        // TitleImageListener places the bitmap itself when it arrives and turns
                        // the image background white.
                        imageLoader.id(image).image(imageUrl, true, true, 0, 0, new TitleImageListener(this));
				/* End Image Loader creation */
                        gridLayout.addView(view);
                        placedCount = count + 1;
                        // The sub section index comes first, then the title index within that sub
                        // section.
                        view.setOnClickListener(new TitleListClickListener(this, i, count));
                        if (placedCount == titleCount)
                            break;
                    }
                    mainLayout.addView(gridLayout);
                    if (placedCount == titleCount)
                        break;
                }
                contentLayout.addView(mainLayout);

                // The block is measured right after it is added, and padding on both sides plus
                // its measured height is stored as this block's scroll height.
                mainLayout.measure(mainLayout.getWidth(), mainLayout.getHeight());
                int frame_height = mainLayout.getMeasuredHeight();
                frameHeights.add(padding + frame_height + padding);
                DebugLog.debug(tag + " frame_height get height" + frame_height);
            }
        }
    }

    private void bindViews() {
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        headTextView = (TextView) findViewById(R.id.tv_head);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        scrollView = (ScrollView) findViewById(R.id.scroll_content);
        // This screen hides the share button and shows a fixed header text.
        shareButton.setVisibility(View.GONE);
        headTextView.setText("All Cities");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.debug(tag + " : onConfigurationChanged");
        refreshAll();
    }// end of onConfigurationChanged

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.title_list);
        DebugLog.debug(tag + " : onCreate");
        activity = this;
        scrollPending = true;
        Bundle extras = getIntent().getExtras();
        // Both extras come from SectionClickListener: the whole section and the index of the
        // tapped sub section, which must lie within that section's sub section list.
        subSection = (Section) extras.getSerializable("subSection_lists");
        position = extras.getInt("position");
        frameHeights = new ArrayList();
        sectionName = ((Section) subSection.getSubSections().get(position)).getCategoryName();
        currentTitle = sectionName;
        bindViews();
        try {
            // An analytics failure is caught and printed so it cannot stop onCreate.
            AnalyticsHelper.trackScreen("/TitleList : " + ((Section) subSection.getSubSections().get(position)).getCategoryName(), TitleListActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        // This runs after bindViews because populateTitles needs contentLayout.
        refreshAll();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // Runs on the first focus change, whatever the value of hasFocus. It sums the heights of
        // the blocks before position: heights 300 and 420 with position 2 scroll by 720, and
        // position 0 scrolls by 0.
        if (scrollPending) {
            int particular_frame_height = 0;
            for (int i = 0; i < position; i++) {
                particular_frame_height = particular_frame_height + (Integer) frameHeights.get(i);
                DebugLog.debug(tag + " particular_frame_height get height" + particular_frame_height);
            }
            DebugLog.debug(tag + " particular_frame_height total" + particular_frame_height);
            // smoothScrollBy moves relative to the current scroll offset.
            scrollView.smoothScrollBy(0, particular_frame_height);
            scrollPending = false;
        }
    }

}// end of TitleListActivity

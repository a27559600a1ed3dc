/*
 * Builds the home screen as nested LinearLayouts inside a scroll view, filled from a list of
 * sections that a SectionsLoadTask started in onCreate loads. A section with a sub section list is
 * shown as colored text tiles in columnCount columns, which open TitleListActivity through
 * SectionClickListener. Any other section is shown as thumbnail cards of its titles in gridColumns
 * columns, which open TitleDescriptionActivity through HomeTitleClickListener. computeLayoutSizes
 * sets the grid sizes and also clears the content, so it must run before populateSections. The
 * package-visible fields are read and written by the task and the listeners.
 */
package com.ralvotor.whitelabel.desgin.grid;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

/**
 * Home screen. Shows the sections of the publication.
 */
public class HomeActivity extends Activity {
    /**
     * Static, so shared by every HomeActivity instance; computeLayoutSizes rewrites columnCount,
     * itemWidth and paddingTop on each call.
     */
    private static int columnCount;
    private static int itemWidth;
    private static int paddingTop;
    HomeActivity activity;
    /**
     * Raw list of Section objects, set by SectionsLoadTask on its background thread; the click
     * listeners index into it when tapped, so it must keep the order the grid was built with.
     */
    ArrayList sections;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    ScrollView scrollContent;
    TextView noTextView;
    ImageView noFileImage;
    LinearLayout rowLayout;
    private String tag = "com.ralvotor.whitelabel.desgin.grid.HomeActivity";
    private TextView sectionTitle;
    private TextView itemTextView;
    private TextView headTextView;
    private ImageButton shareButton;
    /**
     * smallWidth by imageHeight is the image size of every title card; gridColumns is the card
     * count per row for title sections, while columnCount is the tile count per row for sub
     * section sections.
     */
    private int smallWidth;
    private int imageHeight;
    private DisplayMetrics displayMetrics;
    private int gridColumns;
    private LinearLayout contentLayout;
    private SectionsLoadTask sectionsTask;
    /**
     * Thumbnail URL of the card currently being built, overwritten for each card.
     */
    private String imageUrl;
    /**
     * Publication meta URL copied in onCreate; SectionsLoadTask reads it to build its
     * StorySectionLoader, so it must be set before startSectionsLoad.
     */
    String url;

    /**
     * Loads the promotion when the network is available.
     */
    private void loadPromotion() {
        // loadPromotion is called only from onCreate, so a promotion skipped here for lack of a
        // network is not tried again while this activity lives.
        if (AppUtils.isNetworkAvailable(activity)) {
            new PromotionManager().load(getApplicationContext(), activity);
        } else {
            DebugLog.info(tag, "Network not available for promotion");
        }
    }

    /**
     * Must run after setContentView, since every lookup reads the home_grid layout; the load task
     * and populateSections use the views bound here.
     */
    private void bindViews() {
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
        shareButton = (ImageButton) findViewById(R.id.btn_share);
        noFileImage = (ImageView) findViewById(R.id.nofile);
        noTextView = (TextView) findViewById(R.id.notext);
        scrollContent = (ScrollView) findViewById(R.id.scroll_content);
        contentLayout = (LinearLayout) findViewById(R.id.content);
        headTextView = (TextView) findViewById(R.id.tv_head);
        headTextView.setText(WhiteLabelConfig.displayName);
    }

    private void computeLayoutSizes() {
        // Clearing the content here lets populateSections build from scratch;
        // onConfigurationChanged relies on it so a rebuild does not append a second copy of every
        // section.
        contentLayout.removeAllViews();
        displayMetrics = AppUtils.getDisplayMetrics(activity);
        int screen_width = displayMetrics.widthPixels;
        DebugLog.debug(tag + " screen_width " + screen_width);
        int orientation = getResources().getConfiguration().orientation;
        // Portrait example: width 720 gives itemWidth 360 - 30 = 330, columnCount 2, gridColumns
        // 2, smallWidth 300, imageHeight 150, paddingTop 330.
        itemWidth = (screen_width / 2) - 30;
        columnCount = 2;
        gridColumns = 2;
        // Any non-portrait orientation halves itemWidth and allows 3 tiles and 4 title cards per
        // row; width 1280 gives itemWidth 610 / 2 = 305, smallWidth 275, imageHeight 137.
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            columnCount = 3;
            itemWidth = itemWidth / 2;
            gridColumns = 4;
        }
        smallWidth = itemWidth - 30;
        imageHeight = smallWidth / 2;
        paddingTop = itemWidth;
        // Narrow case: when smallWidth is 100 or less, 30 is added back and the image gets 20
        // extra pixels of height, and landscape drops to 3 cards. Portrait width 320 gives
        // itemWidth 130 and smallWidth 100, which becomes 130, with paddingTop 160 and imageHeight
        // 65 + 20 = 85.
        if (smallWidth <= 100) {
            smallWidth = smallWidth + 30;
            paddingTop = smallWidth + 30;
            imageHeight = (smallWidth / 2) + 10 + 10;
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                gridColumns = 3;
            }
        }
        DebugLog.debug(tag + " small_width " + smallWidth);
        DebugLog.debug(tag + " paddingtop " + paddingTop);
    }

    /**
     * A new task is created on each call because an AsyncTask instance can be executed only once.
     */
    private void startSectionsLoad() {
        sectionsTask = new SectionsLoadTask(this);
        sectionsTask.execute();
    }

    /**
     * The ad container is emptied before AppUtils.showAd fills it, so repeated calls from onResume
     * and onConfigurationChanged do not stack ad views.
     */
    private void refreshLinearLayout() {
        LinearLayout adView = (LinearLayout) findViewById(R.id.linearLayout);
        adView.removeAllViews();
        //showing ads
        AppUtils.showAd(adView, activity);
    }

    /**
     * Appends one block per section to contentLayout without clearing it, so callers clear it
     * first through computeLayoutSizes. It runs on the UI thread, from the task's progress update
     * or a configuration change, and needs sections to be non-null.
     */
    public void populateSections() {
        for (int i = 0; i < sections.size(); i++) {
            contentLayout.setPadding(0, 20, 0, 20);
            // k is the flat index of the current item within this section; it restarts at -1 for
            // each section and advances once per cell across all rows, so row j, column m gives k
            // = j * columnCount + m.
            int k = -1;
            // A non-null sub section list selects the tile grid; otherwise the section's titles
            // are shown, and getTitles() must then return a list.
            if (((Section) sections.get(i)).getSubSections() != null) {
                //add a layout to hold the section name and its sub sections
                LinearLayout sectionTitleLayout = new LinearLayout(activity);
                LayoutParams sectionLayoutParam = new LayoutParams(
                        LayoutParams.FILL_PARENT,
                        LayoutParams.WRAP_CONTENT);
                //set orientation as vertical
                sectionTitleLayout.setOrientation(LinearLayout.VERTICAL);
                //set margins
                sectionLayoutParam.setMargins(0, 10, 0, 10);
                sectionTitleLayout.setLayoutParams(sectionLayoutParam);
                //add a layout for section name
                LinearLayout sectionNameLayout = new LinearLayout(activity);
                sectionNameLayout.setLayoutParams(new LayoutParams(
                        LayoutParams.WRAP_CONTENT,
                        LayoutParams.WRAP_CONTENT));
                sectionTitle = new TextView(activity);
                sectionTitle.setPadding(20, 0, 0, 10);
                sectionTitle.setTextAppearance(activity,
                        R.style.CodeFont_black);
                sectionTitle.setText(((Section) sections.get(i)).getName());
                sectionNameLayout.addView(sectionTitle);
                //add the section name to the title layout
                sectionTitleLayout.addView(sectionNameLayout);

                int subSectionSize = ((Section) sections.get(i)).getSubSections().size();
                // Each row holds columnCount items, so the row count rounds up to hold a partial
                // last row, and an empty sub section list gives no row.
                int size = (subSectionSize + columnCount - 1) / columnCount;
                for (int j = 0; j < size; j++) {
                    final LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    rowLayout = new LinearLayout(
                            activity
                    );
                    // Each tile row has a fixed height of 75 pixels and spans the full width.
                    LayoutParams layoutParam = new LayoutParams(
                            LayoutParams.FILL_PARENT,
                            75
                    );
                    layoutParam.setMargins(10, 15, 10, 0);
                    rowLayout.setLayoutParams(layoutParam);
                    int placedCount = 0;
                    for (int m = 0; m < columnCount; m++) {
                        k = k + 1;
                        LinearLayout itemLayout = new LinearLayout(
                                activity
                        );

                        // With weight 1 on every tile, the tiles share the row width between them.
                        LayoutParams itemLayoutParam = new LayoutParams(itemWidth, LayoutParams.FILL_PARENT);
                        itemLayoutParam.gravity = Gravity.CENTER;
                        itemLayoutParam.weight = 1.0f;
                        itemLayout.setGravity(Gravity.CENTER);
                        // Only tiles after the first get a 10 pixel left margin, which leaves gaps
                        // between tiles but none at the row's left edge.
                        if (m > 0) {
                            itemLayoutParam.setMargins(10, 0, 0, 0);
                        }
                        itemLayout.setBackgroundColor(Color.parseColor("#71a9c4"));

                        itemLayout.setLayoutParams(itemLayoutParam);
                        itemTextView = new TextView(activity);
                        itemTextView.setTextAppearance(activity, R.style.CodeFont);
                        itemTextView.setText(((Section) ((Section) sections.get(i)).getSubSections().get(k)).getCategoryName());
                        itemLayout.addView(itemTextView);
                        rowLayout.addView(itemLayout);
                        placedCount = k + 1;

                        // SectionClickListener takes the sub section position first and the
                        // section index second, so k comes before i here.
                        itemLayout.setOnClickListener(new SectionClickListener(this, k, i));

                        // Stops after the last sub section is placed: with 5 sub sections and 2
                        // columns, the third row holds a single tile, and the check after the row
                        // then ends the row loop.
                        if (placedCount == subSectionSize)
                            break;
                    }
                    sectionTitleLayout.addView(rowLayout);
                    if (placedCount == subSectionSize)
                        break;
                }
                contentLayout.addView(sectionTitleLayout);
            } else {
                LinearLayout sectionLayout = new LinearLayout(
                        activity
                );
                LayoutParams sectionLayoutParam = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
                sectionLayout.setOrientation(LinearLayout.VERTICAL);
                sectionLayout.setGravity(Gravity.CENTER);
                sectionLayoutParam.setMargins(0, 10, 0, 10);
                sectionLayout.setLayoutParams(sectionLayoutParam);
                LinearLayout sectionNameLayout = new LinearLayout(activity);
                LayoutParams sectionNameParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                sectionNameParams.gravity = Gravity.LEFT;
                sectionNameLayout.setLayoutParams(sectionNameParams);
                TextView sectionTitle = new TextView(activity);
                sectionTitle.setPadding(20, 0, 0, 10);
                sectionTitle.setTextAppearance(activity, R.style.CodeFont_black);
                sectionTitle.setText(((Section) sections.get(i)).getName());
                sectionNameLayout.addView(sectionTitle);
                sectionLayout.addView(sectionNameLayout);
                int titleSize = ((Section) sections.get(i)).getTitles().size();
                // Rows round up as in the tile grid but use gridColumns: 9 titles with 4 columns
                // give (9 + 3) / 4 = 3 rows, the last holding one card.
                int size = (titleSize + gridColumns - 1) / gridColumns;
                for (int j = 0; j < size; j++) {
                    final LayoutInflater inflater = (LayoutInflater) activity
                            .getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
                    rowLayout = new LinearLayout(
                            activity
                    );
                    LayoutParams layoutParam = new LayoutParams(
                            LayoutParams.WRAP_CONTENT,
                            LayoutParams.WRAP_CONTENT
                    );
                    layoutParam.setMargins(0, 5, 0, 0);
                    rowLayout.setLayoutParams(layoutParam);
                    rowLayout.setGravity(Gravity.CENTER);
                    int placedCount = 0;
                    for (int m = 0; m < gridColumns; m++) {
                        k = k + 1;

                        // One card per title, inflated from half_image_view without a parent;
                        // rowLayout.addView attaches it further down.
                        View view = inflater.inflate(
                                R.layout.half_image_view,
                                null
                        );
                        TextView textView = (TextView) view.findViewById(R.id.title);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        RelativeLayout RLImage = (RelativeLayout) view.findViewById(R.id.RL_image);
                        view.setPadding(15, 15, 15, 0);
                        textView.setText(((Volume) ((Section) sections.get(i)).getTitles().get(k)).getName());
                        imageUrl = ((Volume) ((Section) sections.get(i)).getTitles().get(k)).getThumbPath();
                        /* Create Image Loader for Images */
                        image.getLayoutParams().width = smallWidth;
                        image.getLayoutParams().height = imageHeight;
                        image.requestLayout();

                        AQuery imageLoader = new AQuery(image);
                        // "false" marks a title without a thumbnail
                        if (!"false".equals(imageUrl)) {
                            imageLoader.id(image).image(imageUrl, true, true);
                        }
                        rowLayout.addView(view);
                        placedCount = k + 1;

                        // Section index first and title index second, the reverse of the argument
                        // order SectionClickListener uses.
                        view.setOnClickListener(new HomeTitleClickListener(this, i, k));

                        if (placedCount == titleSize)
                            break;
                    }
                    sectionLayout.addView(rowLayout);
                    if (placedCount == titleSize)
                        break;

                }
                contentLayout.addView(sectionLayout);
            }

        }
    }

    /**
     * Reacts only to the share button; any other view passed in is ignored. The analytics event is
     * sent after AppUtils.shareApp, and any exception from it is caught and printed so it cannot
     * break the click.
     */
    public void onClick(android.view.View v) {
        if (v == shareButton) {
            // Sharing Application
            AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), activity);
            try {
                AnalyticsHelper.trackEvent("share-publisher : " + WhiteLabelConfig.publicationId, "clicked", "HomeScreen", 0L, activity);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.debug(tag + " : onConfigurationChanged");
        // Sizes are recomputed, which also clears the content, before the grid is rebuilt for the
        // new orientation. The rebuild is skipped while sections is still null or empty, as it is
        // before the task has delivered them.
        computeLayoutSizes();
        refreshLinearLayout();
        if (sections != null && !sections.isEmpty()) {
            populateSections();
        }
    }// end of onConfigurationChanged

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Order matters here: the layout must be set before bindViews, and bindViews must run
        // before computeLayoutSizes, which clears contentLayout. The url and the bound views must
        // be ready before startSectionsLoad, because the task's onPreExecute touches progressBar
        // and the other views straight away.
        setContentView(R.layout.home_grid);
        activity = this;
        url = WhiteLabelConfig.publicationMetaUrl;
        DebugLog.info(tag, "onCreate url" + url);
        bindViews();
        try {
            // An analytics failure is caught and printed so it cannot stop the screen from
            // loading.
            AnalyticsHelper.trackScreen("/Home", HomeActivity.this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        computeLayoutSizes();
        loadPromotion();
        startSectionsLoad();
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean result;
        // The menu key opens CustomMenuActivity and returns true to mark the key as handled; every
        // other key goes to the default handling.
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent i = new Intent(activity, CustomMenuActivity.class);
            activity.startActivity(i);
            result = true;
        } else {
            result = super.onKeyUp(keyCode, event);
        }

        return result;
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(tag + " : onResume");
        // Ads are rebuilt on every resume, including the first one after onCreate.
        refreshLinearLayout();
    }

}// end of HomeActivity

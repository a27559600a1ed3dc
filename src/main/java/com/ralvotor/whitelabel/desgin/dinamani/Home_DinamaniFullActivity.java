/*
 * Shows the publication's home screen as a vertical list of sections. Sections named "Nes" are
 * drawn as rows of text tiles, and every other section as rows of image cards. onCreate binds the
 * views, sizes the grid from the screen width and starts FullSectionsTask, which fills sections
 * and calls renderSections on the UI thread. Each tile gets a click listener holding its
 * positions, and each image row is registered in rowViews so that a RowHeightListener sets its
 * height after layout. A configuration change recomputes the sizes and redraws from the same list.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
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
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;

import java.util.ArrayList;
import java.util.HashMap;

public class Home_DinamaniFullActivity extends Activity {
    /**
     * Self reference assigned in onCreate. The task and listeners use it as the Context, and it is
     * null before then.
     */
    Home_DinamaniFullActivity activity ;
    ProgressBar progressBar ;
    RelativeLayout progressLayout ;
    private ImageButton shareButton ;
    String metaUrl ;
    ImageView noFileImage ;
    TextView noTextView ;
    private FullSectionsTask sectionsLoader;
    private LinearLayout contentLayout ;
    ScrollView contentScroll ;
    LinearLayout rowLayout ;
    private DisplayMetrics metrics;
    /**
     * textColumns, paddingTop and itemWidth are static, so every instance of this activity shares
     * them, and they hold the values from the last configureMetrics call.
     */
    private static int textColumns;
    private static int paddingTop ;
    private static int itemWidth ;
    private TextView sectionTitleView ;
    private TextView itemTextView ;
    private int imageHeight ;
    private int imageWidth ;
    private String imageUrl ;
    /**
     * Raw list filled by FullSectionsTask. Entries are cast to Section, and each section's titles
     * to Volume, wherever they are read. It is null until the task's background step assigns it.
     */
    ArrayList sections ;
    private int imageColumns;
    /**
     * Maps a running row number, counted from 0 over the image rows of all non-"Nes" sections, to
     * that row's layout. RowHeightListener looks rows up by this number.
     */
    HashMap rowViews ;
    String logTag = "Home_DinamaniFullActivity" ;

    private TextView headerText ;

    /**
     * Starts PromotionManager only when AppUtils reports a network; otherwise it only logs.
     */
    private void loadPromotion(){

        if(AppUtils.isNetworkAvailable(activity)) {
            PromotionManager manager = new PromotionManager();
            manager.load(getApplicationContext(), activity);
        }
        else {
            DebugLog.info(logTag , "Network not available for promotion") ;
        }
    }

    /**
     * Must run after setContentView, because each lookup reads the home_grid layout. The header
     * shows the configured display name.
     */
    private void bindViews() {
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        this.progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
        this.shareButton = (ImageButton) findViewById(R.id.btn_share);
        this.noFileImage = (ImageView) findViewById(R.id.nofile);
        this.noTextView = (TextView) findViewById(R.id.notext);
        this.contentScroll = (ScrollView) findViewById(R.id.scroll_content);
        this.contentLayout = (LinearLayout) findViewById(R.id.content);
        headerText = (TextView) findViewById(R.id.tv_head) ;
        headerText.setText(WhiteLabelConfig.displayName);
    }

    /**
     * Clears the content first, so the old tiles vanish until renderSections runs again. Portrait
     * uses 2 text and 2 image columns, with itemWidth set to half the screen minus 30. Any other
     * orientation halves itemWidth again and uses 3 text and 4 image columns. Images are 30 px
     * narrower than an item and half as tall. For example, 720 px in portrait gives itemWidth 330
     * and an image of 300 x 150. 1280 px in landscape gives itemWidth 305 and 275 x 137.
     */
    private void configureMetrics() {
        this.contentLayout.removeAllViews();
        this.metrics = AppUtils.getDisplayMetrics(activity);
        int screenWidth = this.metrics.widthPixels;
        DebugLog.debug(logTag + " screen_width " + screenWidth);
        int orientation = getResources().getConfiguration().orientation;
        itemWidth = (screenWidth / 2) - 30;
        textColumns = 2;
        this.imageColumns = 2;
        if (orientation != Configuration.ORIENTATION_PORTRAIT) {
            textColumns = 3;
            itemWidth /= 2;
            this.imageColumns = 4;
        }
        this.imageWidth = itemWidth - 30;
        this.imageHeight = this.imageWidth / 2;
        paddingTop = itemWidth;
        // Very narrow images are widened back by 30 and given 20 extra height, and landscape drops
        // to 3 image columns. For example, 480 px in landscape gives itemWidth 105. imageWidth 75
        // then becomes 105, height is 52 + 20 = 72, and paddingTop is 135.
        if (this.imageWidth <= 100) {
            this.imageWidth += 30;
            paddingTop = this.imageWidth + 30;
            this.imageHeight = (this.imageWidth / 2) + 20;
            if (orientation != Configuration.ORIENTATION_PORTRAIT) {
                this.imageColumns = 3;
            }
        }
        DebugLog.debug(logTag + " small_width " + this.imageWidth);
        DebugLog.debug(logTag + " paddingtop " + paddingTop);
    }

    /**
     * Must start after rowViews exists and configureMetrics has run, because the task's UI-thread
     * step calls renderSections, which uses both.
     */
    private void loadSections() {
        this.sectionsLoader = new FullSectionsTask(this);
        this.sectionsLoader.execute();
    }

    /**
     * Empties the ad container and asks AppUtils to fill it again. This runs on every resume and
     * after each configuration change.
     */
    private void refreshLayout() {
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        linearLayout.removeAllViews();
        AppUtils.showAd(linearLayout, activity);
    }

    /**
     * Rebuilds all content from sections, so sections must be non-null. rowViews is cleared here
     * too, which restarts row numbers at 0 on each redraw to match the listeners added at the end.
     */
    public void renderSections() {
        this.contentLayout.removeAllViews();
        this.rowViews.clear();
        // Not reset per section, so row keys stay unique across all image sections.
        int rowIndex = 0;
        for (int sectionIndex = 0; sectionIndex < this.sections.size(); sectionIndex++) {
            this.contentLayout.setPadding(0, 20, 0, 20);
            DebugLog.debug(logTag + " sections.get(i).getSection() " + ((Section) this.sections.get(sectionIndex)).getName());
            // Only a section named exactly "Nes" takes the text-tile path. Its rows are fixed at
            // 75 px and never enter rowViews, so no RowHeightListener resizes them.
            if (((Section) this.sections.get(sectionIndex)).getName().equals("Nes")) {
                LinearLayout sectionLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams sectionLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
                sectionLayout.setOrientation(LinearLayout.VERTICAL);
                sectionLayoutParams.setMargins(0, 10, 0, 10);
                sectionLayout.setLayoutParams(sectionLayoutParams);
                LinearLayout sectionTitleLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams titleLayoutParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                sectionTitleLayout.setLayoutParams(titleLayoutParams);
                this.sectionTitleView = new TextView(activity);
                this.sectionTitleView.setPadding(20, 0, 0, 10);
                this.sectionTitleView.setTextAppearance(activity, R.style.CodeFont_black);
                this.sectionTitleView.setText(((Section) this.sections.get(sectionIndex)).getName());
                sectionTitleLayout.addView(this.sectionTitleView);
                sectionLayout.addView(sectionTitleLayout);
                int titleCount = ((Section) this.sections.get(sectionIndex)).getTitles().size();
                // rowCount rows of textColumns tiles, rounded up, hold every title; a section with
                // no titles gets no row.
                int rowCount =  (titleCount + textColumns - 1) / textColumns;
                int titleIndex = 0;
                // Each pass fills up to textColumns cells. Once the last title is placed, the
                // inner break leaves the row short and the outer break ends the section, so
                // get(titleIndex) never reads past the list. For example, 5 titles in 2 columns
                // give rows of 2, 2 and 1.
                for (int row = 0; row < rowCount; row++) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowLayout = new LinearLayout(activity);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 75);
                    rowParams.setMargins(10, 15, 10, 0);
                    rowLayout.setLayoutParams(rowParams);
                    int column = 0;
                    boolean lastTitlePlaced = false;
                    while (column < textColumns) {
                        LinearLayout cell = new LinearLayout(activity);
                        LinearLayout.LayoutParams cellParams = new LinearLayout.LayoutParams(itemWidth, LayoutParams.MATCH_PARENT);
                        cellParams.gravity = Gravity.CENTER;
                        cellParams.weight = 1.00f;
                        cell.setGravity(Gravity.CENTER);
                        // Only cells after the first get a 10 px left gap, so each row starts
                        // flush with its margin.
                        if (column > 0) {
                            cellParams.setMargins(10, 0, 0, 0);
                        }
                        cell.setBackgroundColor(this.getResources().getColor(R.color.bg_text_head));
                        cell.setLayoutParams(cellParams);
                        itemTextView = new TextView(activity);
                        itemTextView.setTextAppearance(activity, R.style.CodeFont);
                        itemTextView.setText(((Volume) ((Section) this.sections.get(sectionIndex)).getTitles().get(titleIndex)).getName());
                        cell.addView(itemTextView);
                        rowLayout.addView(cell);
                        titleIndex++;
                        // titleIndex - 1 is the cell just filled, because the counter moved on in
                        // the line above.
                        cell.setOnClickListener(new FullTitleClickListener(this, sectionIndex, titleIndex - 1));
                        if (titleIndex == titleCount) {
                            lastTitlePlaced = true;
                            break;
                        }
                        column++;
                    }
                    sectionLayout.addView(rowLayout);
                    if (lastTitlePlaced) {
                        break;
                    }
                }
                this.contentLayout.addView(sectionLayout);
            } else {
                // Image path: rows hold imageColumns inflated half_image_view cards. Unlike text
                // rows, they wrap their content, so RowHeightListener can fix the height later.
                LinearLayout subLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams subLayoutParams = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                subLayout.setOrientation(LinearLayout.VERTICAL);
                subLayout.setGravity(Gravity.CENTER);
                subLayoutParams.setMargins(0, 10, 0, 10);
                subLayout.setLayoutParams(subLayoutParams);
                LinearLayout subHeadLayout = new LinearLayout(activity);
                LinearLayout.LayoutParams subHeadParams = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                subHeadParams.gravity = Gravity.LEFT;
                subHeadLayout.setLayoutParams(subHeadParams);
                TextView textView = new TextView(activity);
                textView.setPadding(20, 0, 0, 10);
                textView.setTextAppearance(activity, R.style.CodeFont_black);
                textView.setText(((Section) this.sections.get(sectionIndex)).getName());
                subHeadLayout.addView(textView);
                subLayout.addView(subHeadLayout);
                int titleCount = ((Section) this.sections.get(sectionIndex)).getTitles().size();
                int rowCount =  (titleCount + this.imageColumns - 1) / this.imageColumns;
                int titleIndex = 0;
                for (int row = 0; row < rowCount; row++) {
                    LayoutInflater inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                    rowLayout = new LinearLayout(activity);
                    // Registered before the row is filled. The key is rowIndex before the
                    // increment, so keys run 0, 1, 2 with no gaps.
                    rowViews.put(rowIndex, rowLayout);
                    rowIndex++;
                    LinearLayout.LayoutParams rowParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
                    rowParams.setMargins(0, 5, 0, 0);
                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setGravity(Gravity.CENTER);
                    int column = 0;
                    boolean lastTitlePlaced = false;
                    while (column < this.imageColumns) {
                        View view = inflater.inflate(R.layout.half_image_view, null);
                        TextView contentText = (TextView) view.findViewById(R.id.title);
                        ImageView image = (ImageView) view.findViewById(R.id.image);
                        RelativeLayout imageLayout = (RelativeLayout) view.findViewById(R.id.RL_image);
                        view.setPadding(15, 15, 15, 0);
                        contentText.setText(((Volume) ((Section) this.sections.get(sectionIndex)).getTitles().get(titleIndex)).getName());
                        this.imageUrl = ((Volume) ((Section) this.sections.get(sectionIndex)).getTitles().get(titleIndex)).getThumbPath();
                        // Replaces the inflated image's size with the values from
                        // configureMetrics, then asks for a new layout of that view.
                        image.getLayoutParams().width = this.imageWidth;
                        image.getLayoutParams().height = this.imageHeight;
                        image.requestLayout();
                        AQuery imageLoader = new AQuery(image);
                        // When the thumb path is the string "false", no load starts. Otherwise the
                        // two true flags turn on AQuery's memory and file caching.
                        if (!"false".equals(this.imageUrl)) {
                            imageLoader.id(image).image(this.imageUrl, true, true);
                        }
                        rowLayout.addView(view);
                        titleIndex++;
                        // titleIndex - 1 points back at the card built in this pass, since the
                        // counter moved on before this line.
                        view.setOnClickListener(new FullItemClickListener(this, sectionIndex, titleIndex - 1));
                        if (titleIndex == titleCount) {
                            lastTitlePlaced = true;
                            break;
                        }
                        column++;
                    }
                    subLayout.addView(rowLayout);
                    if (lastTitlePlaced) {
                        break;
                    }
                }
                this.contentLayout.addView(subLayout);
                DebugLog.debug(logTag + "  content.addView(lower_content) " + System.currentTimeMillis());
            }
        }
        // Because keys are contiguous from 0, size() is the right bound. Each row gets its own
        // listener, which waits for the row's first layout.
        for (int j = 0; j < this.rowViews.size(); j++) {
            ((LinearLayout) this.rowViews.get(j)).getViewTreeObserver().addOnGlobalLayoutListener(new RowHeightListener(this, j));
        }

    }

    /**
     * Acts only for shareButton. The share sheet opens before tracking, and a tracking exception
     * is only printed, so it does not escape the click.
     */
    public void onClick(View v) {
        if (v == this.shareButton) {
            AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), activity);
            try {
                AnalyticsHelper.trackEvent("share-publisher : " + WhiteLabelConfig.publicationId, "clicked", "HomeScreen", 0L, activity);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.debug(logTag + " : onConfigurationChanged");
        configureMetrics();
        if (this.sections != null && !this.sections.isEmpty()) {
            renderSections();
        }
        refreshLayout();
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_grid);
        activity = this;
        this.metaUrl = WhiteLabelConfig.publicationMetaUrl;
        bindViews();
        try {
            AnalyticsHelper.trackScreen("/Home", this);
        } catch (Exception e) {
            e.printStackTrace();
        }
        this.rowViews = new HashMap();
        configureMetrics();
        loadPromotion();
        loadSections();
    }




    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {
            Intent i = new Intent(activity, CustomMenuActivity.class);
            activity.startActivity(i);
            return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(logTag + " : onResume");
        refreshLayout();
    }
}

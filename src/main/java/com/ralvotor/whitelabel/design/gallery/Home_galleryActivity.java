/*
 * Home screen that shows a publication's volumes as swipeable pages, with the selected volume's
 * date, description and section menu beside them. onCreate builds the layout for the current
 * orientation, picks the title code and first page URL, then starts IssueLoadTask; fillContent
 * wires the pager and buttons to volumeList. Each page selection starts a SectionTask, which
 * stores that volume's sections in the static sectionList and calls setSections to build the menu.
 * A tapped menu entry opens VolumeSectionActivity, which reads the same static list.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.method.ScrollingMovementMethod;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.LargeMenuActivity;
import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.catalog.VolumeSection;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class Home_galleryActivity extends Activity {
    /**
     * Id and type of the volume whose sections SectionTask last resolved; static, so they are
     * shared across instances and readable from other classes.
     */
    public static String volumeId;
    public static String volumeType;
    /**
     * Page index i of the pager is volumeList.get(i); the listeners and SectionTask index into it,
     * and loadMoreContent appends to it.
     */
    public ArrayList volumeList;
    /**
     * Sections of the most recently resolved volume, replaced by SectionTask and copied by
     * VolumeSectionActivity in its onCreate.
     */
    public static ArrayList sectionList = new ArrayList();
    static String TAG = "com.ralvotor.whitelabel.Home_galleryActivity";
    StoryPagerAdapter adapter;
    String issueUrl;
    RelativeLayout landscapeLayout, portraitLayout;
    LinearLayout sectionContent;
    TextView descriptionView;
    ImageView previousButton;
    ImageView nextButton;
    ProgressBar progressBar;
    RelativeLayout progressLayout;
    TextView noTextView;
    Button prevIssuesButton;
    ImageButton shareButton;
    /**
     * Set from getTitleCode in onCreate and used both in volume URLs and as the "title_id" extra
     * for the volume list screen.
     */
    static String titleId;
    TextView publisherView;
    ViewPager pager;
    SectionTask sectionTask;
    private TextView headView;
    private IssueLoadTask issueLoadTask;
    private TextView sectionTitle;
    private LinearLayout sectionSelectorContainer;
    ImageView noFileImage;

    /**
     * Publication indexes 28, 29 and 30 each get their own code; every other index gets the
     * default.
     */
    private String getTitleCode() {
        String title = "6383";
        if (WhiteLabelConfig.publicationIndex == 28)
            title = "7625";
        else if (WhiteLabelConfig.publicationIndex == 29)
            title = "7624";
        else if (WhiteLabelConfig.publicationIndex == 30)
            title = "7623";


        return title;
    }


    /**
     * Reads volumeList.get(0), so it must only run once at least one volume is loaded.
     * onConfigurationChanged calls it again after setupLayout so the newly inflated views get the
     * same listeners and text.
     */
    final void fillContent() {
        DebugLog.debug(TAG + " : fill_content starts");
        prevIssuesButton.setEnabled(true);
        prevIssuesButton.setClickable(true);
        // Multiplying by white leaves the button's colours as they are.
        prevIssuesButton.getBackground().setColorFilter(Color.WHITE, PorterDuff.Mode.MULTIPLY);
        pager.setAdapter(adapter);

        // There is nothing to the left of page 0, so the back arrow is hidden there;
        // PageChangeListener repeats this check on every selection.
        if (pager.getCurrentItem() == 0)
            previousButton.setVisibility(View.GONE);
        else
            previousButton.setVisibility(View.VISIBLE);


        String date = AppUtils.formatDateWithWeekday(((Volume) volumeList.get(0)).getPublished());
        publisherView.setText(date);

        String description = ((Volume) volumeList.get(0)).getVolumeDescription();
        descriptionView.setText(description);

        prevIssuesButton.setOnClickListener(new VolumeListClickListener(this));

        previousButton.setOnClickListener(new PreviousPageListener(this));

        nextButton.setOnClickListener(new NextPageListener(this));

        pager.setOnPageChangeListener(new PageChangeListener(this));

    }

    /**
     * Every view field comes from here, so it must run before any of them is used and again after
     * each rotation. The two layouts share the description, title and section container ids.
     */
    private void setupLayout() {

        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setContentView(R.layout.home_gallery);
            portraitLayout = (RelativeLayout) findViewById(R.id.rl_view1);
            descriptionView = (TextView) findViewById(R.id.tv_vol_desc);
            sectionTitle = (TextView) findViewById(R.id.tv_section_title);
            sectionSelectorContainer = (LinearLayout) findViewById(R.id.ll_section_container);

        } else {
            setContentView(R.layout.home_gallery_land);
            landscapeLayout = (RelativeLayout) findViewById(R.id.rl_view);
            descriptionView = (TextView) findViewById(R.id.tv_vol_desc);
            sectionTitle = (TextView) findViewById(R.id.tv_section_title);
            sectionSelectorContainer = (LinearLayout) findViewById(R.id.ll_section_container);

            // In landscape the detail panel takes half of the screen width
            DisplayMetrics displayMetrics = AppUtils.getDisplayMetrics(this);
            int displayWidth = displayMetrics.widthPixels;
            DebugLog.debug(TAG + " : onConfigurationChanged display_width " + displayWidth / 2);
            // Example: on a 1280-pixel-wide screen the panel is 640 pixels wide, fills the height,
            // sits below include1 and has 10-pixel margins.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((displayWidth / 2), ViewGroup.LayoutParams.FILL_PARENT);
            params.addRule(RelativeLayout.BELOW, R.id.include1);
            params.setMargins(10, 10, 10, 10);
            landscapeLayout.setLayoutParams(params);
            // Lets a long description scroll inside the fixed landscape panel.
            descriptionView.setMovementMethod(new ScrollingMovementMethod());
        }
        bindViews();

    }

    /**
     * The previous-issues button is only made visible here when volumes are already loaded, as
     * they are when the layout is rebuilt after a rotation.
     */
    private void bindViews() {

        shareButton = (ImageButton) this.findViewById(R.id.btn_share);
        pager = (ViewPager) findViewById(R.id.awesomepager);
        progressBar = (ProgressBar) this.findViewById(R.id.progress_bar);
        progressLayout = (RelativeLayout) this.findViewById(R.id.RL_progress_bar);
        noFileImage = (ImageView) this.findViewById(R.id.nofile);
        noTextView = (TextView) this.findViewById(R.id.notext);
        headView = (TextView) this.findViewById(R.id.tv_head);
        headView.setText(WhiteLabelConfig.publicationName);
        publisherView = (TextView) this.findViewById(R.id.tv_publisher);
        previousButton = (ImageView) this.findViewById(R.id.previous_button);
        nextButton = (ImageView) this.findViewById(R.id.next_button);
        prevIssuesButton = (Button) this.findViewById(R.id.btn_prev_issues);
        if (volumeList != null && volumeList.size() > 0) {
            prevIssuesButton.setVisibility(View.VISIBLE);
        }
    }

    private void showPromotion() {
        if (AppUtils.isNetworkAvailable(this)) {
            PromotionManager promotionManager = new PromotionManager();
            promotionManager.load(getApplicationContext(), this);
        } else {
            DebugLog.info(TAG, "Network not available for promotion");
        }
    }

    /**
     * Clears the container first so views from an earlier call are gone before the new ad is
     * added.
     */
    private void refreshBanner() {
        LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayout);
        adLayout.removeAllViews();
        AppUtils.showAd(adLayout, this);
    }

    /**
     * Reads the cached section list of the volume on the current page, the same list SectionTask
     * stored in the static sectionList. Each menu item is tagged with its VolumeSection and gets a
     * listener holding its index, which VolumeSectionActivity uses as its position in that list. A
     * null or empty list hides the container.
     */
    final void setSections() {
        ArrayList sectionList = ((Volume) volumeList.get(pager.getCurrentItem())).getList();
        LinearLayout llsection = null;
        LinearLayout llCategorySelectorMenu = null;
        if (sectionList != null && sectionList.size() != 0) {
            sectionSelectorContainer.setVisibility(View.VISIBLE);

            DebugLog.debug(TAG
                    + " : SectionList size on setsections>>>>>>>>>>>>>>>>>"
                    + sectionList.size());

            LayoutInflater inflater;
            inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            llsection = (LinearLayout) inflater.inflate(R.layout.section_selector_menu, null);
            llCategorySelectorMenu = (LinearLayout) llsection
                    .findViewById(R.id.llCategorySelectorMenu);
            LinearLayout llCategorySelectorMenuItem;
            DebugLog.debug(TAG, ": setsection _llsection>>>>>>>>>>>>>>>>>>>>>>>>>"
                    + llsection);
            DebugLog.debug(TAG, ": setsection _llCategorySelectorMenu>>>>>>>>>>>>>>>>>>>>>>>>>"
                    + llCategorySelectorMenu);

            TextView tvCategorySelectorMenuItem;
            for (int i = 0; i < sectionList.size(); i++) {
                llCategorySelectorMenuItem = (LinearLayout) inflater.inflate(R.layout.section_menu_item, null);
                llCategorySelectorMenuItem.setTag(sectionList.get(i));

                tvCategorySelectorMenuItem = (TextView) llCategorySelectorMenuItem.findViewById(R.id.tvCategorySelectorMenuItem);
                DebugLog.debug(TAG, "section name>>>>>>>>>>>>>>>>>>>>>>>>"
                        + ((VolumeSection) sectionList.get(i)).getName());

                tvCategorySelectorMenuItem.setText(((VolumeSection) sectionList.get(i)).getName());
                llCategorySelectorMenuItem.setOnClickListener(new SectionClickListener(this, i));

                llCategorySelectorMenu.addView(llCategorySelectorMenuItem);
            }
            // The SectionTask constructor empties sectionContent before each load, so the menu is
            // added to an empty container.
            sectionContent.addView(llsection);
        } else {
            sectionSelectorContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Works out the next 20-record page from the number already loaded. Example: with 20 volumes,
     * 20 / 20 + 1 gives page 2; with 40, page 3. The adapter is only notified when that page
     * returned volumes.
     */
    public void loadMoreContent(int length) {
        DebugLog.debug(TAG + " : loadMoreContent position " + length);
        int page = (length) / 20;
        page++;
        issueUrl = WhiteLabelConfig.titleVolumesUrl + titleId + "/page/" + page + "/record/20";
        DebugLog.debug(TAG + " : loadMoreContent Issueurl " + issueUrl);

        VolumeLoader issueLoader = new VolumeLoader(this, issueUrl);

        ArrayList issues = issueLoader.getVolumes();
        DebugLog.debug(TAG + " : loadMoreContent Issuelist1.size() " + issues.size());
        if (issues.size() > 0) {
            volumeList.addAll(issues);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the share button is handled. Any analytics exception is caught and printed, so it
     * cannot escape the click after sharing has started.
     */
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
     * The current page is read before setupLayout replaces the pager view. Once an adapter exists,
     * the method rewires the views, returns to that page, reloads its sections and refreshes the
     * banner.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        DebugLog.debug(TAG + " : onConfigurationChanged ");
        int currentPage = pager.getCurrentItem();
        setupLayout();
        // Before an adapter is set there is no content to restore, so only the new layout is
        // shown.
        if (adapter != null) {

            fillContent();
            pager.setCurrentItem(currentPage);
            sectionTask = new SectionTask(this);
            sectionTask.setPosition(currentPage);
            sectionTask.execute(new String[0]);

            refreshBanner();

        }
    }

    /**
     * setupLayout must come first so the views exist, and titleId must be set before issueUrl is
     * built from it. The first request is page 1 with 20 records, the batch size that
     * loadMoreContent and PageChangeListener also use.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setupLayout();
        titleId = getTitleCode();
        issueUrl = WhiteLabelConfig.titleVolumesUrl + titleId + "/page/1/record/20";

        try {
            AnalyticsHelper.trackScreen("/Home", this);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        showPromotion();

        //Loading Issues
        issueLoadTask = new IssueLoadTask(this);
        issueLoadTask.execute(new String[]{"issue"});
    }

    /**
     * The menu key opens the large menu when the app is premium-only and the custom menu
     * otherwise, and the event is consumed. Other keys get the default handling.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_MENU) {

            if (WhiteLabelConfig.premiumOnly) {
                Intent largeMenuActivityIntent = new Intent(this, LargeMenuActivity.class);
                startActivity(largeMenuActivityIntent);
            } else {
                Intent menuActivityIntent = new Intent(this, CustomMenuActivity.class);
                startActivity(menuActivityIntent);
            }

            return true;
        } else {
            return super.onKeyUp(keyCode, event);
        }
    }

    /**
     * Refreshes the banner every time the screen comes back to the foreground.
     */
    @Override
    public void onResume() {
        super.onResume();
        DebugLog.debug(TAG + " : onResume");
        refreshBanner();
    }
}

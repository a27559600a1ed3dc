/*
 * Shows the issues of one title in a grid that loads more issues as the user scrolls. onCreate
 * reads the title's extras, finds the views and can set up a month/year picker, then starts an
 * IssueListTask and sizes the grid columns from the screen width. Reaching the end of the grid
 * starts another IssueListTask in scroll mode. A date chosen through DateSetListener is written
 * into year, month and day, after which reloadIssuesByDate builds monthCode and yearCode and
 * reloads the issues.
 */
package com.ralvotor.whitelabel;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.desgin.sectionswipe.SectionRowAdapter;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.lang.reflect.Field;
import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Calendar;

public class VolumeListActivity extends Activity implements AbsListView.OnScrollListener {

    GridView issueGrid;
    ProgressBar loadingBar;

    public VolumeLoader issueLoader;
    public SectionRowAdapter issueAdapter;

    private IssueListTask loadTask;
    private DisplayMetrics displayMetrics;

    String lastPageUrl;
    String titleId;
    private ImageButton shareButton;
    private String category;
    private String language;
    String type;
    String titleText;
    private TextView titleView;
    /**
     * Grid column count, recomputed from the screen width on creation and on each configuration
     * change.
     */
    int columnCount;
    /**
     * Total item count at which the last scroll load started; onScroll compares new totals with it
     * so that one end-of-list reach starts only one load.
     */
    private int lastItemCount = 0;

    /**
     * Starts at 1 and is set to 0 when the first scroll-triggered load begins.
     */
    int firstPageFlag = 1;

    /**
     * Whether the offline toast has already been shown since the last resume.
     */
    private boolean toastShown = false;

    private ArrayList issueList = new ArrayList();
    public ArrayList volumes;
    public ArrayList issues;

    ProgressBar progressBar;
    RelativeLayout progressLayout;
    ImageView noFileImage;
    TextView noFileText;
    public static int nextPage = 1;
    /**
     * Becomes true only when onCreate sets up the picker.
     */
    public Boolean pickerEnabled = false;
    /**
     * When false, reloadIssuesByDate neither updates the button and codes nor reloads, but still
     * shows dialog 1.
     */
    public Boolean dateWiseLoad = true;

    Button pickDateButton;

    /**
     * Date the picker dialog opens on; DateSetListener writes the picked values back here.
     */
    int year, month, day;

    /**
     * One listener instance serves every picker dialog that buildDatePicker creates.
     */
    DatePickerDialog.OnDateSetListener dateSetListener = new DateSetListener(
            this);

    LinearLayout issueContentLayout;

    /**
     * Set by reloadIssuesByDate: monthCode is the month padded to two digits and yearCode is the
     * year in decimal.
     */
    public String monthCode, yearCode;

    String logTag = "com.ralvotor.whitelabel.VolumeListActivity";

    /**
     * This method converts the month integer to month string.
     *
     * @param month the month, starting at 1
     * @return a month as a string
     */
    private String monthName(int month) {

        // Names come from the default locale, and index month - 1 is used because the array holds
        // January at 0, so 3 gives the third month's name.
        String[] months = new DateFormatSymbols().getMonths();

        return months[month - 1];
    }

    /**
     * Loads ads into the ad layout
     */
    private void loadAds() {

        DebugLog.debug(logTag + " : load_ads()");

        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.linearLayout);
        // Clearing the layout first keeps repeated calls, such as one on each rotation, from
        // stacking several ads.
        linearLayout.removeAllViews();
        AppUtils.showAd(linearLayout, this);
    }

    /**
     * Update Layout on Orientation Changes changes
     */
    private void updateLayoutForOrientation() {
        DebugLog.debug(logTag + " : detectorientation");
        displayMetrics = AppUtils.getDisplayMetrics(this);
        // The column count follows the current width, so rotating to a wider screen can add
        // columns; invalidate then redraws the grid.
        columnCount = AppUtils.getGridColumnsHighDensity(displayMetrics.widthPixels);
        issueGrid.setNumColumns(columnCount);
        issueGrid.invalidate();
        loadAds();

    }

    /**
     * Sets up the date picker button and the current date
     */
    private void setupDatePicker() {

        pickDateButton.setOnClickListener(new ShowDialogListener(this));

        // get the current date
        final Calendar c = Calendar.getInstance();

        year = c.get(Calendar.YEAR);
        // Stored as 0 to 11, as DatePickerDialog and onDateSet use it.
        // reloadIssuesByDate adds one to the picked value.
        month = c.get(Calendar.MONTH);
        day = c.get(Calendar.DAY_OF_MONTH);
    }

    /**
     * Builds the month and year picker dialog
     *
     * @return datepickerDialog
     */
    private DatePickerDialog buildDatePicker() {
        // The picker opens on the stored year, month and day, so once a date has been picked it
        // reopens on that month.
        DatePickerDialog datePickerDialog = new DatePickerDialog(this,
                dateSetListener, year, month, day);

        // If any reflective step throws, the exception is swallowed and the dialog is returned
        // with its day column still shown.
        try {
            // Hide the day field so that only month and year can be picked
            Field[] datePickerDialogFields = datePickerDialog.getClass()
                    .getDeclaredFields();
            for (Field datePickerDialogField : datePickerDialogFields) {
                // The dialog's private mDatePicker field is located by name and made accessible
                // before its value is read.
                if (datePickerDialogField.getName().equals("mDatePicker")) {
                    datePickerDialogField.setAccessible(true);
                    DatePicker datePicker = (DatePicker) datePickerDialogField
                            .get(datePickerDialog);
                    // Fields are listed from the declared field type rather than the runtime
                    // class, and a day view is looked for under either the name mDayPicker or
                    // mDaySpinner.
                    Field[] datePickerFields = datePickerDialogField.getType()
                            .getDeclaredFields();
                    for (Field datePickerField : datePickerFields) {
                        if ("mDayPicker".equals(datePickerField.getName())
                                || "mDaySpinner"
                                .equals(datePickerField.getName())) {
                            datePickerField.setAccessible(true);
                            Object dayPicker = new Object();
                            ((View) datePickerField.get(datePicker))
                                    .setVisibility(View.GONE);
                        }
                    }
                }

            }
        } catch (Exception ex) {
        }
        datePickerDialog.setTitle("Select Month and Year");
        // Not cancelable, so Back or a tap outside does not close it; the Cancel button added
        // below closes it without a pick.
        datePickerDialog.setCancelable(false);
        datePickerDialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Cancel",
                new DismissDialogListener(this));
        return datePickerDialog;
    }

    /**
     * Loads the issue list
     */
    private void loadIssues() {
        titleView.setText("All Issues : " + titleText);
        loadTask = new IssueListTask(this, "ListIssue");
        loadTask.execute();

        ArrayList titleLanguage = new ArrayList();
        titleLanguage.add("By Language");
        titleLanguage.add("By Language1");
        titleLanguage.add("By Language2");

    }

    /**
     * Must run before loadIssues and updateLayoutForOrientation, because both use views found
     * here.
     */
    private void findViews() {
        issueGrid = (GridView) findViewById(R.id.gridview);
        issueGrid.setOnScrollListener(this);
        loadingBar = (ProgressBar) findViewById(R.id.progressbar);

        shareButton = (ImageButton) findViewById(R.id.btn_share);
        titleView = (TextView) findViewById(R.id.tv_head);
        titleView.setLines(1);

        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) titleView
                .getLayoutParams();

        // The one-line header is placed left of the share button so a long title does not run
        // under it.
        params.addRule(RelativeLayout.LEFT_OF, R.id.btn_share);
        titleView.setLayoutParams(params);

        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);

        noFileImage = (ImageView) findViewById(R.id.nofile);
        noFileText = (TextView) findViewById(R.id.notext);

        pickDateButton = (Button) findViewById(R.id.btnPickADate);
        issueContentLayout = (LinearLayout) findViewById(R.id.ll_preissue_content);
    }

    /**
     * Method callback once the date picker is closed
     */
    protected void reloadIssuesByDate() {
        // month is zero-based, so a July pick (6) becomes 7 here and selects the seventh name.
        int monthNumber = month + 1;
        String monthselected = monthName(monthNumber);
        DebugLog.debug(logTag, "load issues date wise>>>>>>>>>>>>>>>>>>>>>>>>>>>." + dateWiseLoad);
        if (dateWiseLoad) {
            pickDateButton.setText(monthselected + " "
                    + Integer.toString(year));
            // Pads single digits: month 7 gives "07", while 11 stays "11".
            monthCode = (monthNumber < 10) ? ("0" + monthNumber) : Integer.toString(monthNumber);
            yearCode = Integer.toString(year);
            loadIssues();
        }

        // showDialog(1) builds the picker through onCreateDialog on first use, and the platform
        // reuses that same dialog on later calls.
        showDialog(1);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        DebugLog.debug(logTag + " : onConfigurationChanged");
        // This callback runs only for changes the activity handles itself, so the activity is not
        // recreated and columns and ads are refreshed here.
        updateLayoutForOrientation();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.issue_list);

        DebugLog.debug(logTag + " : onCreate");

        // The launching intent must carry an extras bundle; a missing key among title_id,
        // category, language, type and title reads as null.
        Bundle extras = getIntent().getExtras();
        titleId = extras.getString("title_id");
        category = extras.getString("category");
        language = extras.getString("language");
        type = extras.getString("type");
        titleText = extras.getString("title");

        // A tracking failure is printed and does not stop the screen from being set up.
        try {
            AnalyticsHelper.trackScreen("/VolumeList : " + titleText, this);
        } catch (Exception e) {
            e.printStackTrace();
        }

        findViews();
        shareButton.setVisibility(View.GONE);

        // The month picker is set up only when WhiteLabelConfig.notificationsEnabled is true;
        // otherwise year, month and day keep their default of 0.
        if (WhiteLabelConfig.notificationsEnabled) {
            pickerEnabled = true;
            setupDatePicker();
        }

        loadIssues();
        updateLayoutForOrientation();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only id 1, the month picker, is known; any other id returns null.
        switch (id) {
            case 1:

                return buildDatePicker();
        }
        return null;
    }

    @Override
    public void onResume() {
        // Cleared on each resume so that the offline toast can be shown once more.
        toastShown = false;
        super.onResume();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
                         int visibleItemCount, int totalItemCount) {
        // True when the last item is in view, for example first visible 10 plus 6 visible reaches
        // a total of 16.
        if (firstVisibleItem + visibleItemCount >= totalItemCount) {
            // onScroll fires repeatedly while the end stays visible, so a load starts only for a
            // new total. An empty grid (total 0) matches the initial lastItemCount of 0, so no
            // scroll load starts before the first list arrives.
            if (totalItemCount != lastItemCount) {
                // Offline, lastItemCount is left unchanged, so the next scroll event after the
                // network returns retries the load.
                if (!AppUtils.isNetworkAvailable(this)) {
                    if (!toastShown) {
                        Toast.makeText(this,
                                WhiteLabelConfig.networkErrorMessage,
                                Toast.LENGTH_SHORT).show();
                        toastShown = true;
                    }
                } else {
                    lastItemCount = totalItemCount;
                    firstPageFlag = 0;
                    loadTask = new IssueListTask(this,
                            "scroll");
                    loadTask.execute();
                }

            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

}

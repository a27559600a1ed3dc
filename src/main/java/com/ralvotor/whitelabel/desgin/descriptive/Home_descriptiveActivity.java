/*
 * Shows a home screen for one publication: a featured issue taken from the "Daily Newspaper"
 * section, with read, share, issue-list and detail actions, above a grid of issues from the
 * "Supplements" section. onCreate binds views, sizes the grid from the screen width, starts
 * SectionsLoadTask and loads promotions. displayData reads sectionList, copies the featured
 * issue's values into fields and header views, then lays out the supplements grid through
 * loadPreviousIssues using columnCount. A configuration change recomputes columnCount, which
 * clears the grid, and redraws it from the loaded sections, while the ad container is rebuilt on
 * each resume and configuration change. onClick routes taps by comparing the clicked view with the
 * bound buttons and image.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeDescriptionActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.ArrayList;

/**
 * These fields hold the featured issue's values copied out of the sections by displayData, so
 * onClick can build intents and share text from them later; they stay null until displayData has
 * seen a "Daily Newspaper" section.
 */
public class Home_descriptiveActivity extends Activity {
	private TextView headerText;
	private String imageUrl,  sectionName;
	private String titleId, documentId, documentUrl, documentToken;
	String category, language, type, title;
	private TextView categoryLanguageText;
	private TextView publisherText;
	private TextView previousIssueHeader;
	private TextView publishedDateText;
	private TextView sectionText;
	private String publishDate;

	private CharSequence supplementsTitle;
	ProgressBar imageProgressBar, progressBar;
	RelativeLayout progressLayout;
	ScrollView contentScroll;
	private TextView itemTitle;
	private ProgressBar itemProgress;
	private RelativeLayout itemLayout;
	private Button readButton, issuesButton;
	private ImageButton shareButton;
	private ImageView productImage;

	private TableLayout previousIssuesTable;
	private LinearLayout previousIssueLayout;
	LinearLayout productImageLayout;

	/**
	 * volumeList is pointed at supplementIssues while the grid is built, so a grid cell's view id
	 * equals that issue's index in this list.
	 */
	public ArrayList volumeList;
	public ArrayList sectionList;
	private ArrayList supplementIssues;
	ImageView noFileImage;
	TextView noTextMessage;
	/**
	 * Set by computeColumns from the screen width and used as the row width of the grid in
	 * loadPreviousIssues.
	 */
	public int columnCount;
	private Volume selectedIssue;

	Home_descriptiveActivity activityRef;
	public LayoutInflater layoutInflater;
	String logTag = "Home_descriptiveActivity";


	/**
	 * Promotions load only when AppUtils reports a network; otherwise the call just logs and does
	 * nothing.
	 */
	private void promote() {
		if (AppUtils.isNetworkAvailable(activityRef)) {
			new PromotionManager().load(getApplicationContext(), activityRef);
		} else {
			DebugLog.info(logTag, "Network not available for promotion");
		}
	}

	/**
	 * Appends one TableRow per group of columns issues to previousIssuesTable, each cell inflated
	 * from volume_tableholder. Rows are only added here, so displayData clears the table before
	 * calling.
	 */
	private void loadPreviousIssues(int columns) {

		previousIssueLayout.setVisibility(View.VISIBLE);
		String thumbPath;
		AQuery imageLoader = new AQuery(activityRef);

		layoutInflater = (LayoutInflater) activityRef
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// When supplementIssues is null, as before any Supplements section has been read, the
		// section is shown but no rows are built.
		volumeList = supplementIssues;
		if (volumeList != null) {
			int totalIssues = volumeList.size();
			// rowCount rounds up, so a partly filled last row is built and an empty list builds
			// no row. For example, 7 issues in 3 columns give rows of 3, 3 and 1, and 6 in 3 give
			// two full rows. columns must be above zero or the division throws.
			int rowCount = (totalIssues + columns - 1) / columns;
			DebugLog.debug(logTag + " : totalIssues " + totalIssues);
			int issueCount = 0;
			int viewId = 0;
			for (int i = 0; i < rowCount; i++) {
				// create an empty table row
				TableRow tableRow = new TableRow(activityRef);
				tableRow.setBackgroundResource(R.drawable.gradient_bg);
				tableRow.setLayoutParams(new TableLayout.LayoutParams(
						LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

				for (int j = 0; j < columns; j++) {

					/** Date and Time */
					String datePublished = AppUtils
							.formatDate(((Volume) volumeList.get(issueCount))
									.getPublished());

					thumbPath = ((Volume) volumeList.get(issueCount))
							.getThumbPath();
					// Inflating volume design layout
					 View view = layoutInflater.inflate(
					 R.layout.volume_tableholder, null);
					view.setBackgroundResource(R.drawable.list_selector);


					/** Views inside volume layout */
					 ImageView productImage = (ImageView) view
					 .findViewById(R.id.iv_productImage);
					 itemTitle = (TextView) view
					 .findViewById(R.id.tv_productTitle);
					 itemProgress = (ProgressBar) view
					 .findViewById(R.id.progress);
					 itemLayout = (RelativeLayout)
					 view.findViewById(R.id.rl_bl);
					itemLayout.setPadding(10, 30, 10, 0);

					/** Scaling the thumbnail size to 90% */
					int thumbHeight = AppUtils.getThumbHeight(activityRef);
					int thumbWidth = AppUtils.getThumbWidth(activityRef);


					// Cells use 90% of the standard thumbnail height, and the image width is 80%
					// of that height; a 200 px height gives a 180 by 144 image.
					thumbHeight = (thumbHeight * 9) / 10;
					thumbWidth = (thumbWidth * 9) / 10;



					/** setting image width and height */
					productImage.getLayoutParams().height = thumbHeight;
					productImage.getLayoutParams().width = (int)( thumbHeight * 0.8);
					productImage.requestLayout();

					/** Setting text */
					itemTitle.setText(((Volume) volumeList.get(issueCount))
							.getName());

					// A path reading "null" in any case, or of four characters or fewer, counts as
					// missing and shows the noimageavailable drawable with no progress bar;
					// otherwise the image loads with the cell's progress bar.
					if (!thumbPath.equalsIgnoreCase("null")
							&& thumbPath.length() > 4) {
						imageLoader.id(productImage)
								.progress(itemProgress)
								.image(thumbPath, true, true);
					} else {

						imageLoader
								.id(productImage)
						 		.image(thumbPath, false, false, 0,
								R.drawable.noimageavailable);
					}

					// Ids count up from 0 in list order, so a clicked cell's id is the issue's
					// position in volumeList.
					view.setId(viewId);
					view.setOnClickListener(new ListClickListener(this));

					tableRow.addView(view);
					issueCount++;
					viewId++;

					// stop once every issue has been placed
					if (issueCount == totalIssues) {
						break;
					}
				}
				previousIssuesTable.addView(tableRow);
				// This break ends the outer loop as soon as the last issue is placed, whether its
				// row is full or not.
				if (issueCount == totalIssues) {
					break;
				}
			}
		}
	}

	/**
	 * linearLayout is emptied before AppUtils.showAd fills it, so calling this on every resume and
	 * configuration change does not stack ads.
	 */
	private void adjustLayout() {

		LinearLayout layout = (LinearLayout) findViewById(R.id.linearLayout);
		layout.removeAllViews();
		AppUtils.showAd(layout, activityRef);

	}

	/**
	 * Clears the grid and recomputes columnCount from the current screen width in pixels, so
	 * rotating changes how many issues share a row.
	 */
	private void computeColumns() {
		previousIssuesTable.removeAllViews();
		DebugLog.debug(logTag + " : detectorientation");
		// get the screen width in pixels
		DisplayMetrics displayMetrics = AppUtils
				.getDisplayMetrics(activityRef);
		int screenWidth = displayMetrics.widthPixels;
		columnCount = AppUtils.getGridColumnsHighDensity(screenWidth);
		DebugLog.debug(logTag + " : getcol" + columnCount);

	}

	/**
	 * Hands loading to SectionsLoadTask; displayData reads sectionList, so it can only run once
	 * sectionList has been filled.
	 */
	private void loadData() {

		loadTask = new SectionsLoadTask(this);

		loadTask.execute();
	}

	private SectionsLoadTask loadTask;

	@SuppressLint("NewApi")
	final void displayData() {

		previousIssuesTable.removeAllViews();

		// Only sections named exactly "Daily Newspaper" or "Supplements" are used; if a name
		// repeats, the later section's values overwrite the earlier ones.
		for (int i = 0; i < sectionList.size(); i++) {

			// The featured issue is the first title of this section, so its title list must not be
			// empty or get(0) throws.
			if (((Section) sectionList.get(i)).getName().equals("Daily Newspaper")) {

				/* Volume View for section - Daily Newspaper */
				titleId = ((Volume) ((Section) sectionList.get(i)).getTitles().get(0))
						.getTitleId();

				title = ((Volume) ((Section) sectionList.get(i)).getTitles().get(0))
						.getName();

				type = ((Volume) ((Section) sectionList.get(i)).getTitles().get(0))
						.getType();

				category = ((Volume) ((Section) sectionList.get(i)).getTitles().get(0))
						.getCategory();

				language = ((Volume) ((Section) sectionList.get(i)).getTitles().get(0))
						.getLanguage();

				documentId = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0)).getVolumeId();

				documentUrl = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0)).getVolumeName();

				documentToken = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0)).getVolumeDescription();

				publishDate = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0)).getPublished();

				imageUrl = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0)).getThumbPath();

				sectionName = ((Section) sectionList.get(i)).getName();

				selectedIssue = ((Volume) ((Section) sectionList.get(i)).getTitles()
						.get(0));

				sectionText.setText(((Section) sectionList.get(i)).getName());

			} else if (((Section) sectionList.get(i)).getName().equals("Supplements")) {

				/* Volume View for section - Supplements */
				supplementsTitle = ((Section) sectionList.get(i)).getName();

				previousIssueHeader.setText(supplementsTitle);

				// supplementIssues keeps the section's own title list, which loadPreviousIssues
				// then lays out.
				supplementIssues = ((Section) sectionList.get(i)).getTitles();

			}

		}

		categoryLanguageText.setText(category + " | " + language);

		publisherText.setText(title);

		publishedDateText.setText("Published: " +
		 AppUtils.formatDate(publishDate));

		String url = imageUrl;
		AQuery imageLoader = new AQuery(activityRef);

		// The header box and image are sized from the AppUtils thumbnail dimensions, the box
		// ending with the thumbnail height, before the image loads into iv_product with
		// ListImageCallback getting the result.
		productImageLayout.getLayoutParams().height = AppUtils
				.getThumbWidth(activityRef);
		productImage.getLayoutParams().width = AppUtils
				.getThumbWidth(activityRef);

		productImageLayout.getLayoutParams().height = AppUtils
				.getThumbHeight(activityRef);
		productImage.getLayoutParams().height = AppUtils
				.getThumbHeight(activityRef);

		productImageLayout.requestLayout();
		productImage.requestLayout();

		imageLoader.id(R.id.iv_product).image(url, true, true, 0, 0,
				new ListImageCallback(this));

		// The share button, hidden in bindViews, appears once a featured title is there to share.
		shareButton.setVisibility(View.VISIBLE);

		// The grid is built last, after the loop above has set supplementIssues.
		loadPreviousIssues(columnCount);

	}

	/**
	 * Must run after setContentView, since every lookup goes through the inflated home_descriptive
	 * layout.
	 */
	private void bindViews() {

		productImage = (ImageView) findViewById(R.id.iv_product);
		publisherText = (TextView) findViewById(R.id.tv_publisher);
		categoryLanguageText = (TextView) findViewById(R.id.tv_cat_lang);

		previousIssuesTable = (TableLayout) findViewById(R.id.tbl_previousVolContent);
		previousIssueLayout = (LinearLayout) findViewById(R.id.ll_prev_issue);

		readButton = (Button) findViewById(R.id.btn_read);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		headerText = (TextView) findViewById(R.id.tv_head);
		issuesButton = (Button) findViewById(R.id.btn_issues);
		headerText.setText(WhiteLabelConfig.publicationName);

		previousIssueHeader = (TextView) findViewById(R.id.bt_previousissue_header);

		imageProgressBar = (ProgressBar) findViewById(R.id.img_progress_bar);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
		noFileImage = (ImageView) findViewById(R.id.nofile);
		noTextMessage = (TextView) findViewById(R.id.notext);
		contentScroll = (ScrollView) findViewById(R.id.scroll_content);
		productImageLayout = (LinearLayout) findViewById(R.id.ll_iv_product);

		sectionText = (TextView) findViewById(R.id.tv_section);
		publishedDateText = (TextView) findViewById(R.id.tv_productPubDate);
		shareButton.setVisibility(View.GONE);

	}

	/**
	 * Taps are matched by identity against the bound views; productImage here is the field bound
	 * to iv_product, not the grid images, which are locals in loadPreviousIssues.
	 */
	public void onClick(View v) {
		if (v == shareButton) {

			String shareTitle = TextHelper.shareTitleMessage(title, titleId);
			String body = TextHelper.readEditionMessage(title, titleId);
			AppUtils.shareApp(shareTitle, body, activityRef);

			// track the share
			try {
				// A tracking failure is printed and ignored, so it never reaches the caller.
				AnalyticsHelper.trackEvent("share-title : " + titleId,
						"clicked", "TitleDescriptionScreen", 0L, activityRef);
			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (v == readButton) {

			// Reading wraps the featured issue's ids, volume name and volume description into a
			// ViewerItem passed to PdfViewerActivity under the "document" key.
			ViewerItem item = ViewerItem.create(titleId, title, documentId,
					documentUrl, documentToken, "", type);
			Intent goToViewer = new Intent(activityRef, PdfViewerActivity.class);
			goToViewer.putExtra("document", item);

			activityRef.startActivity(goToViewer);

		} else if (v == issuesButton) {
			// The issue list opens with the featured title's id and attributes as extras.
			Intent goToIssues = new Intent(activityRef, VolumeListActivity.class);
			goToIssues.putExtra("title_id", titleId);
			goToIssues.putExtra("category", category);
			goToIssues.putExtra("language", language);
			goToIssues.putExtra("type", type);
			goToIssues.putExtra("title", title);

			activityRef.startActivity(goToIssues);

		}
		else if (v == productImage) {
			Intent goToProduct = new Intent(activityRef,
					VolumeDescriptionActivity.class);

			goToProduct.putExtra("productObj", selectedIssue);
			goToProduct.putExtra("category", category);
			goToProduct.putExtra("language", language);
			goToProduct.putExtra("type", type);
			goToProduct.putExtra("title", title);

			startActivity(goToProduct);

		}

	}

	/**
	 * computeColumns runs first because it also clears the grid; displayData then rebuilds it only
	 * when sections exist, so a change before loading finishes leaves the grid empty.
	 */
	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		DebugLog.debug(logTag + " : onConfigurationChanged");

		computeColumns();

		/** Redraw only when sections have been loaded */
		if (sectionList != null) {
			if (!sectionList.isEmpty()) {
				displayData();

			}

		}

		adjustLayout();

	}

	/**
	 * Order matters: the layout is set before bindViews, activityRef before anything that uses it
	 * as a context, and bindViews before computeColumns, which clears previousIssuesTable.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.home_descriptive);
		activityRef = this;
		try {
			AnalyticsHelper.trackScreen("/Home", this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindViews();
		computeColumns();
		loadData();
		promote();
	}

	/**
	 * The menu key opens CustomMenuActivity and reports the event as consumed; every other key
	 * gets the default handling.
	 */
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		boolean consumed;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			Intent i = new Intent(activityRef, CustomMenuActivity.class);
			activityRef.startActivity(i);
			consumed = true;
			break;
		default:
			consumed = super.onKeyUp(keyCode, event);
			break;
		}
		return consumed;
	}

	/**
	 * The ad container is rebuilt each time the screen returns to the foreground.
	 */
	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug(logTag + " : onResume");
		adjustLayout();
	}

}

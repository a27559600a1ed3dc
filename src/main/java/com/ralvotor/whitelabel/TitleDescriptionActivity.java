/*
 * Shows one publication title, using values passed in intent extras. It also shows the masthead
 * image and a grid of that title's previous issues. loadNextScreen fills in the text, loads the
 * image and starts PrevIssueTask for the issue list. populatePreviousIssues lays the issues out as
 * TableRows of thumbnail tiles. Rotation reloads the ads and rebuilds the grid with a column count
 * based on the new width. Load More opens VolumeListActivity, Read opens PdfViewerActivity, and
 * Share sends a title link.
 */
package com.ralvotor.whitelabel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.ViewerItem;
import com.androidquery.AQuery;

import java.util.ArrayList;

public class TitleDescriptionActivity extends Activity {

	private ImageView productImage;
	private TextView titleView;
	private TextView publisherView;
	private TextView categoryLanguageView;
	private TextView headTextView;
	private TextView descriptionView;
	private TableLayout prevIssueTable;
	private LinearLayout prevIssueLayout;
	private Button pdfButton;
	private ImageButton shareButton;
	private String pageTitle;
	private Button loadMoreButton;
	private ProgressBar progressBar;
	private RelativeLayout tileLayout;

	public int displayWidth;

	public int columnCount;
	public LayoutInflater inflater;

	String logTag = "com.ralvotor.whitelabel.TitleDescriptionActivity";

	String title;

	String type;

	private String description;

	public VolumeLoader volumeLoader;

	/**
	 * Holds Volume objects, read by position both in populatePreviousIssues and through each
	 * tile's view id.
	 */
	public ArrayList previousIssues;

	private String titleId;

	private String volumeId;

	private String volumeName;

	private String volumeDescription;

	private PrevIssueTask prevIssueTask;

	String category;
	String language;
	private String imageUrl;
	String volumeListUrl;

	private void loadAds() {
		DebugLog.debug(logTag + " : load_ads()");
		LinearLayout adLayout = (LinearLayout) findViewById(R.id.linearLayout);
		adLayout.removeAllViews();
		AppUtils.showAd(adLayout, this);
	}

	/**
	 * Shows at most three rows (noOfRows is capped at 2, and rows run 0 to noOfRows inclusive).
	 * Load More appears only when issues overflow those rows. For example, 10 issues in 4 columns
	 * give rows of 4, 4 and 2 with no button. 20 issues show 12 tiles and the button.
	 */
	final void populatePreviousIssues(int columnCount) {
		prevIssueTable.removeAllViews();

		AQuery imageLoader = new AQuery(this);
		inflater = (LayoutInflater) getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

		int totalIssues = previousIssues.size();
		// Integer division. With fewer issues than columns this is 0, giving one partial row.
		int noOfRows = totalIssues / columnCount;
		int totalFilledIssues = 0;
		DebugLog.debug(logTag
				+ " : totalIssues " + totalIssues);

		if (noOfRows > 2)
			noOfRows = 2;

		if (totalIssues > (noOfRows + 1) * columnCount) {
			loadMoreButton.setVisibility(View.VISIBLE);
		}

		for (int row = 0; row <= noOfRows; row++) {
			TableRow tableRow = new TableRow(this);

			tableRow.setBackgroundResource(R.drawable.list_selector);

			TableLayout.LayoutParams tableLayoutParams = new TableLayout.LayoutParams(
					TableLayout.LayoutParams.MATCH_PARENT, TableLayout.LayoutParams.WRAP_CONTENT);
			tableRow.setLayoutParams(tableLayoutParams);

			for (int col = 0; col < columnCount; col++) {

				String publishedDate = ((Volume) previousIssues.get(totalFilledIssues))
						.getPublished();
				String thumbPath = ((Volume) previousIssues
						.get(totalFilledIssues)).getThumbPath();

				publishedDate = AppUtils.formatDate(publishedDate);

				View item = inflater.inflate(R.layout.volume_tableholder, null);
				ImageView productImage = (ImageView) item
						.findViewById(R.id.iv_productImage);
				titleView = (TextView) item.findViewById(R.id.tv_productTitle);
				progressBar = (ProgressBar) item.findViewById(R.id.progress);
				tileLayout = (RelativeLayout) item.findViewById(R.id.rl_bl);

				tileLayout.setPadding(10, 30, 10, 0);

				int height = AppUtils.getThumbHeight(this);
				int width = AppUtils.getThumbWidth(this);

				productImage.getLayoutParams().height = height;
				productImage.getLayoutParams().width = width;
				productImage.requestLayout();

				titleView.setText(publishedDate);

				// Thumbnail paths that are the text "null" or 4 characters or fewer get the
				// noimageavailable placeholder instead of a download.
				if (!thumbPath.equalsIgnoreCase("null") && thumbPath.length() > 4) {
					imageLoader.id(productImage).progress(progressBar).image(
							thumbPath, true, true);
				} else {

					imageLoader.id(productImage).image(thumbPath, false,
							false, 0, R.drawable.noimageavailable);
				}

				// The tile's id equals its index in previousIssues, which lets a click be traced
				// back to its Volume.
				item.setId(totalFilledIssues);
				item.setOnClickListener(new VolumeOpenClickListener(this));

				tableRow.addView(item);

				++totalFilledIssues;
				// Stops mid-row once every issue is placed. The outer check below ends the row
				// loop too.
				if (totalFilledIssues == totalIssues)
					break;

			}

			prevIssueTable.addView(tableRow);
			if (totalFilledIssues == totalIssues)
				break;

		}

		prevIssueLayout.setVisibility(View.VISIBLE);
	}

	private void updateLayoutForOrientation() {
		DebugLog.debug(logTag + " : detectorientation");

		int displayWidth = AppUtils.getDisplayMetrics(this).widthPixels;

		// The column count is worked out from the current pixel width, so rotating can change how
		// many tiles fit in each row.
		int columns = AppUtils.getGridColumnsTablet(displayWidth);

		DebugLog.debug(logTag + " : getcol" + columns);

		prevIssueTable.removeAllViews();
		// With no issues loaded yet, the list is fetched again instead of building an empty grid.
		if (this.previousIssues == null || this.previousIssues.isEmpty()) {
			// In case previousIssues is null, loading data in case of orientatn
			// change
			prevIssueTask = new PrevIssueTask(this);
			prevIssueTask.execute("PrevIssue");
		}

		else {
			DebugLog.debug(logTag
					+ " : prevIssuelist size"
					+ this.previousIssues.size());
			populatePreviousIssues(columns);
		}

	}

	@SuppressLint("NewApi")
	private void loadNextScreen() {

		DebugLog.debug(logTag + " : loadNextScreen starts");
		imageUrl = WhiteLabelConfig.titleMastheadUrl
				+ titleId + "/" + type;
		// Asks for the first page of 20 volumes. The grid shows at most three rows of these.
		volumeListUrl = WhiteLabelConfig.titleVolumesUrl
				+ titleId + "/page/1/record/20";

		if (description != null && !description.isEmpty()) {
			descriptionView.setText(description);
		}

		// Category and language come straight from extras. A missing extra prints as "null".
		categoryLanguageView.setText(category + " | " + language);

		publisherView.setText(title);

		AQuery imageLoader = new AQuery(this);

		DebugLog.debug(logTag
				+ " : image_url image_url "
				+ imageUrl);

		imageLoader.id(R.id.iv_product).image(imageUrl, true,
				true, 0, 0, new TitleImageLoadListener(this));

		prevIssueTask = new PrevIssueTask(this);
		prevIssueTask.execute("PrevIssue");

		DebugLog.debug(logTag + " : loadNextScreen ends ");
	}

	private void bindViews() {
		productImage = (ImageView) findViewById(R.id.iv_product);
		publisherView = (TextView) findViewById(R.id.tv_publisher);
		categoryLanguageView = (TextView) findViewById(R.id.tv_cat_lang);
		descriptionView = (TextView) findViewById(R.id.tv_description);
		prevIssueTable = (TableLayout) findViewById(R.id.tbl_previousVolContent);
		loadMoreButton = (Button) findViewById(R.id.btn_loadmore);
		prevIssueLayout = (LinearLayout) findViewById(R.id.ll_prev_issue);
		pdfButton = (Button) findViewById(R.id.btn_pdf);
		shareButton = (ImageButton) findViewById(R.id.btn_share);

		headTextView = (TextView) findViewById(R.id.tv_head);
		// pageTitle must already be read from extras, which onCreate does before calling this.
		headTextView.setText(pageTitle);

		// Hiding previous issues until data is to be loaded
		prevIssueLayout.setVisibility(View.GONE);

	}

	/**
	 * Forwards the same title extras, so VolumeListActivity can list every issue beyond those in
	 * the grid.
	 */
	public void btn_loadmoreClick(View button) {
		Intent volumeIntent = new Intent(this, VolumeListActivity.class);
		volumeIntent.putExtra("title_id", titleId);
		volumeIntent.putExtra("category", category);
		volumeIntent.putExtra("language", language);
		volumeIntent.putExtra("type", type);
		volumeIntent.putExtra("title", title);
		startActivity(volumeIntent);
	}

	public void onClick(View v) {
		if (v == shareButton) {
			String appLink = TextHelper.shareTitleMessage(title, titleId);
			AppUtils.shareApp(
					appLink,
					TextHelper.readEditionMessage(title, titleId),
					this);
			// Analytics failures are caught, so they do not undo a share that has already started.
			try {
				AnalyticsHelper.trackEvent("share-title : " + titleId,
						"clicked", "TitleDescriptionScreen", 0l, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	/**
	 * Opens the volume named in this screen's extras, with an empty thumbnail path. It does not
	 * use a tile from the grid.
	 */
	public void onClickRead(View v) {
		ViewerItem doc = ViewerItem.create(titleId, title, volumeId,
				volumeName, volumeDescription, "", type);

		Intent intent = new Intent(this, PdfViewerActivity.class);
		intent.putExtra("document", doc);
		startActivity(intent);
	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
		DebugLog.debug(logTag
				+ " : onConfigurationChanged");
		loadAds();
		updateLayoutForOrientation();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.title_description);
		DebugLog.debug(logTag + " : onCreate()");

		// All extras are read before bindViews and loadNextScreen, which use pageTitle, titleId
		// and type.
		Bundle extras = getIntent().getExtras();
		titleId = extras.getString("title_id");
		type = extras.getString("type");
		description = extras.getString("description");
		category = extras.getString("category");
		language = extras.getString("language");
		title = extras.getString("title");
		volumeId = extras.getString("vol_id");
		volumeName = extras.getString("vol_name");
		volumeDescription = extras.getString("vol_desc");
		pageTitle = extras.getString("pageTitle");
		bindViews();
		try {
			AnalyticsHelper.trackScreen("/TitleDescription : " + title, this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		DebugLog.debug(logTag
				+ " : before load_ads()");
		loadNextScreen();
	}

	@Override
	public void onResume() {
		DebugLog.debug(logTag + " : onResume()");
		super.onResume();
		loadAds();
	}

}

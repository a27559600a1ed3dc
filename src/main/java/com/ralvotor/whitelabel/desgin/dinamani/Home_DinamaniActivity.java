/*
 * Shows the publication's home screen as a vertical list of section blocks built in code. The
 * section named "Newspaper" becomes rows of text cells, and every other section becomes a grid of
 * thumbnail cards with names. computeLayoutDimensions derives column widths, column counts and
 * image sizes from the screen width and orientation, and renderSections reads those values, so
 * sizing must happen first. onCreate binds views, sizes the layout, requests a promotion and
 * starts a HomeSectionsTask. A configuration change resizes and rebuilds from the sections already
 * held. The ad container is refreshed on resume and on configuration change, and the share button
 * and menu key start their own actions.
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
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class Home_DinamaniActivity extends Activity {
	/** Tag string for debugging. */
	private String TAG = "Home_DinamaniActivity";
	/** The activity instance */
	Home_DinamaniActivity hostActivity;

	String sourceUrl;
	/**
	 * Null until it is filled outside this class. onConfigurationChanged checks for null and empty
	 * before rebuilding, while renderSections assumes the list is already set.
	 */
	ArrayList<Section> sections;

	/**
	 * Holds the row being filled during renderSections and is replaced for every row, so
	 * afterwards it refers only to the last row built.
	 */
	LinearLayout currentRow;
	private TextView headerText;
	private TextView itemTitle;
	private TextView sectionTitle;
	TextView noTextView;
	ImageView noFileImage;
	RelativeLayout progressLayout;
	ProgressBar progressBar;
	private ImageButton shareButton;
	private DisplayMetrics displayMetrics;
	private LinearLayout contentLayout;
	/**
	 * columnWidth, columnCount and imagePaddingTop are static, so every instance of this activity
	 * shares the values from the latest computeLayoutDimensions call.
	 */
	private static int columnWidth;
	private static int columnCount;
	private String imageUrl;
	private int imageHeight;
	private static int imagePaddingTop;
	private int smallWidth;
	/**
	 * Sets the columns per row of the thumbnail grids, separately from columnCount, which sets the
	 * columns of the Newspaper title rows.
	 */
	private int gridColumnCount;
	ScrollView scrollView;
	private HomeSectionsTask loadTask;

	/**
	 * load promotion
	 */
	private void showPromotion() {
		// Without a network the promotion is skipped and only logged, and nothing in this class
		// tries again later.
		if (AppUtils.isNetworkAvailable(hostActivity)) {
			new PromotionManager().load(getApplicationContext(), hostActivity);
		} else {
			DebugLog.info(TAG, "Network not available for promotion");
		}
	}

	/**
	 * Needs setContentView to have run first. It must also run before computeLayoutDimensions,
	 * which uses contentLayout.
	 */
	private void bindViews() {
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
		shareButton = (ImageButton) findViewById(R.id.btn_share);
		noFileImage = (ImageView) findViewById(R.id.nofile);
		noTextView = (TextView) findViewById(R.id.notext);
		scrollView = (ScrollView) findViewById(R.id.scroll_content);
		contentLayout = (LinearLayout) findViewById(R.id.content);
		headerText = (TextView) findViewById(R.id.tv_head);
		headerText.setText(WhiteLabelConfig.displayName);
	}

	/**
	 * compute the dimensions of view contents the base dimension is the screen
	 * width
	 */
	private void computeLayoutDimensions() {
		// Clearing here lets a rotation rebuild the sections from scratch instead of adding a
		// second copy below the first.
		contentLayout.removeAllViews();
		displayMetrics = AppUtils.getDisplayMetrics(hostActivity);
		final int screen_width = displayMetrics.widthPixels;
		DebugLog.debug(TAG + " screen_width " + screen_width);
		final int orientation = getResources().getConfiguration().orientation;
		// Portrait at 1080 px wide gives columnWidth 510, two title columns, two grid columns,
		// smallWidth 480, imageHeight 240 and imagePaddingTop 510. Landscape halves the column: at
		// 1920 px, (960 - 30) / 2 = 465, with three title columns and four grid columns.
		columnWidth = (screen_width / 2) - 30;
		columnCount = 2;
		gridColumnCount = 2;
		if (orientation != Configuration.ORIENTATION_PORTRAIT) {
			columnCount = 3;
			columnWidth = columnWidth / 2;
			gridColumnCount = 4;
		}
		smallWidth = columnWidth - 30;
		imageHeight = (smallWidth / 2);
		imagePaddingTop = columnWidth ;
		// Narrow cells are widened back by 30. Landscape at 480 px gives columnWidth 105 and
		// smallWidth 75, which becomes 105, with imagePaddingTop 135, imageHeight 72 and the grid
		// reduced to three columns.
		if (smallWidth <= 100) {
			smallWidth += 30;
			imagePaddingTop = smallWidth+30;
			imageHeight = (smallWidth / 2) + 20;
			if (orientation != Configuration.ORIENTATION_PORTRAIT) {
				gridColumnCount = 3;
			}
		}
		DebugLog.debug(TAG + " small_width " + smallWidth);
		DebugLog.debug(TAG + " paddingtop " + imagePaddingTop);
	}

	/**
	 * load the sections
	 */
	private void loadSections() {
		// Creates a new task on each call, because an AsyncTask instance can be executed only
		// once.
		loadTask = new HomeSectionsTask(this);
		loadTask.execute();
	}

	/**
	 * load new view layout and adds a new layout text view and grid
	 */
	public void renderSections() {

		// Appends one block per section to contentLayout in list order, using the sizes from
		// computeLayoutDimensions. Call it after that method, which also removes earlier blocks.
		for (int i = 0; i < sections.size(); i++) {
			contentLayout.setPadding(0, 20, 0, 20);

			DebugLog.debug(TAG + " sections.get(i).getSection() "
					+ sections.get(i).getName());

			/*
			 * add titles under newspaper section
			 */
			if (sections.get(i).getName().equals("Newspaper")) {
				// In the Newspaper section, titles appear as text-only cells, columnCount per row,
				// each wired to a HomeTitleClickListener.
				final LinearLayout.LayoutParams sectionLayoutParams;
				final LinearLayout.LayoutParams params;

				final LinearLayout sectionLayout = new LinearLayout(
						hostActivity);
				sectionLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				sectionLayout.setOrientation(LinearLayout.VERTICAL);
				sectionLayoutParams.setMargins(0, 10, 0, 10);
				sectionLayout.setLayoutParams(sectionLayoutParams);

				final LinearLayout sectionTitleLayout = new LinearLayout(
						hostActivity);
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				sectionTitleLayout.setLayoutParams(params);

				sectionTitle = new TextView(hostActivity);
				sectionTitle.setPadding(20, 0, 0, 10);
				sectionTitle.setTextAppearance(hostActivity,
						R.style.CodeFont_black);

				sectionTitle.setText(sections.get(i).getName());
				sectionTitleLayout.addView(sectionTitle);
				sectionLayout.addView(sectionTitleLayout);
				final int titlesCount = sections.get(i).getTitles().size();
				// Rows are counted with the columnCount cells that fill each row, rounding up.
				// Example: 7 titles, columnCount 2 gives rowsCount 4; no titles give no row.
				final int rowsCount = (titlesCount + columnCount - 1) / columnCount;
				// itemCount carries across rows, so each cell takes the next title, and the breaks
				// stop once all titles are placed, leaving the last row short. With 5 titles and
				// three columns, the rows hold 3 cells and then 2.
				for (int rows = 0, itemCount = 0; rows < rowsCount; rows++) {
					final LayoutInflater inflater = (LayoutInflater) hostActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					currentRow = new LinearLayout(hostActivity);
					final LinearLayout.LayoutParams titleRowParams = new LinearLayout.LayoutParams(
							LayoutParams.MATCH_PARENT, 75);
					titleRowParams.setMargins(10, 15, 10, 0);
					currentRow.setLayoutParams(titleRowParams);
					for (int columns = 0; columns < columnCount; columns++) {

						final LinearLayout cell = new LinearLayout(hostActivity);
						final LinearLayout.LayoutParams cellLayout;
						cellLayout = new LinearLayout.LayoutParams(columnWidth,
								LayoutParams.MATCH_PARENT);
						cellLayout.gravity = Gravity.CENTER;
						cellLayout.weight = 1;
						cell.setGravity(Gravity.CENTER);
						// Only cells after the first get a left margin, which puts a 10 px gap
						// between cells without indenting the row.
						if (columns > 0) {
							cellLayout.setMargins(10, 0, 0, 0);
						}
						cell.setBackgroundColor(getResources().getColor(
								R.color.bg_text_head));
						cell.setLayoutParams(cellLayout);
						itemTitle = new TextView(hostActivity);
						itemTitle.setTextAppearance(hostActivity,
								R.style.CodeFont);
						// Each title entry is cast to Volume, so an entry of any other type throws
						// ClassCastException here.
						itemTitle.setText(((Volume) sections
								.get(i)
								.getTitles()
								.get(itemCount)).getName());
						cell.addView(itemTitle);
						currentRow.addView(cell);
						itemCount++;
						// itemCount has already advanced, so itemCount - 1 is this cell's title
						// index. The listener gets the section index and that title index.
						cell.setOnClickListener(new HomeTitleClickListener(
								this, i, itemCount - 1));

						if (((itemCount) == titlesCount)) {
							break;
						}
					}
					sectionLayout.addView(currentRow);
					if ((itemCount) == titlesCount) {
						break;
					}
				}

				contentLayout.addView(sectionLayout);
			} else {
				// Every other section becomes a vertical block with the section name above a grid
				// of thumbnail cards, gridColumnCount per row.
				LinearLayout.LayoutParams subLayoutParams;
				final LinearLayout.LayoutParams params;
				final LinearLayout subLayout = new LinearLayout(hostActivity);
				subLayoutParams = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
				subLayout.setOrientation(LinearLayout.VERTICAL);
				subLayout.setGravity(Gravity.CENTER);
				subLayoutParams.setMargins(0, 10, 0, 10);
				subLayout.setLayoutParams(subLayoutParams);

				/*
				 * add section name above the image grid of other sections
				 */
				final LinearLayout subHeadLayout = new LinearLayout(hostActivity);
				params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				params.gravity = Gravity.LEFT;
				subHeadLayout.setLayoutParams(params);
				final TextView subHeading;
				subHeading = new TextView(hostActivity);
				subHeading.setPadding(20, 0, 0, 10);
				subHeading.setTextAppearance(hostActivity,
						R.style.CodeFont_black);
				subHeading.setText(sections.get(i).getName());
				subHeadLayout.addView(subHeading);
				subLayout.addView(subHeadLayout);
				final int titlesCount = sections.get(i).getTitles().size();
				// Uses the same rounded-up row count as above. For example, 5 titles in a
				// four-column grid give 2 rows, and the second row holds one card.
				final int rowsCount = (titlesCount + gridColumnCount - 1) / gridColumnCount;

				for (int rows = 0, itemCount = 0; rows < rowsCount; rows++) {
					final LayoutInflater inflater = (LayoutInflater) hostActivity
							.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					currentRow = new LinearLayout(hostActivity);

					final LinearLayout.LayoutParams gridLayout = new LinearLayout.LayoutParams(
							LayoutParams.WRAP_CONTENT,
							LayoutParams.WRAP_CONTENT);
					gridLayout.setMargins(0, 5, 0, 0);
					currentRow.setLayoutParams(gridLayout);
					currentRow.setGravity(Gravity.CENTER);
					for (int column = 0; column < gridColumnCount; column++) {
						// Each card is inflated from half_image_view, which must contain the title
						// and image views, or the setText and getLayoutParams calls below throw.
						final View view = inflater.inflate(
								R.layout.half_image_view, null);
						final TextView textView = (TextView) view
								.findViewById(R.id.title);
						final ImageView image = (ImageView) view
								.findViewById(R.id.image);

						final RelativeLayout imageLayout = (RelativeLayout) view
								.findViewById(R.id.RL_image);
						view.setPadding(15, 15, 15, 0);
						textView.setText(((Volume) sections
								.get(i)
								.getTitles()
								.get(itemCount))
								.getName());

						imageUrl = ((Volume) sections
								.get(i)
								.getTitles()
								.get(itemCount)).getThumbPath();

						// Sizes the image to smallWidth by imageHeight from
						// computeLayoutDimensions, and requestLayout applies the changed params.
						image.getLayoutParams().width = smallWidth;
						image.getLayoutParams().height = imageHeight;

						image.requestLayout();

						// AQuery fetches the thumbnail asynchronously, and the two true flags turn
						// on its memory and file caches.
						final AQuery imageLoader;
						imageLoader = new AQuery(image);
						// "false" marks a title without a thumbnail
						if (!"false".equals(imageUrl))
							imageLoader.id(image).image(imageUrl, true, true);

						currentRow.addView(view);
						itemCount++;
						// As with the title cells, the listener receives the section index and
						// this card's title index.
						view.setOnClickListener(new HomeItemClickListener(this,
								i, itemCount - 1));

						if (((itemCount) == titlesCount)) {
							break;
						}
					}
					subLayout.addView(currentRow);
					if ((itemCount) == titlesCount) {
						break;
					}
				}

				contentLayout.addView(subLayout);
			}
		}
	}

	private void refreshContentLayout() {

		// Empties the ad container before AppUtils.showAd fills it, so views from an earlier call
		// on resume or rotation are removed first.
		final LinearLayout adViewLayout = (LinearLayout) this
				.findViewById(R.id.linearLayout);
		adViewLayout.removeAllViews();
		AppUtils.showAd(adViewLayout, hostActivity);

	}

	public void onClick(final View view) {
		// Only the share button is handled. The analytics call is wrapped so that a tracking
		// failure is printed and does not interrupt the share already started.
		if (view == shareButton) {
			AppUtils.shareApp(TextHelper.shareMessage(),
					TextHelper.readMessage(), hostActivity);

			try {
				AnalyticsHelper.trackEvent(
						"share-publisher : "
								+ WhiteLabelConfig.publicationId,
						"clicked", "HomeScreen", 0L, hostActivity);
			} catch (final Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		DebugLog.debug(TAG + " : onConfigurationChanged");

		// Recomputes sizes for the new orientation, which also clears the content. The sections
		// are rebuilt only when a non-empty list has already arrived.
		computeLayoutDimensions();

		if (sections != null && !sections.isEmpty()) {
			renderSections();
		}
		refreshContentLayout();
	}

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Order matters here: the layout must be set before bindViews, and bindViews must run
		// before computeLayoutDimensions. Loading starts last, once the sizes exist.
		setContentView(R.layout.home_grid);

		hostActivity = this;
		sourceUrl = WhiteLabelConfig.publicationMetaUrl;
		bindViews();

		// Screen-tracking failures are printed and ignored, so they cannot stop the activity from
		// starting.
		try {
			AnalyticsHelper.trackScreen("/Home", this);
		} catch (final Exception e) {
			e.printStackTrace();
		}

		computeLayoutDimensions();
		showPromotion();
		loadSections();
	}

	// This function listens to pressing of hardware menu button
	@Override
	public boolean onKeyUp(final int keyCode, final KeyEvent event) {
		// The menu key opens CustomMenuActivity and consumes the event. Every other key goes to
		// the default handling.
		if (keyCode == KeyEvent.KEYCODE_MENU) {
			final Intent i = new Intent(hostActivity, CustomMenuActivity.class);
			hostActivity.startActivity(i);
			return true;
		} else {
			return super.onKeyUp(keyCode, event);
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug(TAG + " : onResume");
		// Refreshes the ad container each time the activity returns to the foreground.
		refreshContentLayout();
	}

}

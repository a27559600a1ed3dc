/*
 * Shows the details of one issue, using the Volume passed as the serializable "productObj" extra.
 * It also receives the title, category, language and type. onCreate reads the extras, then
 * bindViews finds the widgets, then bindVolume fills them. The buttons either share the issue or
 * open it in PdfViewerActivity.
 */
package com.ralvotor.whitelabel;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewer.ViewerItem;
import com.androidquery.AQuery;

public class VolumeDescriptionActivity extends Activity {
	private ImageView coverImage;
	private TextView priceView;
	private TextView titleView;
	private TextView languageView;
	private TextView categoryView;
	private TextView descriptionView;
	private TextView dateView;

	private Button readButton;
	private Button shareButton;

	private Volume volumeItem;

	private float price;
	private String type;
	private String title;
	private String language;
	private String category;
	private String volumeTitle;


	/**
	 * Sizes the cover to the same thumbnail dimensions used by the issue grid before loading the
	 * image into it.
	 */
	@SuppressLint("NewApi")
	private void bindVolume() {

		int height = AppUtils.getThumbHeight(this);
		int width = AppUtils.getThumbWidth(this);

		coverImage.getLayoutParams().height = height;
		coverImage.getLayoutParams().width = width;
		coverImage.requestLayout();

		volumeTitle = volumeItem.getVolumeName();
		String dateString = volumeItem.getPublished();
		// A missing, empty or non-numeric price counts as 0, so no price line is shown.
		try {
			// For example, a price of "12.5" displays as "Price :Rs. 12.5". A price of "0" behaves
			// like a parse failure and leaves the field unset.
			price = Float.parseFloat(volumeItem.getPrice());
		} catch (Exception e) {
			price = 0;
		}

		// priceView is checked for null, so a layout without tv_productPrice still works.
		if (price > 0 && priceView != null)
			priceView.setText("Price :" + "Rs. " + price);

		titleView.setText(volumeTitle);
		languageView.setText("Language: " + language);
		String description = volumeItem.getVolumeDescription();
		// An empty or missing description leaves the layout's own text in place.
		if (description != null && !description.isEmpty()) {
			descriptionView.setText(description);
		}

		categoryView.setText("Category: " + category);
		dateView.setText("Published: " + AppUtils.formatDate(dateString));

		String thumbPath = volumeItem.getThumbPath();

		AQuery imageLoader = new AQuery(this);
		// The text "null", or a path of 4 characters or fewer, loads the noimageavailable
		// placeholder.
		if (!thumbPath.equalsIgnoreCase("null") && thumbPath.length() > 4) {
			imageLoader.id(coverImage)
					.image(thumbPath);
		} else {

			imageLoader.id(coverImage).image(thumbPath, false,
					false, 0, R.drawable.noimageavailable);
		}
	}

	private void bindViews() {
		titleView = (TextView) findViewById(R.id.tv_productTitle);
		descriptionView = (TextView) findViewById(R.id.tv_productDesc);
		categoryView = (TextView) findViewById(R.id.tv_productCategory);
		dateView = (TextView) findViewById(R.id.tv_productPubDate);
		languageView = (TextView) findViewById(R.id.tv_productLanguage);
		priceView = (TextView) findViewById(R.id.tv_productPrice);
		coverImage = (ImageView) findViewById(R.id.iv_productImage);
		shareButton = (Button) findViewById(R.id.btn_share);
		readButton = (Button) findViewById(R.id.iv_read);
	}

	public void onClick(View v) {
		if (v == shareButton) {
			String appLink = TextHelper.shareIssueMessage(title, volumeItem);
			AppUtils.shareApp(
					appLink,
					TextHelper.readIssueMessage(title, volumeItem),
					this);
			try {
				AnalyticsHelper.trackEvent("share-volume : "
						+ volumeItem.getVolumeId(), "clicked",
						"VolumeDescriptionScreen", 0l, this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == readButton) {
			// Unlike TitleDescriptionActivity, this passes the volume's own thumbnail path to the
			// viewer.
			ViewerItem doc = ViewerItem.create(volumeItem.getTitleId(),
					volumeItem.getName(), volumeItem.getVolumeId(),
					volumeItem.getVolumeName(),
					volumeItem.getVolumeDescription(), volumeItem.getThumbPath(), type);

			Intent intent = new Intent(this, PdfViewerActivity.class);
			intent.putExtra("document", doc);
			startActivity(intent);
		}

	}

	@Override
	public void onConfigurationChanged(Configuration config) {
		super.onConfigurationChanged(config);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.debug("VolumeDescActivity : onCreate : start");
		super.onCreate(savedInstanceState);
		setContentView(R.layout.volume_description);

		Bundle extras = getIntent().getExtras();
		// The Volume must be present. Analytics, bindVolume and both buttons read it.
		volumeItem = (Volume) extras.getSerializable("productObj");
		category = extras.getString("category");
		language = extras.getString("language");
		type = extras.getString("type");
		title = extras.getString("title");
		try {
			AnalyticsHelper.trackScreen("/VolumeDescription : " + volumeItem.getName() + " : " + volumeItem.getVolumeName(), this);
		} catch (Exception e) {
			e.printStackTrace();
		}
		bindViews();
		// Must follow bindViews, because bindVolume writes into the views found there.
		bindVolume();

	}

}

/*
 * Shows the details of one Volume handed over in the "productObj" extra, as DetailClickListener
 * and ListClickListener send it, together with category, language, type and title strings.
 * onCreate reads the extras and records a screen view, then runs findViews before bindData, which
 * sizes and fills the views and loads the thumbnail. onClick shares the title, opens
 * PdfViewerActivity for the volume or opens VolumeListActivity for its title, taking every value
 * from the Volume itself rather than from the extras.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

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
import com.androidquery.AQuery;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.viewer.ViewerItem;

public class TitleDialogDescriptionActivity extends Activity {

	private TitleDialogDescriptionActivity context;
	private ImageView productImage;
	private TextView productTitleText;
	private TextView descriptionText;
	private TextView pubDateText;
	private Volume product;
	private String productTitle;
	private TextView categoryLanguageText;
	private TextView priceText;
	private float price;
	private Button shareButton;
	private Button readButton;
	private Button issuesButton;
	private String title, category, language, type;

	private void findViews() {
		productTitleText = (TextView) findViewById(R.id.tv_productTitle);
		descriptionText = (TextView) findViewById(R.id.tv_productDesc);
		pubDateText = (TextView) findViewById(R.id.tv_productPubDate);
		productImage = (ImageView) findViewById(R.id.iv_productImage);
		shareButton = (Button) findViewById(R.id.btn_share);
		readButton = (Button) findViewById(R.id.iv_read);
		issuesButton = (Button) findViewById(R.id.tv_issues);
		categoryLanguageText = (TextView) findViewById(R.id.tv_cat_lang);
		priceText = (TextView) findViewById(R.id.tv_productPrice);

	}

	/**
	 * Relies on product being set and findViews being done; the image width and height come
	 * straight from the AppUtils thumb sizes.
	 */
	@SuppressLint("NewApi")
	private void bindData() {

		productImage.getLayoutParams().height = AppUtils
				.getThumbHeight(context);
		productImage.getLayoutParams().width = AppUtils.getThumbWidth(context);
		productImage.requestLayout();
		productTitle = product.getName();
		String publishDate = product.getPublished();
		// Float.parseFloat throws NumberFormatException for non-numeric text and
		// NullPointerException for null, so getPrice must return a number string. Example: "120"
		// gives price 120.0 and the text "Price :Rs. 120.0", since a float prints with a decimal.
		price = Float.parseFloat(product.getPrice());
		// A price line is written only for a positive price.
		if (price > 0) {
			priceText.setText("Price :" + "Rs. " + price);
		}

		productTitleText.setText(productTitle);
		String description = product.getVolumeDescription();
		// A null or empty description leaves the layout's own text in place.
		if (description != null && !description.isEmpty())
			descriptionText.setText(description);
		pubDateText.setText("Published: "
				+ AppUtils.formatDate(publishDate));
		categoryLanguageText.setText(category + " | "
				+ language);
		String url = product.getThumbPath();

		AQuery imgLoader = new AQuery(context);
		// A thumb path equal to "null" in any case, or of four characters or fewer, falls back to
		// the noimageavailable drawable without caching; a null path throws here.
		if (!url.equalsIgnoreCase("null") && url.length() > 4)
			imgLoader.id(productImage).image(url);
		else
			imgLoader.id(productImage).image(url, false, false, 0,
					R.drawable.noimageavailable);

	}

	/**
	 * Chooses the action by comparing v by reference with the buttons from findViews; other views
	 * do nothing.
	 */
	public void onClick(View v) {

		if (v == shareButton) {
			AppUtils.shareApp(TextHelper.shareTitleMessage(
					product.getName(), product.getTitleId()),
					TextHelper.readEditionMessage(product.getName(),
							product.getTitleId()), context);
			try {
				AnalyticsHelper
						.trackEvent("share-title : "
								+ product.getTitleId(), "clicked",
								"TitleDescriptionScreen", (long) 0, context);
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else if (v == readButton) {
			// The thumb path goes in as the sixth ViewerItem argument, and the item reaches
			// PdfViewerActivity in the "document" extra.
			ViewerItem viewerItemObject = ViewerItem.create(
					product.getTitleId(),product.getName(),product.getVolumeId(), product.getVolumeName(),product.getVolumeDescription(), product.getThumbPath(),product.getType());
					Intent intent = new Intent(context,PdfViewerActivity.class);
					intent.putExtra("document", viewerItemObject);
					context.startActivity(intent);
		} else if (v == issuesButton) {
			Intent intent = new Intent(context,VolumeListActivity.class);			    
			intent.putExtra("title_id", product.getTitleId());
			intent.putExtra("category", product.getCategory());
			intent.putExtra("language", product.getLanguage());
			intent.putExtra("type", product.getType());
			intent.putExtra("title", product.getName());
			context.startActivity(intent);
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		DebugLog.debug("TitleDialogDescriptionActivity : onCreate : start");
		super.onCreate(savedInstanceState);
		context = TitleDialogDescriptionActivity.this;
		setContentView(R.layout.title_dialog_description);
		// getExtras returns null when the intent carries no extras, so callers must send at least
		// productObj, and that value must be a Volume for the cast to succeed.
		Bundle bundle = getIntent().getExtras();
		product = (Volume) bundle.getSerializable("productObj");
		category = bundle.getString("category");
		language = bundle.getString("language");
		type = bundle.getString("type");
		title = bundle.getString("title");
		// Tracking errors are caught and printed so the screen is still built.
		try {
			AnalyticsHelper
					.trackScreen("/TitleDescription : " + product.getName() + " : " + product.getVolumeName(),
							this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
		findViews();
		bindData();

	}
}

/*
 * Supplies the list rows for one Section. Each row is a Volume from section.getTitles(), shown
 * with category and language, name, formatted date and a cover thumbnail. getView binds a new or
 * recycled row through SectionViewHolder and attaches three click listeners that carry the row's
 * values to VolumeDescriptionActivity, PdfViewerActivity and VolumeListActivity. It then starts an
 * AQuery image load whose SectionImageLoadListener updates the same holder. The row count follows
 * getTitles().size(), so changes to that list appear after notifyDataSetChanged.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.androidquery.AQuery;
import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.helper.AppUtils;

public class SectionsAdapter extends BaseAdapter{

	/**
	 * Read on every getCount and getView call; its titles must be Volume objects, or the casts in
	 * getView throw ClassCastException.
	 */
	private Section section;
	/**
	 * Also used by the click listeners to start activities.
	 */
	Context context;

	public SectionsAdapter(Context context, Section section) {

		this.section = section;
		this.context = context;
	}

	public int getCount() {
		return section.getTitles().size();
	}

	public Object getItem(int position) {
		// Returns the position, not the Volume; callers get the row data from section.getTitles()
		// instead.
		return position;
	}

	public long getItemId(int position) { 

		// The id equals the position, so ids change whenever items move.
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) { 
		SectionViewHolder holder;
		
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		final View rowView = inflater.inflate(R.layout.home_sunday_view, null);

		// A new row gets a holder whose views are looked up once and stored as the tag; a recycled
		// row gets its holder back from the tag below.
		if (convertView == null) {
			convertView = rowView;
			holder = new SectionViewHolder(this);
			holder.coverImage = (ImageView)  convertView.findViewById(R.id.iv_product);
			holder.itemLayout = (LinearLayout) convertView.findViewById(R.id.ll_iv_product);
			holder.itemProgressBar    =     (ProgressBar)  convertView.findViewById(R.id.img_progress_bar);
			holder.publisherText = (TextView)convertView.findViewById(R.id.tv_publisher);
			holder.categoryLangText = (TextView)convertView.findViewById(R.id.tv_cat_lang);
			holder.dateText = (TextView)convertView.findViewById(R.id.tv_productPubDate);
			holder.readButton = (Button) convertView.findViewById(R.id.btn_read);
			holder.issuesButton = (Button) convertView.findViewById(R.id.btn_issues);
			convertView.setTag(holder);
		}
		holder = (SectionViewHolder) convertView.getTag();

		// The cover container is set to the AppUtils thumbnail size, centered, on every bind, so
		// recycled rows also take the current size.
		LayoutParams params =  new LayoutParams(AppUtils.getThumbWidth(context),AppUtils.getThumbHeight(context));
		params.gravity = Gravity.CENTER;
		holder.itemLayout.setLayoutParams(params);
		holder.itemLayout.requestLayout();

		// These values are captured per position for the listeners; each rebind replaces a row's
		// listeners with ones for the new position.
		final String titleID = ((Volume) section.getTitles().get(position)).getTitleId();
		final String publisher = ((Volume) section.getTitles().get(position)).getName();
		final String type = ((Volume) section.getTitles().get(position)).getType();
		final String category = ((Volume) section.getTitles().get(position)).getCategory();
		final String language = ((Volume) section.getTitles().get(position)).getLanguage();
		final String productID = ((Volume) section.getTitles().get(position)).getVolumeId();
		final String productCode = ((Volume) section.getTitles().get(position)).getVolumeName();
		final String productDescription = ((Volume) section.getTitles().get(position)).getVolumeDescription();
		final String pubDate = ((Volume) section.getTitles().get(position)).getPublished();
		String imageLink = ((Volume) section.getTitles().get(position)).getThumbPath();

		Volume product = ((Volume) section.getTitles().get(position));

		// For example, category "News" and language "English" give "News | English".
		holder.categoryLangText.setText(category + " | " + language);
		holder.publisherText.setText(publisher);
		// Shown as "Published: " followed by whatever AppUtils.formatDate returns.
		holder.dateText.setText("Published: "+ AppUtils.formatDate(pubDate));

		holder.coverImage.setOnClickListener(new VolumeDescriptionClickListener(this, product, category, language, type, publisher));

		// publisher is passed as the listener's title argument.
		holder.readButton.setOnClickListener(new PdfOpenClickListener(this,titleID, publisher, productID, productCode,productDescription, type));

		holder.issuesButton.setOnClickListener(new VolumeListClickListener(this, titleID, category, language, type, publisher));


		// A recycled row may have been hidden by a failed load, so the cover and spinner are shown
		// again until this row's load finishes.
		holder.itemLayout.setVisibility(View.VISIBLE);
		holder.coverImage.setVisibility(View.VISIBLE);
		holder.itemProgressBar.setVisibility(View.VISIBLE);
		AQuery imageLoader = new AQuery(context);
		// The two true flags turn on AQuery's memory and file caches, and the zeros mean no target
		// width and no fallback image; the callback hides the spinner when loading ends.
		imageLoader.id(holder.coverImage)
		.image(imageLink, true, true,0,0,new SectionImageLoadListener(this,holder));

		return convertView;
	}
	
}

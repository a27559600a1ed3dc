/*
 * Caches one list row's child views, so SectionsAdapter looks them up once per inflated row and
 * reuses them through the row's tag. SectionImageLoadListener uses itemProgressBar and itemLayout
 * to update the row after its image loads.
 */
package com.ralvotor.whitelabel.desgin.sundaystandard;

import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class SectionViewHolder {
	final SectionsAdapter adapter;

	ImageView coverImage;
	public ProgressBar itemProgressBar;
	public LinearLayout itemLayout;
	public TextView categoryLangText, publisherText, dateText;
	public Button readButton, issuesButton;
	
	public SectionViewHolder(SectionsAdapter sectionsAdapter) {
		adapter=sectionsAdapter;
	}
}

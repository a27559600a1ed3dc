/*
 * Builds the publication's home screen, with the featured volume taken from the "Daily Newspaper"
 * section at the top and a table of "Supplements" volumes below it. onCreate finds the views,
 * derives the grid column count from screen width, starts DetailSectionsLoadTask with this
 * activity and loads promotions. bindData copies the featured volume's fields into the views,
 * requests its cover through DetailImageCallback and calls populateList. Each table cell carries
 * its list index as its view id, which DetailClickListener reads to open
 * TitleDialogDescriptionActivity for that volume. On a configuration change the table is cleared,
 * columns are recomputed and, once sections hold data, everything is bound again; the ad container
 * is rebuilt on each resume.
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

import com.dainikgomantak.epaper.R;
import com.androidquery.AQuery;
import com.androidquery.callback.BitmapAjaxCallback;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeDescriptionActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.PromotionManager;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.ArrayList;

/**
 * Shows the "Daily Newspaper" title's current volume and, below it, a grid of the "Supplements"
 * section's volumes; the section list is filled by DetailSectionsLoadTask.
 */
public class Home_descriptiveDetailActivity extends Activity  {

	/**
	 * Section objects that bindData scans by name; it is not assigned anywhere in this class, and
	 * onConfigurationChanged rebinds only when it is non-null and non-empty.
	 */
	public  ArrayList sections;
	private TextView sectionText;
	/**
	 * Titles of the "Supplements" section, kept from the last bindData that found that section; it
	 * stays null if none was found, so populateList then builds no rows.
	 */
	private ArrayList supplements;
	ImageView noFileImage;
	TextView noTextView;
	private TextView publisherText,pubDateText;
	private ImageView productImage;
	private TextView productTitleText;
	private TextView descriptionView;
	private ProgressBar loadingBar;
	private TextView previousIssueHeader,titleText;
	private TextView categoryLanguageText;
	private Volume product;
	private String productTitle;
	private DetailSectionsLoadTask dataTask;
	ProgressBar progressBar;
	private RelativeLayout bottomLayout;
	private LinearLayout previousIssueLayout;
	public LayoutInflater inflater;
	/**
	 * Same list as supplements once populateList runs; DetailClickListener indexes it with the
	 * clicked cell's view id.
	 */
	public ArrayList issues;
	private TableLayout previousVolTable;
	ScrollView contentScroll;
	RelativeLayout progressLayout;
	private CharSequence supplementsTitle;
	private String coverUrl;
	private String publishDate;
	private String description;
	private String pdfUrl;
	private String pdfName;
	private String titleId;
	String type,category,language,title;
	private Button readButton;
	private ImageButton shareButton;
	private TextView headerText;
	private Button issuesButton;
	/**
	 * Package-visible so DetailImageCallback can hide it when the cover download returns no
	 * bitmap.
	 */
	LinearLayout productImageLayout;
	private String sectionName;
	String tag = "Home_descriptiveDetailActivity";
	/**
	 * Set to this in onCreate and null before that, so every method reading it must run after that
	 * assignment.
	 */
	Home_descriptiveDetailActivity context;
	/**
	 * Hidden by DetailImageCallback once the cover download finishes, whether or not a bitmap
	 * arrived.
	 */
	ProgressBar imageProgressBar;
	/**
	 * Cells per table row, set by detectOrientation from the screen width before populateList
	 * divides by it.
	 */
	public int columns;
	  
	/**
	 * Starts a PromotionManager load only when the network is up; otherwise it only logs, and
	 * nothing in this class tries again.
	 */
	private void loadPromotion() {
		if(AppUtils.isNetworkAvailable(context)){
		 PromotionManager promotionManager = new PromotionManager();
		 promotionManager.load(getApplicationContext(), context);
		}else{
			DebugLog.info(tag, "Network not available for promotion");
		}
	}

	/**
	 * Lays supplements out in rows of columns cells, row i holding indexes i*columns to
	 * i*columns+columns-1; rows rounds up so a partial last row is built. Example: 7 issues, 3
	 * columns gives rows=3 and rows of 3, 3 and 1; no volumes give no row.
	 */
	private void populateList(int columns){
		AQuery imgLoader = new AQuery(context);
		 inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 // the grid lists the volumes of the supplements section
		 issues = supplements;
		 int totalIssues = 0,rows=0,id=0;
		 if(issues != null){
			totalIssues = issues.size();
			 // Integer division; columns must be non-zero, as a value of 0 throws here.
			 rows = (totalIssues+columns-1)/columns;
			 DebugLog.debug(tag+" : totalIssues "+totalIssues);
			 int index=0;
			 for(int i=0;i<rows;i++){
				 TableRow tableRow = new TableRow(context);
				                tableRow.setBackgroundResource(R.drawable.gradient_bg);
				 tableRow.setLayoutParams(new TableLayout.LayoutParams(TableLayout.LayoutParams.FILL_PARENT,TableLayout.LayoutParams.WRAP_CONTENT));
				 for (int column = 0; column < columns; ++column ) {
					 String publishDate = AppUtils.formatDate(((Volume) issues.get(index)).getPublished());
					 String url = ((Volume) issues.get(index)).getThumbPath();
					 View view = inflater.inflate(R.layout.volume_tableholder, null);
			         view.setBackgroundResource(R.drawable.list_selector);
					 ImageView productIssue = (ImageView) view.findViewById(R.id.iv_productImage);
					 // These fields are overwritten for every cell, so after the loop they hold
					 // the views of the last cell built.
					 productTitleText = (TextView) view.findViewById(R.id.tv_productTitle);
					 loadingBar = (ProgressBar) view.findViewById(R.id.progress);
					 bottomLayout = (RelativeLayout) view.findViewById(R.id.rl_bl);
					 bottomLayout.setPadding(10, 30, 10, 0);
					 // Example: a thumb height of 200 px gives heightImg 200*9/10 = 180 and an
					 // image width of (int)(180*0.8) = 144; integer division drops fractions.
					 int heightImg = AppUtils.getThumbHeight(context) * 9 / 10;
					 int widthImg = AppUtils.getThumbWidth(context) * 9 / 10;
					 productIssue.getLayoutParams().height = heightImg;
					 productIssue.getLayoutParams().width = (int)(heightImg * 0.8);
					 productIssue.requestLayout();
					 
					 productTitleText.setText(((Volume) issues.get(index)).getName());
					 // A thumb path equal to "null" in any case, or of four characters or fewer,
					 // counts as missing and loads without caching, falling back to the
					 // noimageavailable drawable; other paths load with memory and file caching
					 // and show loadingBar meanwhile. getThumbPath must not return null, as
					 // equalsIgnoreCase is called on it.
					 if(!url.equalsIgnoreCase("null")  && url.length()>4){
						 imgLoader.id(productIssue).progress(loadingBar).image(url,true, true);
					 }else{
						 imgLoader.id(productIssue).image(url,false,false,0,R.drawable.noimageavailable);
					 }

					 // id and index both start at 0 and grow once per cell, so each cell's id
					 // equals its position in issues, which DetailClickListener relies on.
					 view.setId(id++);
					 view.setOnClickListener(new DetailClickListener(this));                
					 tableRow.addView(view);
					 index++;
					 // Stops the inner loop after the last volume, so a partial last row never
					 // reads past the end of the list.
					 if(index == totalIssues)
						 break;
				 
		       }
			
			 previousVolTable.addView(tableRow);
			 // Ends the outer loop as well; because rows is rounded up, this is reached only on
			 // the final row.
			 if(index == totalIssues)
				 break;
			 }
		 }
	}
	
	/**
	 * Empties the linearLayout container and asks AppUtils.showAd to fill it, so each resume or
	 * configuration change starts from an empty container.
	 */
	private void resetLayout(){
		 LinearLayout layout = (LinearLayout)findViewById(R.id.linearLayout);
		 layout.removeAllViews();
		 AppUtils.showAd(layout, context);
		
	}
	/**
	 * Clears the table so a later populateList does not append duplicate rows, then takes the
	 * column count from the display width in pixels via AppUtils.getGridColumnsHighDensity.
	 */
	private void detectOrientation(){
		previousVolTable.removeAllViews();
		DebugLog.debug(tag+" : detectorientation");
		DisplayMetrics metrics = AppUtils.getDisplayMetrics(context);
             columns = AppUtils.getGridColumnsHighDensity(metrics.widthPixels);
		DebugLog.debug(tag+" : getcol"+columns);
	}
	/**
	 * Starts DetailSectionsLoadTask with this activity and keeps it in dataTask; onCreate is the
	 * only caller in this class.
	 */
	private void loadData(){

		dataTask = new  DetailSectionsLoadTask(this);
		dataTask.execute();
	}

	/**
	 * Walks sections, taking the featured volume from the first title of the section named exactly
	 * "Daily Newspaper" and the supplements list from the one named "Supplements"; names match
	 * case-sensitively, and a later match overwrites an earlier one. It then fills the header
	 * views, requests the cover, reveals the share button and rebuilds the table. It needs
	 * findViews done and columns set, and every Section name must be non-null because equals is
	 * called on it.
	 */
	@SuppressLint("NewApi")
	final void bindData() {
		for(int i=0;i<sections.size();i++){
			if(((Section) sections.get(i)).getName().equals("Daily Newspaper")){
				 // get(0) requires the "Daily Newspaper" section to hold at least one title; an
				 // empty list throws IndexOutOfBoundsException.
				 titleId = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getTitleId();
				 title = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getName();
				  type = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getType();
				  productTitle = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getAuthor();
				  category = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getCategory();
				  language = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getLanguage();
				  pdfUrl = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getVolumeId();
				  pdfName = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getVolumeName();
				 description = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getVolumeDescription();
				  publishDate = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getPublished();
				  coverUrl = ((Volume)(((Section) sections.get(i)).getTitles().get(0))).getThumbPath();
				  sectionName = ((Section) sections.get(i)).getName();
				 product = (Volume) ((Section) sections.get(i)).getTitles().get(0);
				 sectionText.setText(((Section) sections.get(i)).getName());
			}else if(((Section) sections.get(i)).getName().equals("Supplements")){
				supplementsTitle = ((Section) sections.get(i)).getName();
				previousIssueHeader.setText(supplementsTitle);
				supplements = ((Section) sections.get(i)).getTitles();
			}
		}
		categoryLanguageText.setText(category+" | "+language);
		publisherText.setText(title);
		pubDateText.setText("Published: "+AppUtils.formatDate(publishDate));
		String url = coverUrl;
		final AQuery imgLoader = new AQuery(context);
		if(description!=null && !description.isEmpty())
		descriptionView.setText(description);
		else
			descriptionView.setText("No Description Available");
		
		titleText.setText(productTitle);
		productImageLayout.getLayoutParams().height = AppUtils.getThumbWidth(context);
		productImage.getLayoutParams().width = AppUtils.getThumbWidth(context);
		productImageLayout.getLayoutParams().height = AppUtils.getThumbHeight(context);
		productImage.getLayoutParams().height = AppUtils.getThumbHeight(context);
		productImageLayout.requestLayout();
		productImage.requestLayout();
		// Memory and file caching are on, with targetWidth and fallback 0; DetailImageCallback
		// hides imageProgressBar when the download ends and hides productImageLayout if no bitmap
		// came back.
		BitmapAjaxCallback callback = new DetailImageCallback(this);
		imgLoader.id(R.id.iv_product).image(url, true,true,0,0,callback);
		// Share stays hidden from findViews until this point, so it is offered only after titleId
		// and title are set.
		shareButton.setVisibility(View.VISIBLE);
		// populateList only appends rows; detectOrientation is what clears previousVolTable before
		// a rebind.
		populateList(columns);
	}
	/**
	 * Must run after setContentView and before bindData, which writes into these views; it also
	 * sets the fixed header texts and hides share until data is bound.
	 */
	private void findViews(){
		productImage = (ImageView) findViewById(R.id.iv_product);
		publisherText = (TextView) findViewById(R.id.tv_publisher);
		categoryLanguageText = (TextView) findViewById(R.id.tv_cat_lang);
		previousVolTable = (TableLayout) findViewById(R.id.tbl_previousVolContent);
		previousIssueLayout = (LinearLayout) findViewById(R.id.ll_prev_issue);
		readButton = (Button) findViewById(R.id.btn_read);
	    shareButton = (ImageButton) findViewById(R.id.btn_share);
	    headerText = (TextView) findViewById(R.id.tv_head);
	    issuesButton = (Button) findViewById(R.id.btn_issues);
	    issuesButton.setText("All Issues");
	    headerText.setText(WhiteLabelConfig.publicationName);
		previousIssueHeader = (TextView) findViewById(R.id.bt_previousissue_header);
		imageProgressBar = (ProgressBar) findViewById(R.id.img_progress_bar);
		progressBar = (ProgressBar) findViewById(R.id.progress_bar);
		progressLayout = (RelativeLayout) findViewById(R.id.RL_progress_bar);
		noFileImage = (ImageView) findViewById(R.id.nofile);
		noTextView = (TextView) findViewById(R.id.notext);
		contentScroll = (ScrollView) findViewById(R.id.scroll_content);
		productImageLayout = (LinearLayout) findViewById(R.id.ll_iv_product);
		sectionText = (TextView) findViewById(R.id.tv_section);
		pubDateText = (TextView) findViewById(R.id.tv_productPubDate);
		shareButton.setVisibility(View.GONE);
		descriptionView = (TextView) findViewById(R.id.tv_issue);
		titleText = (TextView) findViewById(R.id.tv_title);
		
	}
	/**
	 * Not an override; the action is chosen by comparing v by reference with the views from
	 * findViews, and any other view is ignored. Share, read and issues use fields set by bindData,
	 * so they carry null before the first bind.
	 */
	public  void onClick(View v){
		    	
			if(v == shareButton){
			AppUtils.shareApp(TextHelper.shareTitleMessage(title, titleId),TextHelper.readEditionMessage(title, titleId), context);
			// Analytics failures are caught and printed so the share action is not interrupted.
			try {
				AnalyticsHelper.trackEvent("share-title : "+titleId,"clicked", "TitleDescriptionScreen",(long) 0,context);
			} catch (Exception e) {
				e.printStackTrace();
			}
			}
			else if(v == readButton){
				ViewerItem viewerItemObject = ViewerItem.create(titleId, title,  pdfUrl,  pdfName,  description,  "",  type);
				Intent intent = new Intent(context,PdfViewerActivity.class);
				intent.putExtra("document", viewerItemObject);
				context.startActivity(intent);
			}else if(v == issuesButton){
				Intent intent = new Intent(context,VolumeListActivity.class);			    
				intent.putExtra("title_id", titleId);
				intent.putExtra("category", category);
				intent.putExtra("language", language);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				context.startActivity(intent);
			}else if(v == productImage){
				Intent intent = new Intent(context,VolumeDescriptionActivity.class);			    
				intent.putExtra("productObj", product);
				intent.putExtra("category", category);
				intent.putExtra("language", language);
				intent.putExtra("type", type);
				intent.putExtra("title", title);
				startActivity(intent);
				
			}
		}
	
	/**
	 * Runs when the activity handles a configuration change itself rather than being recreated: it
	 * recomputes columns and clears the table, rebinds only when sections already hold data, and
	 * rebuilds the ad container.
	 */
	@Override
	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		DebugLog.debug(tag+" : onConfigurationChanged");
		detectOrientation();
		if(sections != null && !sections.isEmpty())
             bindData();

		resetLayout();
	}
  
	/**
	 * Order matters: context must be set before detectOrientation and loadPromotion read it, and
	 * detectOrientation must set columns before any bindData builds the table.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.home_descriptive);
			
		        context = this;
		        // Screen-tracking failures are caught so they cannot stop the activity from
		        // starting.
		        try {
					AnalyticsHelper.trackScreen("/Home",this);
				} catch (Exception e) {
					e.printStackTrace();
				}
		        findViews();
		        detectOrientation();
		        loadData();
		        loadPromotion();

		    }
	/**
	 * The menu key opens CustomMenuActivity and reports the event as handled; every other key goes
	 * to the default handling.
	 */
	@Override
    public boolean onKeyUp(final int keyCode, final KeyEvent event) {
        boolean status = false;
        if (keyCode == KeyEvent.KEYCODE_MENU) {
        	Intent intent = new Intent(context,CustomMenuActivity.class);
    		context.startActivity(intent);	
        	status = true;
        }else{
        	status = super.onKeyUp(keyCode, event);
        }

        return status;
    }

	@Override
	public void onResume() {
		super.onResume();
		DebugLog.debug(tag+" : onResume");
		resetLayout();
	}

	
	
}

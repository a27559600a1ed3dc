/*
 * Shows the publication's home screen: a vertical list of sections loaded in the background by
 * SectionsLoadTask. Each section is drawn either as a grid of text tiles for its sub-sections or
 * as a grid of thumbnail tiles for its titles. onCreate binds views, computes tile sizes from
 * screen width and orientation, shows a promotion when online and starts the load. The task then
 * stores the sections field and calls renderSections on the main thread. Tapping a tile hands
 * indices to SectionClickListener or TitleClickListener, which read this activity's sections list.
 * On a configuration change sizes are recomputed and the grid redrawn, and the ad strip is rebuilt
 * on each resume.
 */
package com.ralvotor.whitelabel.desgin.newIE;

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
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class Home_newIEActivity extends Activity 
{
    String metaUrl ;
    /**
     * Static, so these sizes are shared by every instance of this activity; updateLayoutMetrics
     * sets them and renderSections reads itemWidth and columnsPerRow.
     */
    private static int itemWidth, columnsPerRow, paddingTop ; 
    private String imageUrl;
    ScrollView contentScroll;
    private LinearLayout contentLayout ;
    RelativeLayout progressLayout;
    ProgressBar progressBar;
    private TextView headerText,titleText,itemText;
    ImageView noFileImage ;
    private ImageButton shareButton;

    /**
     * Self reference through which the load task and the click listeners reach this activity's
     * Context, as activity.activity.
     */
    Home_newIEActivity activity;
    /**
     * Raw list of Section objects; it stays null until SectionsLoadTask stores the loader's
     * result, and the click listeners index into it when a tile is tapped.
     */
    ArrayList sections ;
    private DisplayMetrics metrics;
    /**
     * smallWidth and imageHeight size each thumbnail; imageColumns is the thumbnail count per row
     * in the title view, separate from columnsPerRow used for sub-section tiles.
     */
    private int smallWidth, imageHeight,imageColumns;
    /**
     * Created once in onCreate; an AsyncTask instance can be executed only once, so loadSections
     * must not be called a second time on it.
     */
    private SectionsLoadTask sectionsTask;
    
    private String logTag = "Home_newIEActivity";
    LinearLayout rowLayout;
    TextView noTextView;
    
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
      super.onConfigurationChanged(newConfig);
      DebugLog.debug(logTag + " : onConfigurationChanged" );
      // updateLayoutMetrics also empties contentLayout, so it has to run before renderSections or
      // the old grid would stay under the new one.
      updateLayoutMetrics();
      populateLayout();
      
      // sections is still null while the load is running; in that case the task renders the grid
      // itself once the list arrives.
      if(sections != null && !sections.isEmpty()){
    	  renderSections();
      }
    }
    
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_grid);
        
        // Set first because updateLayoutMetrics, showPromotion and the load task all use
        // this.activity.
        this.activity = this;
        // The task's background loader reads metaUrl, so it must be set before loadSections runs.
        metaUrl = WhiteLabelConfig.publicationMetaUrl;
        bindViews();
        
        // A tracking failure is caught and printed so the rest of the screen setup still runs.
        try {
			AnalyticsHelper.trackScreen("/Home", this);
		} catch (Exception e1) {
			e1.printStackTrace();
		}
        
        sectionsTask = new SectionsLoadTask(this);
        
        //determine columns per row 
        updateLayoutMetrics();
        
        //Show promotion only on startup
        showPromotion();
        // Runs last, after the sizes are known, because the task's progress step calls
        // renderSections, which reads them.
        loadSections();
        
    }
	
	private void showPromotion(){
		// The promotion loads only with a network connection; onCreate is its only caller, so a
		// configuration change does not show it again.
		if(AppUtils.isNetworkAvailable(this.activity)){
			 PromotionManager promotionManager = new PromotionManager();
			 promotionManager.load(getApplicationContext(), this.activity);
		}else {
			DebugLog.info(this.logTag, "Network not available for promotion");
		}
	}
	
	
	private void bindViews(){
		progressBar  = (ProgressBar) this.findViewById(R.id.progress_bar);
        progressLayout = (RelativeLayout) this.findViewById(R.id.RL_progress_bar);
        
        shareButton  = (ImageButton) this.findViewById(R.id.btn_share);
        noFileImage  = (ImageView) this.findViewById(R.id.nofile);
        noTextView   = (TextView) this.findViewById(R.id.notext);
        contentScroll= (ScrollView) this.findViewById(R.id.scroll_content);
        contentLayout = (LinearLayout)findViewById(R.id.content);
        headerText        = (TextView) this.findViewById(R.id.tv_head);
        headerText.setText(WhiteLabelConfig.displayName);
	}
	
	private void updateLayoutMetrics(){
		// Clearing here means every size change starts from an empty grid that renderSections then
		// refills.
		contentLayout.removeAllViews();
        metrics = AppUtils.getDisplayMetrics(this.activity);
        int width = metrics.widthPixels;
        DebugLog.debug(logTag + " screen_width " + width);
        
        int orientation = this.getResources().getConfiguration().orientation; 
        // Portrait example: a 1080 px wide screen gives itemWidth 540 - 30 = 510, two tile and two
        // thumbnail columns, smallWidth 480 and imageHeight 240.
        itemWidth = (width/2)-30;
        columnsPerRow = 2;
        imageColumns = 2;
        
        // Any non-portrait orientation uses three tile columns at half the item width and four
        // thumbnail columns; a 1920 px width gives itemWidth (960 - 30) / 2 = 465 and smallWidth
        // 435.
        if(orientation != Configuration.ORIENTATION_PORTRAIT){
        	columnsPerRow = 3;
        	itemWidth = itemWidth/2;
        	imageColumns = 4;
        }
        
        smallWidth = itemWidth - 30;
        imageHeight = smallWidth/2; 
        paddingTop = itemWidth; 
        
        // Narrow case: a 480 px landscape width gives itemWidth 105 and smallWidth 75, so
        // smallWidth goes back to 105, imageHeight becomes 52 + 20 = 72 and thumbnail columns drop
        // to 3.
        if(smallWidth <= 100){
            smallWidth += 30;
            paddingTop = smallWidth+30;
            imageHeight = (smallWidth/2)+20;
            if(orientation != Configuration.ORIENTATION_PORTRAIT){
            	imageColumns = 3;
            }
        }
        
        
        DebugLog.debug(logTag + " small_width "+smallWidth);
		DebugLog.debug(logTag+" paddingtop "+ paddingTop);
        
        
	}
	
	private void loadSections(){
        sectionsTask.execute();
	}
	
	private void populateLayout(){
		 // Cleared first so each call starts from an empty ad container before showAd fills it.
		 LinearLayout linearLayout = (LinearLayout) this.findViewById(R.id.linearLayout);
		 linearLayout.removeAllViews();
		 
		 AppUtils.showAd(linearLayout, this.activity);
	}
	
	/**
	 * Expects sections to be non-null. Rows are counted with the columnsPerRow or imageColumns
	 * that fill each row, rounding up, and counter == size ends the last row.
	 */
	public void renderSections(){
        for(int i = 0; i < sections.size(); i++)
        {
            contentLayout.setPadding(0, 20, 0, 20);
            // A section with a sub-section list becomes text tiles, otherwise its titles become
            // thumbnails; a non-null but empty sub-section list still takes this branch and draws
            // only the heading.
            if(((Section)sections.get(i)).getSubSections() != null)
            {
                LinearLayout linearhead = new LinearLayout(this.activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                linearhead.setOrientation(LinearLayout.VERTICAL);
                linearParams.setMargins(0,10,0,10);
                linearhead.setLayoutParams(linearParams);

                LinearLayout headlayout = new LinearLayout(this.activity);
                LinearLayout.LayoutParams headparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                headlayout.setLayoutParams(headparams);

                titleText = new TextView(this.activity);
                titleText.setPadding(20, 0, 0, 10);
                titleText.setTextAppearance(this.activity, R.style.CodeFont_black);
                titleText.setText(((Section)sections.get(i)).getName());
                headlayout.addView(titleText);

                linearhead.addView(headlayout);

                //Sub-Section
                int counter = 0;
                // counter is the running index into the sub-sections across all rows, and it is
                // also the position handed to the click listener.
                int size = ((Section)sections.get(i)).getSubSections().size();
                // Example: 7 items with columnsPerRow 2 gives row 4, the last one holding 1 tile;
                // no items give no row.
                int row = ( (size + columnsPerRow - 1) / columnsPerRow);
                for(int j = 0; j < row; j++)
                {
                    LayoutInflater vi = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    rowLayout = new LinearLayout(this.activity);
                    // Every tile row is a fixed 75 px high and matches the parent's width.
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,75);
                    rowParams.setMargins(10, 15, 10, 0);
                    rowLayout.setLayoutParams(rowParams);

                    for(int k = 0; k < columnsPerRow; k++)
                    {
                        LinearLayout item = new LinearLayout(this.activity);
                        LinearLayout.LayoutParams itemlayoutParams = new LinearLayout.LayoutParams(itemWidth,LinearLayout.LayoutParams.FILL_PARENT);
                        itemlayoutParams.gravity = Gravity.CENTER;
                        // With weight 1 each tile also takes an equal share of the row's spare
                        // width, so the tiles of a short last row grow wider.
                        itemlayoutParams.weight = 1;
                        item.setGravity(Gravity.CENTER);

                        // Only tiles after the first in a row get a 10 px left gap.
                        if(k > 0) {
                            itemlayoutParams.setMargins(10, 0, 0, 0);
                        }
                            item.setBackgroundColor(getResources().getColor(R.color.bg_text_head));
                        item.setLayoutParams(itemlayoutParams);

                        itemText = new TextView(this.activity);
                        itemText.setTextAppearance(this.activity, R.style.CodeFont);
                        itemText.setText(((Section)((Section)sections.get(i)).getSubSections().get(counter)).getCategoryName());

                        item.addView(itemText);
                        rowLayout.addView(item);

                        // SectionClickListener takes the position before the section index, the
                        // reverse of TitleClickListener's argument order.
                        item.setOnClickListener(new SectionClickListener(this, counter, i));
                        counter++;
                        // Reaching size ends the inner loop early; the same test after the row is
                        // added ends the outer loop, so a short last row is still added.
                        if(counter == size)
                            break;
                    }

                    linearhead.addView(rowLayout);
                    if(counter == size)
                        break;
                }

                contentLayout.addView(linearhead);
            } else //book view
            {
                LinearLayout linearhead = new LinearLayout(this.activity);
                LinearLayout.LayoutParams linearParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,LinearLayout.LayoutParams.FILL_PARENT);
                linearhead.setOrientation(LinearLayout.VERTICAL);
                linearhead.setGravity(Gravity.CENTER);
                linearParams.setMargins(0,10,0,10);
                linearhead.setLayoutParams(linearParams);

                LinearLayout headlayout = new LinearLayout(this.activity);
                LinearLayout.LayoutParams headparams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
                headparams.gravity = Gravity.LEFT;
                headlayout.setLayoutParams(headparams);

                TextView titleView = new TextView(this.activity);
                titleView.setPadding(20, 0, 0, 10);
                titleView.setTextAppearance(this.activity, R.style.CodeFont_black);
                titleView.setText(((Section)sections.get(i)).getName());
                headlayout.addView(titleView);

                linearhead.addView(headlayout);

                //Section
                int counter = 0;
                // getTitles must return a list here, since this branch is taken only when
                // getSubSections was null.
                int size = ((Section)sections.get(i)).getTitles().size();
                // Example: 5 titles with imageColumns 4 give (5 + 3) / 4 = 2 rows, the second
                // holding one thumbnail.
                int row = ( (size + imageColumns - 1) / imageColumns);
                for(int j = 0; j < row; j++)
                {
                    LayoutInflater vi = (LayoutInflater) this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

                    rowLayout = new LinearLayout(this.activity);
                    LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);

                    rowParams.setMargins(0, 5, 0, 0);

                    rowLayout.setLayoutParams(rowParams);
                    rowLayout.setGravity(Gravity.CENTER);

                    for(int k = 0; k < imageColumns; k++)
                    {
                        // Inflated with no parent, so the row gives the tile default layout params
                        // when addView attaches it.
                        View item = vi.inflate(R.layout.half_image_view, null);

                        TextView txt = (TextView) item.findViewById(R.id.title);
                        ImageView img = (ImageView)item.findViewById(R.id.image);
                        RelativeLayout layout = (RelativeLayout) item.findViewById(R.id.RL_image);

                        item.setPadding(15, 15, 15, 0);

                        txt.setText(((Volume)((Section)sections.get(i)).getTitles().get(counter)).getName());
                        imageUrl = ((Volume)((Section)sections.get(i)).getTitles().get(counter)).getThumbPath();

                        // The image view's existing layout params are resized in place, so the
                        // layout must supply them; requestLayout applies the new size.
                        img.getLayoutParams().width = smallWidth;
                        img.getLayoutParams().height = imageHeight;
                        img.requestLayout();

                        AQuery imgLoader = new AQuery(img);
                        // A thumb path equal to the string "false" skips loading; any other path
                        // is fetched by AQuery with its memory and file cache flags set.
                        if(!"false".equals(imageUrl))
                            imgLoader.id(img).image(imageUrl, true, true);

                        rowLayout.addView(item);
                        // The listener keeps only the two indices and looks the title up in
                        // sections when tapped.
                        item.setOnClickListener(new TitleClickListener(this, i, counter));
                        counter++;
                        if(counter == size)
                            break;
                    }

                    linearhead.addView(rowLayout);
                    if(counter == size)
                        break;
                }

                contentLayout.addView(linearhead);
            }
        }
	}
	
    @Override
    public void onResume() 
    {
      super.onResume(); 
      DebugLog.debug( logTag+" : onResume" );
      // Also runs on the first resume, right after onCreate, so the ad strip is filled once the
      // screen starts.
      populateLayout();
    }
    
    public void onClick(View v) 
    {
    	// Matched by identity against the header's share button; any other view passed in is
    	// ignored.
    	if (v == shareButton) 
		{
			AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), activity);
			try {
				// A tracking failure is printed and caught, so it cannot undo the share that has
				// already started.
				AnalyticsHelper.trackEvent("share-publisher : "+ WhiteLabelConfig.publicationId ,
						"clicked", "HomeScreen", (long)0, this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
    }
    
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
	    
    	boolean result;
    	// The Menu key opens CustomMenuActivity and returns true to consume the event; every other
    	// key gets the default handling.
    	if(keyCode == KeyEvent.KEYCODE_MENU) {
	    	Intent in = new Intent(activity , CustomMenuActivity.class);
	    	activity.startActivity(in);
	    	result = true; 
    	}else{
    		result  = super.onKeyUp(keyCode, event);
    	}
    	return result;
    }
	
}

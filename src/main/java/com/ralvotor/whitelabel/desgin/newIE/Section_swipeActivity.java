/*
 * Shows the sub-sections of one Section as swipeable pages with a tab strip. onCreate reads the
 * Section and the tapped position from the extras written by SectionClickListener and stores the
 * grid column count in the static TitleGridLayout.numColumns. It then fills sectionNames and
 * builds the SectionPagerAdapter, which reads sectionNames and subSection from this activity to
 * make each page. On a configuration change the column count is stored again and the adapter is
 * notified, so every page is rebuilt. The ad strip is refilled on resume and on configuration
 * change.
 */
package com.ralvotor.whitelabel.desgin.newIE;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.desgin.sectionswipe.TitleGridLayout;
import com.ralvotor.whitelabel.helper.AnalyticsHelper;
import com.ralvotor.whitelabel.helper.AppUtils;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.logging.DebugLog;
import com.ralvotor.whitelabel.viewpagerindicator.TabPageIndicator;

import java.util.ArrayList;

public class Section_swipeActivity extends FragmentActivity {
	
	String logTag = "Home_ScrollActivity";
	Section subSection;
	private int startPosition;
	 
	 private String sectionTitle ;
	 
	 private ViewPager viewPager;
	 private TabPageIndicator indicator;
	 private DisplayMetrics metrics;
	 private ImageButton shareButton;  
	 /**
	  * Tab labels in sub-section order; the adapter's page count and titles come from this list,
	  * so it must be filled before the adapter is set.
	  */
	 ArrayList sectionNames = new ArrayList();
	 private TextView headerText;
	 
	 Section_swipeActivity activity;
	
	 SectionPagerAdapter adapter;
	
	 private void findViews(){
		 viewPager = (ViewPager)findViewById(R.id.viewpager);
	     indicator = (TabPageIndicator)findViewById(R.id.indicator);
	     shareButton  = (ImageButton) this.findViewById(R.id.btn_share);
	     headerText        = (TextView) this.findViewById(R.id.tv_head);
	     headerText.setText(WhiteLabelConfig.displayName);
	 }
	 
	 private void updateColumns(){
		 metrics = AppUtils.getDisplayMetrics(this.activity);
	     int width = metrics.widthPixels;
	     int numColumns = AppUtils.getGridColumnsHighDensity(width); 
	     DebugLog.debug(logTag+" : detectorientation col "+  numColumns);
    	    // A static field, so the value applies to every TitleGridLayout; the first call, from
    	    // onCreate, runs before the adapter exists and only stores it.
    	    TitleGridLayout.numColumns = numColumns;
  	        if(adapter != null){
  	        	DebugLog.debug(logTag+" : notifyDataSetChanged");
  	        	adapter.notifyDataSetChanged();
  	        }
	 }
	 
	 private void populateLayout(){
		 LinearLayout linearLayout = (LinearLayout)findViewById(R.id.linearLayout);
		 linearLayout.removeAllViews();
		 
		 AppUtils.showAd(linearLayout, this.activity);
	}
	 
	 private void setupPager(){
		 
	     indicator.setVisibility(View.GONE);
		 viewPager.setVisibility(View.GONE);
		 
		 indicator.setVisibility(View.VISIBLE);
		 viewPager.setVisibility(View.VISIBLE);
		 
		 // Names are appended without clearing, so setupPager must run once per activity; onCreate
		 // is its only caller.
		 int tabSize = subSection.getSubSections().size();
		 
		 for(int i = 0 ; i < tabSize ; i++){
			 sectionNames.add(((Section)subSection.getSubSections().get(i)).getCategoryName());
		 }
		 
		 adapter = new SectionPagerAdapter(this, getSupportFragmentManager());
	     viewPager.setAdapter(adapter);
	     
	     // The indicator is bound to the pager before the tab the user tapped is selected.
	     indicator.setViewPager(viewPager);
	     indicator.setCurrentItem(startPosition);
     }
	 
     @Override
     public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_scroll);
        this.activity = this;
        
        DebugLog.debug(logTag+" : onCreate");
        
        // Needs the extras bundle; without it, or with a position outside the sub-section list,
        // onCreate throws.
        Bundle param = getIntent().getExtras();
	    subSection = (Section) param.getSerializable("subSection_lists");
	    startPosition = param.getInt("position");
	    sectionTitle = ((Section)subSection.getSubSections().get(startPosition)).getCategoryName();
	    
	    try {
				AnalyticsHelper.trackScreen("/Secion_swipe",this);
			} catch (Exception e) {
				e.printStackTrace();
		}
	    
	    findViews();
	    updateColumns();
	    
	    setupPager();
        
    }
    
    @Override
    public void onConfigurationChanged(Configuration newConfig){
      super.onConfigurationChanged(newConfig);
      DebugLog.debug(logTag+" : onConfigurationChanged");
      updateColumns();
      populateLayout();
    }
    
	@Override
	public void onResume() {
		DebugLog.debug(logTag+" : onResume");
		populateLayout();
         super.onResume();
    }
	
	public void onClick(View v) {
		if (v == shareButton) {
			AppUtils.shareApp(TextHelper.shareMessage(), TextHelper.readMessage(), activity);
			try {
				AnalyticsHelper.trackEvent("share-publisher : "+ WhiteLabelConfig.publicationId ,
						"clicked", "Home_ScrollScreen", (long)0, this.activity);
			} catch (Exception e) {
				e.printStackTrace();
			}	
		}
	}
    
}

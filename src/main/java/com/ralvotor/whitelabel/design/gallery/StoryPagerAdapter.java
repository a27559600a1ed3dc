package com.ralvotor.whitelabel.design.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

/**
 * Pager adapter over the loaded issues; each page view comes from GalleryPageFactory. The list is
 * shared with the activity, so additions must be followed by notifyDataSetChanged.
 */
public class StoryPagerAdapter extends PagerAdapter {

    private Context context;
    private GalleryPageFactory storyView;
    private ArrayList stories;
    private View view;
    private ViewPager pager;
    public int finishCount = 0;

    public StoryPagerAdapter(Context context, ArrayList stories, ViewPager pager) {
        this.context = context;
        this.stories = stories;
        this.pager = pager;
    }

    @Override
    public void startUpdate(View arg0) {
    }

    @Override
    public void destroyItem(View arg0, int arg1, Object arg2) {
        // The object returned by instantiateItem is the page view itself, so it can be removed
        // directly.
        DebugLog.verbose("ViewPager","destroyItem :: called on position "+arg1);
        ((ViewPager) arg0).removeView((View) arg2);
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == ((View) arg1);
    }

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public void restoreState(Parcelable arg0, ClassLoader arg1) {
    }

    /**
     * No state is saved, so pages are recreated from the list after a restore.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public Object instantiateItem(View arg0, int position) {
        DebugLog.debug("com.ralvotor.whitelabel.AwesomePagerClass : instantiateItem mstoryLists " + this.stories.size());
        storyView = new GalleryPageFactory(this.context, this.stories, position, pager, this);
        view = storyView.createPageView();
        ((ViewPager) arg0).addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always rebuilt when the data set changes
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(View view){
        // Counts every update pass the pager completes; the count is never reset.
        finishCount++;
    }
}

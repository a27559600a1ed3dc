/*
 * Pager adapter over the list of volumes. It builds one page view per position through
 * GalleryPageFactory and removes the view again when the pager discards it. getItemPosition always
 * answers POSITION_NONE, so every notifyDataSetChanged, such as after loadMoreContent appends
 * volumes, destroys and rebuilds all live pages.
 */
package com.ralvotor.whitelabel.design.gallery;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.ralvotor.whitelabel.logging.DebugLog;

import java.util.ArrayList;

public class StoryPagerAdapter extends PagerAdapter {

    private Context context;
    private GalleryPageFactory pageFactory;
    /**
     * getCount reads this list's size on each call, so items added to it count once
     * notifyDataSetChanged is called.
     */
    private ArrayList stories;
    private View view;
    private ViewPager pager;
    /**
     * Incremented once per finishUpdate, which the pager calls at the end of each update pass.
     */
    public int finishCount = 0;

    public StoryPagerAdapter(Context context, ArrayList stories, ViewPager pager) {
        this.context = context;
        this.stories = stories;
        this.pager = pager;
    }

    @Override
    public void startUpdate(View container) {
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        DebugLog.verbose("ViewPager","destroyItem :: called on position "+position);
        ((ViewPager) container).removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public int getCount() {
        return stories.size();
    }

    @Override
    public void restoreState(Parcelable state, ClassLoader loader) {
    }

    @Override
    public Parcelable saveState() {
        return null;
    }

    /**
     * The new view is inserted at child index 0 and returned as its own key. isViewFromObject
     * matches that key by identity, and destroyItem removes it.
     */
    @Override
    public Object instantiateItem(View container, int position) {
        DebugLog.debug("com.ralvotor.whitelabel.AwesomePagerClass : instantiateItem mstoryLists " + this.stories.size());
        pageFactory = new GalleryPageFactory(this.context, this.stories, position, pager, this);
        view = pageFactory.createPageView();
        ((ViewPager) container).addView(view, 0);
        return view;
    }

    @Override
    public int getItemPosition(Object object) {
        // Pages are always rebuilt when the data set changes
        return POSITION_NONE;
    }

    @Override
    public void finishUpdate(View view){
        finishCount++;
    }
}

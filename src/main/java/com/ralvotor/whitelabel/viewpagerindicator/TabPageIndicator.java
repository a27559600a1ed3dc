/*
 * Keeps the strip and the pager in step along two paths. A tap goes through setCurrentItem to the
 * pager and to selectTab. Page changes made in the pager come back through onPageSelected.
 * selectTab recolours every tab and scrolls the chosen one toward the middle, and selectedIndex
 * remembers the choice for onLayout.
 */
package com.ralvotor.whitelabel.viewpagerindicator;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable strip of tabs over a ViewPager, one tab per page title. Tapping a tab selects its
 * page, and the selected tab follows the pager. setViewPager makes the indicator the pager's
 * OnPageChangeListener and builds the tabs from the pager's current adapter, so it is called
 * again after a new adapter is set.
 */
public class TabPageIndicator extends HorizontalScrollView implements
		ViewPager.OnPageChangeListener, View.OnClickListener {

	private static final int SELECTED_BACKGROUND = Color.rgb(0x1e, 0x5a, 0x96);
	private static final int SELECTED_TEXT = Color.WHITE;
	private static final int TAB_BACKGROUND = Color.rgb(0xe6, 0xe6, 0xe6);
	private static final int TAB_TEXT = Color.rgb(0x33, 0x33, 0x33);

	private LinearLayout tabLayout;
	private ViewPager viewPager;
	private int selectedIndex;

	public TabPageIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		setHorizontalScrollBarEnabled(false);
		tabLayout = new LinearLayout(context);
		// The single child a HorizontalScrollView allows; the tabs sit in a row inside it.
		addView(tabLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
	}

	public void setViewPager(ViewPager pager) {
		viewPager = pager;
		// setOnPageChangeListener keeps only one listener, so this replaces any listener set on
		// the pager before.
		pager.setOnPageChangeListener(this);
		// Old tabs are dropped, so calling this again rebuilds the strip instead of adding to it.
		tabLayout.removeAllViews();
		PagerAdapter adapter = pager.getAdapter();
		// 12 dp converted to pixels, for example 24 px at density 2.0. The vertical padding is
		// half of that.
		int padding = (int) (12 * getResources().getDisplayMetrics().density);
		for (int i = 0; i < adapter.getCount(); i++) {
			TextView tab = new TextView(getContext());
			tab.setText(adapter.getPageTitle(i));
			tab.setGravity(Gravity.CENTER);
			tab.setPadding(padding, padding / 2, padding, padding / 2);
			// Each tab carries its index in its tag, so one click listener serves every tab.
			tab.setTag(Integer.valueOf(i));
			tab.setOnClickListener(this);
			tabLayout.addView(tab, new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
		}
		selectTab(pager.getCurrentItem());
	}

	public void setCurrentItem(int item) {
		// When the page actually changes, the pager also calls onPageSelected, so selectTab can
		// run twice for one tap with the same result.
		viewPager.setCurrentItem(item);
		selectTab(item);
	}

	private void selectTab(int item) {
		selectedIndex = item;
		for (int i = 0; i < tabLayout.getChildCount(); i++) {
			TextView tab = (TextView) tabLayout.getChildAt(i);
			tab.setSelected(i == item);
			tab.setBackgroundColor(i == item ? SELECTED_BACKGROUND : TAB_BACKGROUND);
			tab.setTextColor(i == item ? SELECTED_TEXT : TAB_TEXT);
		}
		scrollToTab(item, true);
	}

	private void scrollToTab(int item, boolean smooth) {
		View tab = tabLayout.getChildAt(item);
		// Gives null for an index past the last tab, or before any tabs exist, and then nothing
		// scrolls.
		if (tab == null) {
			return;
		}
		// Centres the tab: a tab at left 600, 120 wide, in a 480-wide strip gives x = 600 - 180 =
		// 420. The scroll view clamps a negative x near the start to 0.
		int x = tab.getLeft() - (getWidth() - tab.getWidth()) / 2;
		if (smooth) {
			smoothScrollTo(x, 0);
		} else {
			scrollTo(x, 0);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		// Tabs selected before the first layout had no place yet.
		if (changed) {
			// Jumps without animation, so the tab is already in place on first show.
			scrollToTab(selectedIndex, false);
		}
	}

	@Override
	public void onClick(View tab) {
		setCurrentItem(((Integer) tab.getTag()).intValue());
	}

	@Override
	public void onPageSelected(int position) {
		selectTab(position);
	}

	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}
}

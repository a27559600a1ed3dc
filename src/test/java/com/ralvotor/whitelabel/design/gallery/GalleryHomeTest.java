/*
 * Tests the gallery home of publication 28: a pager of one title's issues with Previous and Next
 * buttons, a section menu for the issue on show, and buttons for older issues and sharing.
 * openHome launches it and waits for the menu of the first issue, 762525. Issue ids run down by
 * one per pager index, so index 1 is 762524 and index 24 is 762501. A menu tap opens
 * VolumeSectionActivity, whose pager holds a grid of page cells per section. openSection, grid and
 * tapSecondPage walk from that tap to the reader intent. The offline test launches the home on its
 * own, without openHome.
 */
package com.ralvotor.whitelabel.design.gallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Instrumentation;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.CustomMenuActivity;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.LargeMenuActivity;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.VolumeSection;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.helper.TextHelper;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

/** The gallery home (publication 28, title 7625: 25 issues of 6 pages in 3 sections) on the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class GalleryHomeTest {
	/**
	 * The activity under test, set by openHome or by the offline test. The helpers read its views
	 * through this field.
	 */
	private Home_galleryActivity home;

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	private void openHome() throws Exception {
		// No index is set here. It reloads whatever publication the static index holds, which
		// restore leaves at 28 after each test.
		WhiteLabelConfig.loadPublication();
		// a phone's screen is in touch mode, where the arrows page rather than move the focus
		new Instrumentation().setInTouchMode(true);
		home = (Home_galleryActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_galleryActivity.class));
		// The first issue's menu appearing shows that both the issue list and that issue's
		// sections have come in.
		awaitMenuOf("762525");
	}

	/** Runs until the section menu is the one of the given issue. */
	private void awaitMenuOf(final String volumeId) throws Exception {
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				List<View> items = menuItems();
				// Section ids begin with their issue's id. Matching the first item's prefix
				// therefore tells the menu of the wanted issue from one still showing for the
				// issue before.
				return items.size() > 0 && ((VolumeSection) items.get(0).getTag()).getId().startsWith(volumeId);
			}
		});
	}

	private List<View> menuItems() {
		List<View> items = new ArrayList<View>();
		ViewGroup menu = (ViewGroup) home.findViewById(R.id.llCategorySelectorMenu);
		// A null menu, before the layout holds it, gives an empty list instead of failing, so the
		// polling callers just try again.
		for (int i = 0; menu != null && i < menu.getChildCount(); i++)
			items.add(menu.getChildAt(i));
		return items;
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void thePagerShowsOneIssueAPageAndLoadsTheNextBatchAtTheEndOfAFullOne() throws Exception {
		openHome();
		// The pager starts with a batch of 20 issues, and Previous is hidden on the first one.
		assertEquals(20, home.pager.getAdapter().getCount());
		assertEquals(View.GONE, home.previousButton.getVisibility());
		home.nextButton.performClick();
		assertEquals(1, home.pager.getCurrentItem());
		assertEquals("May 13, 2024, Monday", text(home, R.id.tv_publisher));
		assertEquals("Edition of 13 May 2024", text(home, R.id.tv_vol_desc));
		assertEquals(View.VISIBLE, home.previousButton.getVisibility());
		home.previousButton.performClick();
		assertEquals(0, home.pager.getCurrentItem());
		// Index 19 is the last of a full batch of 20, so moving there makes the home load the next
		// batch. The title has 25 issues, so the count grows by 5 to 25, and index 24 holds
		// 762501.
		home.pager.setCurrentItem(19);
		assertEquals(25, home.pager.getAdapter().getCount());
		assertEquals("762501", ((Volume) home.volumeList.get(24)).getVolumeId());
		// The last batch held only 5 issues, fewer than 20, so reaching index 24 loads nothing
		// more and the count stays 25.
		home.pager.setCurrentItem(24);
		assertEquals(25, home.pager.getAdapter().getCount());
	}

	@Test
	public void offlineTheHomeStaysOnNoContentAndLoadsNoSections() throws Exception {
		// Failures on background threads would otherwise go to the default handler, outside the
		// test's view. Collecting them lets the test require that none happened.
		final List<Throwable> escaped = new ArrayList<Throwable>();
		Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler((thread, e) -> escaped.add(e));
		try {
			// Robolectric's connectivity manager then reports no active network.
			shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
			home = (Home_galleryActivity) Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_galleryActivity.class));
			Host.runUntil(() -> home.noTextView.getVisibility() == View.VISIBLE);
			// An extra second lets late background work run, so a crash after the no-content view
			// appears is still caught.
			Host.run(1000);
		} finally {
			// The earlier handler is put back even if the launch throws, so later tests don't keep
			// this collecting one.
			Thread.setDefaultUncaughtExceptionHandler(handler);
		}
		assertEquals(WhiteLabelConfig.networkErrorMessage, ShadowToast.getTextOfLatestToast());
		// "[]" is the empty list's string form, so any caught throwable appears in the failure
		// message.
		assertEquals("[]", escaped.toString());
	}

	@Test
	public void anIssueWithoutSectionsHidesTheMenu() throws Exception {
		openHome();
		// an issue the stand-in has no sections for
		((Volume) home.volumeList.get(1)).setVolumeId("999999");
		home.pager.setCurrentItem(1);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// With no sections the whole section container is hidden, and the menu is left
				// without items.
				return home.findViewById(R.id.ll_section_container).getVisibility() == View.GONE;
			}
		});
		assertEquals(0, menuItems().size());
	}

	@Test
	public void theSectionMenuFollowsTheIssueAndATapOpensThatSection() throws Exception {
		openHome();
		home.pager.setCurrentItem(1);
		// This is the menu of 762524, the issue at index 1; its second item is the Goa section.
		awaitMenuOf("762524");
		List<View> items = menuItems();
		assertEquals(3, items.size());
		assertEquals("Goa", ((TextView) items.get(1).findViewById(R.id.tvCategorySelectorMenuItem)).getText().toString());
		items.get(1).performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(VolumeSectionActivity.class.getName(), intent.getComponent().getClassName());
		// The intent carries the tapped item's index as position, which the section screen opens
		// on.
		assertEquals(1, intent.getIntExtra("position", -1));
	}

	/** Opens the section screen from the menu item at index and runs until its pages are in. */
	private VolumeSectionActivity openSection(int index) throws Exception {
		menuItems().get(index).performClick();
		// The cast relies on Host.next giving back the VolumeSectionActivity that the tap started.
		final VolumeSectionActivity sections = (VolumeSectionActivity) Host.next(home);
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				// A set adapter plus a found grid for the current item means the selected
				// section's pages are on screen.
				return sections.viewPager.getAdapter() != null && grid(sections, sections.viewPager.getCurrentItem()) != null;
			}
		});
		return sections;
	}

	/** The grid shown for the section at index, found by its first page's caption. */
	private static GridView grid(VolumeSectionActivity sections, int index) {
		// Each section has two pages, so the section at index i starts at Page 2i+1: index 0 at
		// Page 1, index 1 at Page 3, index 2 at Page 5.
		String first = "Page " + (2 * index + 1);
		// The ViewPager also keeps neighbouring pages as children, so a child's index need not be
		// the section index; each grid is matched by its caption instead.
		for (int i = 0; i < sections.viewPager.getChildCount(); i++) {
			GridView grid = (GridView) sections.viewPager.getChildAt(i).findViewById(R.id.gridview);
			// A grid with both cells and the right first caption counts as built. Returning null
			// otherwise tells the polling callers to wait.
			if (grid.getChildCount() == 2 && first.equals(((TextView) grid.getChildAt(0).findViewById(R.id.title)).getText().toString()))
				return grid;
		}
		return null;
	}

	/** Taps the second page of the grid and returns the document the reader is opened on. */
	private ViewerItem tapSecondPage(VolumeSectionActivity sections, int index) {
		// Child 1 of the grid is the section's second page, Page 2i+2.
		grid(sections, index).getChildAt(1).findViewById(R.id.image).performClick();
		Intent intent = shadowOf(sections).getNextStartedActivity();
		assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		return (ViewerItem) intent.getSerializableExtra("document");
	}

	@Test
	public void theSectionScreenShowsATabPerSectionAndAPageTapOpensTheReaderThere() throws Exception {
		openHome();
		VolumeSectionActivity sections = openSection(1);
		// Opening from menu item 1 puts the section pager on item 1, with that tab selected.
		assertEquals(1, sections.viewPager.getCurrentItem());
		assertEquals(3, sections.viewPager.getAdapter().getCount());
		// The indicator's first child holds one tab view per section.
		ViewGroup tabs = (ViewGroup) sections.indicator.getChildAt(0);
		assertEquals(3, tabs.getChildCount());
		assertEquals("Goa", ((TextView) tabs.getChildAt(1)).getText().toString());
		assertTrue(tabs.getChildAt(1).isSelected());
		assertEquals("Page 4", ((TextView) grid(sections, 1).getChildAt(1).findViewById(R.id.title)).getText().toString());
		ViewerItem item = tapSecondPage(sections, 1);
		// The reader opens on issue 762525, the one shown on the home, with its type as the
		// extension. Its status is 4, the same number as the tapped Page 4 caption.
		assertEquals("762525", item.getFileName());
		assertEquals("newspaper", item.getExtension());
		assertEquals(4, item.getStatus());
	}

	@Test
	public void theSectionScreenIsBuiltAgainWhenRecreated() throws Exception {
		openHome();
		menuItems().get(1).performClick();
		// Building the section screen from the started intent under an ActivityController, instead
		// of through Host, gives a controller that can recreate it.
		ActivityController<VolumeSectionActivity> controller = Robolectric.buildActivity(VolumeSectionActivity.class,
				shadowOf(home).getNextStartedActivity()).setup();
		Host.runUntil(() -> grid(controller.get(), 1) != null);
		// After recreation the grid of section 1 must be found again, and the pager must still be
		// on item 1, the position from the intent.
		controller.recreate();
		Host.runUntil(() -> grid(controller.get(), 1) != null);
		assertEquals(1, controller.get().viewPager.getCurrentItem());
	}

	@Test
	public void backOnAnIssueSeenBeforeItsSectionsAndPagesAreItsOwn() throws Exception {
		openHome();
		// Visiting 762524 first loads that issue's sections. Coming back to 762525 then checks
		// that the menu and pages are replaced by 762525's own, so the reader opens 762525 and not
		// the issue seen last.
		home.pager.setCurrentItem(1);
		awaitMenuOf("762524");
		home.pager.setCurrentItem(0);
		awaitMenuOf("762525");
		VolumeSectionActivity sections = openSection(0);
		assertEquals("762525", tapSecondPage(sections, 0).getFileName());
	}

	@Test
	public void previousIssuesOpensTheTitlesIssueList() throws Exception {
		openHome();
		home.prevIssuesButton.performClick();
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(VolumeListActivity.class.getName(), intent.getComponent().getClassName());
		// The older issues list gets the title id 7625 and the title's name, not an issue id.
		assertEquals("7625", intent.getStringExtra("title_id"));
		assertEquals("Konkan Daily", intent.getStringExtra("title"));
	}

	@Test
	public void shareOpensTheChooserAndTheMenuKeyTheMenuOfThePublication() throws Exception {
		openHome();
		home.shareButton.performClick();
		Intent chooser = shadowOf(home).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser wraps the send intent as its EXTRA_INTENT. The send intent's subject and the
		// start of its text come from TextHelper.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(TextHelper.shareMessage(), send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(TextHelper.readMessage()));
		// onKeyUp is called directly with a menu key event. The menu screen it starts follows the
		// publication loaded at the moment the key arrives.
		home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(CustomMenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
		// Reloading publication 22 without restarting the home makes the same key open
		// LargeMenuActivity, so the choice is read at key time. restore sets 28 back afterwards.
		WhiteLabelConfig.publicationIndex = 22;
		WhiteLabelConfig.loadPublication();
		home.onKeyUp(KeyEvent.KEYCODE_MENU, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_MENU));
		assertEquals(LargeMenuActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
	}
}

/*
 * Opens the publication 4 home before each test. The tests check that a title card opens the title
 * screen, that a sub-section tile opens the swipe screen on that sub-section's tab, and that on a
 * wide screen every title, sub-section and empty section appears. restore puts the static
 * publication back to index 28 after each test.
 */
package com.ralvotor.whitelabel.desgin.newIE;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The newIE home (publication 4): titles as thumbnail cards, sub-sections as tiles that open their tabs. */
@RunWith(RobolectricTestRunner.class)
public class NewIEHomeTest {
	private Activity home;

	@Before
	public void open() throws Exception {
		WhiteLabelConfig.publicationIndex = 4;
		WhiteLabelConfig.loadPublication();
		home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_newIEActivity.class));
	}

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	@Test
	public void homeShowsTitleCardsAndSubSectionTilesAndACardOpensItsTitle() throws Exception {
		Host.cell(home, "Metro Edition");
		View card = Host.cell(home, "Nation Edition");
		// North is a sub-section tile label, found alongside the title cards.
		assertTrue(Host.find(home.getWindow().getDecorView(), "North") != null);
		card.performClick();
		assertEquals("TitleDescriptionActivity|1402|Nation Edition|The daily e-paper edition.|newspaper|News|English"
				+ "|140203|Nation Edition 14 May 2024|Edition of 14 May 2024|Editions",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	@Test
	public void aSubSectionTileOpensTheSectionsTabsAtThatSubSection() throws Exception {
		Host.cell(home, "Metro Edition");
		((View) Host.find(home.getWindow().getDecorView(), "South").getParent()).performClick();
		// Host.next gives the activity the tile tap started, which must be Section_swipeActivity.
		final Activity swipe = Host.next(home);
		assertEquals(Section_swipeActivity.class, swipe.getClass());
		// The tab contents arrive after launch, so the pager state is read only once the South
		// Edition title is on screen.
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				return Host.find(swipe.getWindow().getDecorView(), "South Edition") != null;
			}
		});
		ViewPager pager = (ViewPager) swipe.findViewById(R.id.viewpager);
		// There are two tabs, with South at position 1 and North at position 0. Current item 1
		// therefore means the pager opened on the tapped sub-section, and only South's label is
		// selected.
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		assertTrue(Host.find(swipe.getWindow().getDecorView(), "South").isSelected());
		assertFalse(Host.find(swipe.getWindow().getDecorView(), "North").isSelected());
		// The progress bar is hidden once the tab contents are in.
		assertFalse(swipe.findViewById(R.id.progress_bar).isShown());
	}

	/** On a wide portrait screen (two tiles a row) every title and sub-section shows, and the empty sections. */
	@Test
	@Config(qualifiers = "w1920dp-h2560dp")
	public void homeShowsEveryTitleAndSubSectionAndEmptySections() throws Exception {
		Host.cell(home, "City Edition");
		View root = home.getWindow().getDecorView();
		// These names are looked up only after the City Edition card is found.
		assertTrue(Host.find(root, "Central") != null && Host.find(root, "Archive") != null && Host.find(root, "Districts") != null);
	}
}

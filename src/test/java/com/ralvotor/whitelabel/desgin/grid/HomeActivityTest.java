package com.ralvotor.whitelabel.desgin.grid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The grid home (publication 1): thumbnail rows of titles, tiles of sub-sections, and the sub-sections' title list. */
@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {
	/**
	 * Set by tapTile, so each test can read the activity that the tile started.
	 */
	private Activity home;

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	/** The home with its thumbnails in; taps the tile of the given sub-section. */
	private void tapTile(String subSection) throws Exception {
		WhiteLabelConfig.publicationIndex = 1;
		WhiteLabelConfig.loadPublication();
		home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), HomeActivity.class));
		Host.cell(home, "Coast Edition");
		((View) Host.find(home.getWindow().getDecorView(), subSection).getParent()).performClick();
	}

	@Test
	public void showsTitleThumbnailsAndSubSectionTilesThatOpenTheirScreens() throws Exception {
		tapTile("Lifestyle");
		Intent list = shadowOf(home).getNextStartedActivity();
		assertEquals(TitleListActivity.class.getName(), list.getComponent().getClassName());
		// Lifestyle's tile sends position 1, its zero-based index among the sub-sections, and the
		// list uses it to pick the sub-section to scroll to.
		assertEquals(1, list.getIntExtra("position", -1));
		View root = home.getWindow().getDecorView();
		assertTrue(Host.find(root, "Editions") != null && Host.find(root, "Supplements") != null && Host.find(root, "City") != null);
		Host.cell(home, "Coast Edition").performClick();
		assertEquals("TitleDescriptionActivity|1102|Coast Edition|The daily e-paper edition.|newspaper|News|Gujarati"
				+ "|110203|Coast Edition 14 May 2024|Edition of 14 May 2024|Editions",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	@Test
	public void titleListShowsEachSubSectionScrolledToTheTappedOneAndATitleOpensIt() throws Exception {
		tapTile("Lifestyle");
		Activity titles = Host.next(home);
		View cell = Host.cell(titles, "Lifestyle Supplement");
		Host.cell(titles, "City Supplement");
		assertTrue(Host.find(titles.getWindow().getDecorView(), "City") != null);
		// a device gives the window focus after the first layout, and draws the frames of the smooth scroll
		titles.onWindowFocusChanged(true);
		final View scroll = titles.findViewById(R.id.scroll_content);
		// Each computeScroll call advances the smooth scroll by one step. A scrollY above 0 shows
		// that the list moved toward the tapped sub-section instead of staying at the top.
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				scroll.computeScroll();
				return scroll.getScrollY() > 0;
			}
		});
		cell.performClick();
		assertEquals("TitleDescriptionActivity|1104|Lifestyle Supplement|The daily e-paper edition.|newspaper|Lifestyle|Gujarati"
				+ "|110403|Lifestyle Supplement 14 May 2024|Edition of 14 May 2024|Lifestyle",
				Host.titleExtras(shadowOf(titles).getNextStartedActivity()));
	}

	/**
	 * On a wide portrait screen (two tiles a row) every sub-section tile shows, a section without
	 * sub-sections shows its name, and a sub-section without titles opens the list.
	 */
	@Test
	@Config(qualifiers = "w1920dp-h2560dp")
	public void everySubSectionShowsAndEmptyOnesDoNoHarm() throws Exception {
		// Archive is the sub-section without titles, and its tile must still start the list.
		tapTile("Archive");
		assertTrue(Host.find(home.getWindow().getDecorView(), "Districts") != null);
		Activity titles = Host.next(home);
		// City Supplement is found even though Archive was tapped, so the list holds every
		// sub-section and not only the tapped one.
		Host.cell(titles, "City Supplement");
		assertTrue(Host.find(titles.getWindow().getDecorView(), "Archive") != null);
	}
}

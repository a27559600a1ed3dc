/*
 * Checks the two homes of this design, each opened by setting a publication index and launching
 * its activity. The titles of one section appear as text tiles with no picture, and the others
 * appear as cards located through Host.cell. Tapping a card or tile starts the title screen.
 * Host.titleExtras joins that screen's extras into one string, which is compared with a
 * pipe-separated expected value. The publication is static, so restore reloads index 28 after each
 * test.
 */
package com.ralvotor.whitelabel.desgin.dinamani;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The two Dinamani homes on the stand-in: a named section as text tiles, the others as thumbnail cards. */
@RunWith(RobolectricTestRunner.class)
public class DinamaniHomeTest {

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	/**
	 * The publication is reloaded before launch so the home reads the fields of the given index.
	 */
	private static Activity open(int publication, Class<? extends Activity> home) throws Exception {
		WhiteLabelConfig.publicationIndex = publication;
		WhiteLabelConfig.loadPublication();
		return Host.launch(new Intent(RuntimeEnvironment.getApplication(), home));
	}

	/** The text tile of the caption: no picture in it. */
	private static View tile(Activity home, String caption) {
		// The caption's parent is the tile. Finding no R.id.image view in it is what tells a text
		// tile from a card.
		View tile = (View) Host.find(home.getWindow().getDecorView(), caption).getParent();
		assertNull(tile.findViewById(R.id.image));
		return tile;
	}

	@Test
	public void dinamaniShowsNewspaperTilesAndSupplementCardsAndACardOpensItsTitle() throws Exception {
		Activity home = open(3, Home_DinamaniActivity.class);
		View card = Host.cell(home, "Tamil Sunday");
		tile(home, "Tamil Daily North");
		tile(home, "Tamil Daily South");
		assertTrue(Host.find(home.getWindow().getDecorView(), "Supplements") != null);
		card.performClick();
		// The last field is the section the title came from: Supplements here, and Nes in the
		// other home.
		assertEquals("TitleDescriptionActivity|1303|Tamil Sunday|The daily e-paper edition.|newspaper|Magazine|Tamil"
				+ "|130303|Tamil Sunday 14 May 2024|Edition of 14 May 2024|Supplements",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	@Test
	public void dinamaniFullShowsNesTilesAndOtherCardsAndATileOpensItsTitle() throws Exception {
		Activity home = open(10, Home_DinamaniFullActivity.class);
		Host.cell(home, "Marathi Weekly");
		// Here a text tile, not a card, is the tapped view.
		tile(home, "Marathi Daily").performClick();
		assertEquals("TitleDescriptionActivity|2001|Marathi Daily|The daily e-paper edition.|newspaper|News|Marathi"
				+ "|200103|Marathi Daily 14 May 2024|Edition of 14 May 2024|Nes",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	/** On a wide portrait screen (two tiles a row) each home shows every title of a long section, and an empty section. */
	@Test
	@Config(qualifiers = "w1920dp-h2560dp")
	public void bothHomesShowEveryTitleOfASectionAndAnEmptySection() throws Exception {
		// Both homes are opened in one test. open reloads the publication each time, so the second
		// launch sees index 10.
		Activity home = open(3, Home_DinamaniActivity.class);
		Host.cell(home, "Tamil Sunday");
		tile(home, "Tamil Daily West");
		// Archive is the heading of the empty section, which must still appear.
		assertTrue(Host.find(home.getWindow().getDecorView(), "Archive") != null);
		home = open(10, Home_DinamaniFullActivity.class);
		Host.cell(home, "Marathi Weekly");
		tile(home, "Marathi Sunday");
		assertTrue(Host.find(home.getWindow().getDecorView(), "Archive") != null);
	}
}

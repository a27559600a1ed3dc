/*
 * Checks the section swipe home of publication 0 under Robolectric. The tests launch it, find
 * title cells and section tabs, and click a cell. They also check how it copes with a
 * configuration change before its pages exist, and with a full recreation. Each test sets the
 * static publication index and reloads the config first. restore puts the index back afterwards,
 * because the static config outlives any single test.
 */
package com.ralvotor.whitelabel.desgin.sectionswipe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;

import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** The section swipe home (publication 0): a tab and a page of title cells per section. */
@RunWith(RobolectricTestRunner.class)
public class Home_ScrollActivityTest {

	@After
	public void restore() {
		// Publication 28 is what several other shown tests load without setting an index, such as
		// GalleryHomeTest's openHome and MUPdfViewTest. Leaving another index here would change
		// what they see.
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	@Test
	public void showsASectionTabAndPageEachAndACellOpensItsTitle() throws Exception {
		WhiteLabelConfig.publicationIndex = 0;
		WhiteLabelConfig.loadPublication();
		Activity home = Host.launch(new Intent(RuntimeEnvironment.getApplication(), Home_ScrollActivity.class));
		View cell = Host.cell(home, "Evening Daily");
		Host.cell(home, "Weekly Review");
		View root = home.getWindow().getDecorView();
		assertTrue(Host.find(root, "Newspapers") != null && Host.find(root, "Magazines") != null);
		GridView grid = (GridView) cell.getParent();
		// Clicking through the grid with the position the grid reports for this cell drives the
		// activity's item click listener, the same way a tap would.
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		// The expected string lists the target screen, then the title's fields, an issue's id,
		// name and description, and the section name, joined with "|" in the order
		// Host.titleExtras gives them.
		assertEquals("TitleDescriptionActivity|1002|Evening Daily|The daily e-paper edition.|newspaper|News|English"
				+ "|100203|Evening Daily 14 May 2024|Edition of 14 May 2024|Newspapers",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}

	/** The home created, with its sections in but its pages not yet built. */
	private static ActivityController<Home_ScrollActivity> createdWithSectionsIn() throws Exception {
		WhiteLabelConfig.publicationIndex = 0;
		WhiteLabelConfig.loadPublication();
		ActivityController<Home_ScrollActivity> controller = Robolectric.buildActivity(Home_ScrollActivity.class).create();
		// Polls the sections field, which fills in while this thread waits, for up to 600 × 50 ms
		// = 30 s. On timeout the loop just ends and the caller gets a controller whose sections
		// are still null.
		for (int i = 0; i < 600 && controller.get().sections == null; i++)
			Thread.sleep(50);
		return controller;
	}

	@Test
	public void aRotationBeforeThePagesAreBuiltIsHandled() throws Exception {
		ActivityController<Home_ScrollActivity> controller = createdWithSectionsIn();
		// Calling onConfigurationChanged directly mimics a rotation at the point where the
		// sections are in but start has not yet run.
		controller.get().onConfigurationChanged(controller.get().getResources().getConfiguration());
		Host.cell(controller.start().resume().visible().get(), "Evening Daily");
	}

	/** Pages that the system builds again, when it recreates the activity, still show their section. */
	@Test
	public void pagesAreBuiltAgainWhenTheActivityIsRecreated() throws Exception {
		ActivityController<Home_ScrollActivity> controller = createdWithSectionsIn().start().resume().visible();
		Host.cell(controller.get(), "Evening Daily");
		// recreate destroys and rebuilds the activity, so this second lookup shows that the
		// rebuilt pages get their section again.
		Host.cell(controller.recreate().get(), "Evening Daily");
	}
}

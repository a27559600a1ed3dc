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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The section swipe home (publication 0): a tab and a page of title cells per section. */
@RunWith(RobolectricTestRunner.class)
public class Home_ScrollActivityTest {

	@After
	public void restore() {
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
		grid.performItemClick(cell, grid.getPositionForView(cell), 0);
		assertEquals("TitleDescriptionActivity|1002|Evening Daily|The daily e-paper edition.|newspaper|News|English"
				+ "|100203|Evening Daily 14 May 2024|Edition of 14 May 2024|Newspapers",
				Host.titleExtras(shadowOf(home).getNextStartedActivity()));
		assertTrue(Host.sharesAndOpensMenu(home));
	}
}

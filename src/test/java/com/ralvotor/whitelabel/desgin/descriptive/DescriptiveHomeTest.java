/*
 * Drives the two descriptive home activities. open sets the publication, launches the home and
 * waits until the newspaper cover and the supplement tile's image both have drawables. It then
 * taps cover, Read, Issues and the tile in turn, checking the activity each tap starts and its
 * extras, and ends with the share and menu check. Each test passes its own publication index, home
 * class, title id and names. The third test empties the second section and replays a configuration
 * change to check the rebuilt grid. The publication is static, so restore reloads index 28 after
 * each test.
 */
package com.ralvotor.whitelabel.desgin.descriptive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.Host;
import com.ralvotor.whitelabel.PdfViewerActivity;
import com.ralvotor.whitelabel.VolumeDescriptionActivity;
import com.ralvotor.whitelabel.VolumeListActivity;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import java.util.concurrent.Callable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The two descriptive homes on the stand-in: the "Daily Newspaper" panel and the "Supplements" grid. */
@RunWith(RobolectricTestRunner.class)
public class DescriptiveHomeTest {

	@After
	public void restore() {
		WhiteLabelConfig.publicationIndex = 28;
		WhiteLabelConfig.loadPublication();
	}

	/**
	 * Opens the home of the publication once the newspaper's cover and the supplement's tile are in, and
	 * checks where cover, Read, Issues, the supplement, share and the menu key lead.
	 */
	private static Activity open(int publication, Class<? extends Activity> home, String titleId, String paper,
			final String supplement) throws Exception {
		WhiteLabelConfig.publicationIndex = publication;
		WhiteLabelConfig.loadPublication();
		final Activity activity = Host.launch(new Intent(RuntimeEnvironment.getApplication(), home));
		final View root = activity.getWindow().getDecorView();
		// The supplement's label is found by its text, and its image sits in the label's parent.
		// The wait ends only when the cover, the label and the tile image are all present, so the
		// asserts below run on a filled screen.
		Host.runUntil(new Callable<Boolean>() {
			public Boolean call() {
				View tile = Host.find(root, supplement);
				return ((ImageView) root.findViewById(R.id.iv_product)).getDrawable() != null && tile != null
						&& ((ImageView) ((View) tile.getParent()).findViewById(R.id.iv_productImage)).getDrawable() != null;
			}
		});
		// Two levels above the supplement's label is the view that the tile tap below clicks.
		View tile = (View) Host.find(root, supplement).getParent().getParent();
		assertTrue(Host.find(root, "Daily Newspaper") != null && Host.find(root, "Supplements") != null);
		assertTrue(Host.find(root, paper) != null && Host.find(root, "Published: May 14, 2024") != null);

		activity.findViewById(R.id.iv_product).performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VolumeDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		// The volume id is the title id plus "03", so title 1201 gives volume 120103. It is joined
		// with the title extra so that one assert checks both.
		assertEquals(titleId + "03|" + paper, ((Volume) intent.getSerializableExtra("productObj")).getVolumeId()
				+ "|" + intent.getStringExtra("title"));

		activity.findViewById(R.id.btn_read).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		ViewerItem document = (ViewerItem) intent.getSerializableExtra("document");
		// The viewer document uses the title id as its volume id, the paper name as its pdf id,
		// and the volume id (title id plus "03") as its file name.
		assertEquals(titleId + "|" + paper + "|" + titleId + "03|newspaper", document.getVolumeId() + "|"
				+ document.getPdfId() + "|" + document.getFileName() + "|" + document.getExtension());

		activity.findViewById(R.id.btn_issues).performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(VolumeListActivity.class.getName(), intent.getComponent().getClassName());
		// Issues passes only the title id and its name, not a volume.
		assertEquals(titleId + "|" + paper, intent.getStringExtra("title_id") + "|" + intent.getStringExtra("title"));

		tile.performClick();
		intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(TitleDialogDescriptionActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(supplement, ((Volume) intent.getSerializableExtra("productObj")).getName());
		assertTrue(Host.sharesAndOpensMenu(activity));
		// The activity is returned so callers can check more text or change its sections.
		return activity;
	}

	@Test
	public void descriptiveShowsThePaperAndItsSupplementAndEachTapOpensItsScreen() throws Exception {
		open(2, Home_descriptiveActivity.class, "1201", "Telugu Daily", "Telugu Weekly");
	}

	@Test
	public void descriptiveDetailAlsoShowsTheIssueDescription() throws Exception {
		Activity home = open(9, Home_descriptiveDetailActivity.class, "1901", "Hindi Daily", "Hindi Evening");
		// The detail variant also shows the issue's description.
		assertTrue(Host.find(home.getWindow().getDecorView(), "Edition of 14 May 2024") != null);
	}

	/** A "Supplements" section without volumes leaves the grid of each home empty when it is rebuilt on rotation. */
	@Test
	public void anEmptySupplementsSectionLeavesTheGridEmpty() throws Exception {
		// The second section (index 1) has its titles cleared. Replaying onConfigurationChanged
		// then makes the home rebuild its grid from the emptied list.
		Home_descriptiveActivity home = (Home_descriptiveActivity) open(2, Home_descriptiveActivity.class, "1201", "Telugu Daily", "Telugu Weekly");
		((Section) home.sectionList.get(1)).getTitles().clear();
		home.onConfigurationChanged(home.getResources().getConfiguration());
		// The grid held at least one tile before, so zero children shows that the rebuild removes
		// old tiles rather than only adding none.
		assertEquals(0, ((ViewGroup) home.findViewById(R.id.tbl_previousVolContent)).getChildCount());
		// The detail home keeps its sections in a field named sections instead of sectionList, so
		// the same steps are repeated through that field.
		Home_descriptiveDetailActivity detail = (Home_descriptiveDetailActivity) open(9, Home_descriptiveDetailActivity.class, "1901", "Hindi Daily", "Hindi Evening");
		((Section) detail.sections.get(1)).getTitles().clear();
		detail.onConfigurationChanged(detail.getResources().getConfiguration());
		assertEquals(0, ((ViewGroup) detail.findViewById(R.id.tbl_previousVolContent)).getChildCount());
	}
}

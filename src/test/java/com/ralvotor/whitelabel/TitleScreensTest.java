/*
 * Launches the title, archive, issue and priced-dialog screens with the extras their callers pass.
 * Host runs each screen until its feeds and images have loaded, and the test then checks the texts
 * shown and the intent each button or tile starts. Test data comes from the loaders themselves:
 * newest takes the first volume of title 7625 from VolumeLoader, and the dialog test takes a
 * volume from the second section of a meta feed through SectionLoader. setUp reloads
 * WhiteLabelConfig first, because the loaders' URLs are built from it.
 */
package com.ralvotor.whitelabel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import com.dainikgomantak.epaper.R;
import com.ralvotor.whitelabel.catalog.Section;
import com.ralvotor.whitelabel.catalog.Volume;
import com.ralvotor.whitelabel.catalog.SectionLoader;
import com.ralvotor.whitelabel.catalog.VolumeLoader;
import com.ralvotor.whitelabel.config.WhiteLabelConfig;
import com.ralvotor.whitelabel.desgin.descriptive.TitleDialogDescriptionActivity;
import com.ralvotor.whitelabel.viewer.ViewerItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Title and issue screens against the backend stand-in, started with the extras the homes send. */
@RunWith(RobolectricTestRunner.class)
public class TitleScreensTest {

	@Before
	public void setUp() {
		WhiteLabelConfig.loadPublication();
	}

	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Clicks the view and gives the intent of the activity it started. */
	private static Intent click(Activity activity, View view) {
		// performClick returns false when the view has no click listener, so an unwired button
		// fails here rather than later on a null intent.
		assertTrue(view.performClick());
		return shadowOf(activity).getNextStartedActivity();
	}

	private static Intent click(Activity activity, int id) {
		return click(activity, activity.findViewById(id));
	}

	private static String readVolume(Intent intent) {
		// Checks that the intent targets the viewer before reading its "document" extra; the
		// item's file name is compared against volume ids.
		assertEquals(PdfViewerActivity.class.getName(), intent.getComponent().getClassName());
		return ((ViewerItem) intent.getSerializableExtra("document")).getFileName();
	}

	private static String shared(Intent intent) {
		// Share buttons start a chooser, so the text is in its wrapped intent.
		assertEquals(Intent.ACTION_CHOOSER, intent.getAction());
		return ((Intent) intent.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT);
	}

	private static Volume newest(String titleId) {
		// Asks for page 1 with 20 records and takes element 0 as the newest issue.
		return (Volume) new VolumeLoader(RuntimeEnvironment.getApplication(),
				WhiteLabelConfig.titleVolumesUrl + titleId + "/page/1/record/20").getVolumes().get(0);
	}

	/** As the grid home's title click (HomeTitleClickListener) starts it. */
	@Test
	public void titleScreenShowsTheTitleAndThreeRowsOfIssues() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleDescriptionActivity.class)
				.putExtra("title_id", "7625").putExtra("title", "Konkan Daily")
				.putExtra("description", "The daily e-paper edition.").putExtra("type", "newspaper")
				.putExtra("category", "News").putExtra("language", "Marathi").putExtra("vol_id", "762525")
				.putExtra("vol_name", "Konkan Daily 14 May 2024").putExtra("vol_desc", "Edition of 14 May 2024")
				.putExtra("pageTitle", "Editions");
		Activity activity = Host.launch(intent);
		TableLayout table = (TableLayout) activity.findViewById(R.id.tbl_previousVolContent);
		ImageView masthead = (ImageView) activity.findViewById(R.id.iv_product);
		// Waits until issues fill the table and the masthead's bitmap is 600 px wide, which is
		// taken as the masthead having loaded.
		Host.runUntil(() -> table.getChildCount() > 0
				&& ((BitmapDrawable) masthead.getDrawable()).getBitmap().getWidth() == 600);

		assertEquals("Editions", text(activity, R.id.tv_head));
		assertEquals("Konkan Daily", text(activity, R.id.tv_publisher));
		assertEquals("News | Marathi", text(activity, R.id.tv_cat_lang));
		assertEquals("The daily e-paper edition.", text(activity, R.id.tv_description));
		// 320 px wide: two columns, three rows of the 20 issues, the rest behind "load more"
		assertEquals(3, table.getChildCount());
		// Two tiles a row for three rows makes six tiles; the last row's second tile is the sixth
		// issue.
		TableRow last = (TableRow) table.getChildAt(2);
		assertEquals(2, last.getChildCount());
		assertEquals("May 09, 2024", ((TextView) last.getChildAt(1).findViewById(R.id.tv_productTitle)).getText());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.btn_loadmore).getVisibility());

		Intent tile = click(activity, last.getChildAt(1));
		assertEquals(VolumeDescriptionActivity.class.getName(), tile.getComponent().getClassName());
		// The sixth tile counts back five ids from the newest: 762525 - 5 = 762520.
		assertEquals("762520", ((Volume) tile.getSerializableExtra("productObj")).getVolumeId());
		Intent more = click(activity, R.id.btn_loadmore);
		assertEquals(VolumeListActivity.class.getName(), more.getComponent().getClassName());
		assertEquals("7625", more.getStringExtra("title_id"));
		assertEquals("762525", readVolume(click(activity, R.id.btn_pdf)));
		assertTrue(shared(click(activity, R.id.btn_share)).contains("/goto/t/7625"));
	}

	/** As the title screen's "load more" starts it; then the month picker, also for a month with no issues. */
	@Test
	public void archiveLoadsPagesOnScrollAndFiltersByMonth() throws Exception {
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeListActivity.class)
				.putExtra("title_id", "7625").putExtra("category", "News").putExtra("language", "Marathi")
				.putExtra("type", "newspaper").putExtra("title", "Konkan Daily");
		VolumeListActivity activity = (VolumeListActivity) Host.launch(intent);
		GridView grid = (GridView) activity.findViewById(R.id.gridview);
		// The first page of the archive brings 20 issues.
		Host.runUntil(() -> grid.getAdapter() != null && grid.getCount() == 20);
		assertEquals("All Issues : Konkan Daily", text(activity, R.id.tv_head));
		// Selecting the last item reaches the end of the grid, which loads the next page; a count
		// of 25 means 5 more arrived.
		grid.setSelection(19);
		Host.runUntil(() -> grid.getCount() == 25);

		// Position 21 is the 22nd issue: 762525 - 21 = 762504.
		assertTrue(grid.performItemClick(null, 21, 21));
		Intent tap = shadowOf(activity).getNextStartedActivity();
		assertEquals(VolumeDescriptionActivity.class.getName(), tap.getComponent().getClassName());
		assertEquals("762504", ((Volume) tap.getSerializableExtra("productObj")).getVolumeId());

		pickMonth(activity, 3);
		// Picker month 3 is April, since months count from 0; April holds 11 issues, from 762511
		// down to the one published on the 20th.
		Host.runUntil(() -> grid.getCount() == 11);
		assertEquals("April 2024", text(activity, R.id.btnPickADate));
		assertEquals("762511", ((Volume) activity.issues.get(0)).getVolumeId());
		assertEquals("2024-04-20 06:00:00", ((Volume) activity.issues.get(10)).getPublished());

		// January has no issues, so the empty-state views show and the list of earlier issues is
		// hidden.
		pickMonth(activity, 0);
		Host.runUntil(() -> activity.findViewById(R.id.nofile).getVisibility() == View.VISIBLE);
		assertEquals(View.VISIBLE, activity.findViewById(R.id.notext).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.ll_preissue_content).getVisibility());
	}

	/** Picks a month of 2024 (0 = January) in the archive's picker. */
	private static void pickMonth(VolumeListActivity activity, int month) {
		Button button = (Button) activity.findViewById(R.id.btnPickADate);
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		DatePickerDialog dialog = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// updateDate sets the date without using the picker's own widgets, and the positive button
		// then applies it.
		dialog.updateDate(2024, month, 1);
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
	}

	/** As the archive's tap (IssueClickListener) starts it. */
	@Test
	public void volumeScreenShowsTheIssue() throws Exception {
		Volume volume = newest("7625");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), VolumeDescriptionActivity.class)
				.putExtra("productObj", volume).putExtra("category", volume.getCategory())
				.putExtra("language", volume.getLanguage()).putExtra("type", "newspaper").putExtra("title", "Konkan Daily");
		Activity activity = Host.launch(intent);
		ImageView cover = (ImageView) activity.findViewById(R.id.iv_productImage);
		Host.runUntil(() -> cover.getDrawable() != null);

		assertEquals("Konkan Daily 14 May 2024", text(activity, R.id.tv_productTitle));
		assertEquals("Language: Marathi", text(activity, R.id.tv_productLanguage));
		assertEquals("Category: News", text(activity, R.id.tv_productCategory));
		assertEquals("Published: May 14, 2024", text(activity, R.id.tv_productPubDate));
		assertEquals("Edition of 14 May 2024", text(activity, R.id.tv_productDesc));
		assertEquals("762525", readVolume(click(activity, R.id.iv_read)));
		assertTrue(shared(click(activity, R.id.btn_share)).contains("/goto/v/762525"));

		// an issue without a price opens too
		volume.setPrice("");
		// The same intent is relaunched with the price cleared, and the title must still show.
		assertEquals("Konkan Daily 14 May 2024", text(Host.launch(intent.putExtra("productObj", volume)), R.id.tv_productTitle));
	}

	/** As the descriptive home's supplement tap (ListClickListener) starts it, with a title of its meta feed. */
	@Test
	public void dialogScreenShowsAPricedIssue() throws Exception {
		// Index 1 is the feed's second section; its first title is the priced weekly.
		Section weekly = (Section) new SectionLoader(RuntimeEnvironment.getApplication(),
				WhiteLabelConfig.cdnBaseUrl + "/whitelabel/getmeta/pub_slug/vaartha").getSections().get(1);
		Volume volume = (Volume) weekly.getTitles().get(0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), TitleDialogDescriptionActivity.class)
				.putExtra("productObj", volume).putExtra("category", volume.getCategory())
				.putExtra("language", volume.getLanguage()).putExtra("type", volume.getType()).putExtra("title", volume.getName());
		Activity activity = Host.launch(intent);

		assertEquals("Telugu Weekly", text(activity, R.id.tv_productTitle));
		assertEquals("Magazine | Telugu", text(activity, R.id.tv_cat_lang));
		assertEquals("Published: May 14, 2024", text(activity, R.id.tv_productPubDate));
		assertEquals("Price :Rs. 5.0", text(activity, R.id.tv_productPrice));
		assertEquals("Edition of 14 May 2024", text(activity, R.id.tv_productDesc));
		assertEquals("120203", readVolume(click(activity, R.id.iv_read)));
		// tv_issues opens the archive for the volume's own title, 1202.
		Intent issues = click(activity, R.id.tv_issues);
		assertEquals(VolumeListActivity.class.getName(), issues.getComponent().getClassName());
		assertEquals("1202", issues.getStringExtra("title_id"));
		assertTrue(shared(click(activity, R.id.btn_share)).contains("/goto/t/1202"));
	}
}

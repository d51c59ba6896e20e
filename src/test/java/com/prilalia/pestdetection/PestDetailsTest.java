/*
 * Checks the pest details screens reached from the pest list on tab 0 of MainTab:
 * Select_Pest_informations for weeds and Insectsview for insects. Each test opens a row with
 * PestListTest's helpers, then taps the section buttons and reads the texts. It also opens the
 * photo grid and the ViewImages pager, toggles the save icon and checks the stored state through
 * Adapter, and shares, checking the chooser intent. Images come from the test server and Picasso
 * loads them. For that reason installPicasso runs before each test, and the helpers lay views out
 * and idle the looper until the drawables arrive.
 */
package com.prilalia.pestdetection;

import static com.prilalia.pestdetection.PestListTest.list;
import static com.prilalia.pestdetection.PestListTest.mainTab;
import static com.prilalia.pestdetection.PestListTest.started;
import static com.prilalia.pestdetection.PestListTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.prilalia.R;
import com.prilalia.helper.Adapter;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;
import com.squareup.picasso.PicassoProvider;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class PestDetailsTest {

	/** As the device does at process start: Picasso.get() takes its context from its provider. */
	@Before
	public void installPicasso() {
		// Without this provider, Picasso.get() has no context, so every screen that loads an image
		// would fail.
		Robolectric.setupContentProvider(PicassoProvider.class);
	}

	private static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	private static String savedState(String id) {
		// Opens the database anew on each call, so it reads what the screen has just written.
		// Column 10 of the row from getPestbyid is taken as the save state, as toggle's doc names
		// it.
		Cursor row = new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open().getPestbyid(id);
		return row.getString(10);
	}

	/** Taps the save toggle; returns the dialog's title, the stored save_states and the icon shown. */
	private static String toggle(Activity screen, int button, String id) {
		// The result joins three parts with spaces, for example "Pest Saved 1 -": the dialog
		// title, the stored state after the tap, and "-" when the icon is now minus_icon or "+"
		// for any other drawable.
		screen.findViewById(button).performClick();
		String title = ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.textview_m)).getText().toString();
		ImageView icon = screen.findViewById(button);
		// getCreatedFromResId gives the resource the drawable was built from, so the check needs
		// no bitmap comparison.
		int shown = Shadows.shadowOf(icon.getDrawable()).getCreatedFromResId();
		return title + " " + savedState(id) + " " + (shown == R.drawable.minus_icon ? "-" : "+");
	}

	private static Intent shared(Activity screen, int button) {
		screen.findViewById(button).performClick();
		// Sharing goes through a chooser. The real share intent is the chooser's EXTRA_INTENT, and
		// its EXTRA_STREAM holds the attached files.
		Intent chooser = started(Intent.ACTION_CHOOSER);
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		ArrayList<Uri> uris = share.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
		// Each stream uri ends in a resource id number, which is turned back into its entry name.
		// Both screens must attach the launcher icon and then the notification icon, in that
		// order.
		assertEquals(List.of("ic_launcher", "ic_notification"), List.of(
				RuntimeEnvironment.getApplication().getResources().getResourceEntryName(Integer.parseInt(uris.get(0).getLastPathSegment())),
				RuntimeEnvironment.getApplication().getResources().getResourceEntryName(Integer.parseInt(uris.get(1).getLastPathSegment()))));
		return share;
	}

	/** Picasso hands decoded images over in batches 200 ms apart: let that time pass. */
	private static boolean loaded(ImageView image) {
		// Each poll advances the main looper 200 ms so one batch can land; Host.idleUntil repeats
		// the check until a drawable is set.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		return image.getDrawable() != null;
	}

	/** Lays the tab out so the photo grid makes its cells, and waits for Picasso to fill them. */
	private static ImageView[] photos(Activity main, GridView grid) {
		View screen = main.getWindow().getDecorView();
		// Measuring and laying out the whole window at 480 by 800 makes the grid create its cells,
		// which exist only after a layout pass. The first two children are then taken, so the grid
		// must hold at least two photos.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		ImageView[] cells = {(ImageView) grid.getChildAt(0), (ImageView) grid.getChildAt(1)};
		Host.idleUntil(() -> loaded(cells[0]) && loaded(cells[1]));
		return cells;
	}

	@Test
	public void userReadsSavesSharesAWeedAndViewsItsPhotos() {
		// The returned base address is the prefix of every image url the screens show.
		String base = FieldGuideServer.start();
		Activity main = mainTab(0);
		// Row 4 is Waterhemp, the last of the five rows PestListTest expects.
		tapRow(list(main), 4);
		Select_Pest_informations screen = (Select_Pest_informations) Host.current(main);
		assertEquals("Waterhemp ", text(screen, R.id.textview_pest_names));
		assertEquals("Information", text(screen, R.id.textview_pest_infors));
		assertTrue(text(screen, R.id.textview_pest_generalinformation).startsWith("A summer annual"));

		screen.findViewById(R.id.button_pestphotosx).performClick();
		GridView grid = screen.findViewById(R.id.gridview_pestimages);
		assertEquals(2, grid.getCount());
		// The grid holds thumbnail urls, while the viewer is given the matching original urls and
		// the tapped position under the extra key "postion".
		assertEquals(base + "/uploads/pests/waterhemp_2_thumb.png", grid.getItemAtPosition(1));
		ImageView[] cells = photos(main, grid);
		// A width of 16 shows that the grid cell holds the thumbnail image.
		assertEquals(16, cells[1].getDrawable().getIntrinsicWidth());
		grid.performItemClick(cells[1], 1, 1);
		Intent viewer = started(ViewImages.class.getName());
		assertEquals(List.of(base + "/uploads/pests/waterhemp_1.png", base + "/uploads/pests/waterhemp_2.png"),
				viewer.getStringArrayListExtra("image"));
		assertEquals(1, viewer.getIntExtra("postion", -1));

		// Each crop button changes both the heading and the body text; the checks match only the
		// start of each text.
		screen.findViewById(R.id.button_pestcorns).performClick();
		assertEquals("Corn", text(screen, R.id.textview_pest_infors));
		assertTrue(text(screen, R.id.textview_pest_generalinformation).startsWith("Competes strongly"));
		screen.findViewById(R.id.button_pestsoy_beans).performClick();
		assertTrue(text(screen, R.id.textview_pest_generalinformation).startsWith("Many populations"));
		screen.findViewById(R.id.button_pestwheats).performClick();
		assertTrue(text(screen, R.id.textview_pest_generalinformation).startsWith("Rarely found in wheat"));

		// Tapping twice saves and then deletes pest id 2, the weed shown here, which leaves the
		// store as it was. The dialog title, the stored state and the icon must change together.
		assertEquals("Pest Saved 1 -", toggle(screen, R.id.image_view_adds, "2"));
		assertEquals("Pest Deleted 0 +", toggle(screen, R.id.image_view_adds, "2"));

		// The shared body gives the name with the scientific name in brackets, then each heading
		// and its text, with blank lines between them. The soybean heading keeps a trailing space
		// before its newline.
		String body = shared(screen, R.id.image_view_edit).getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(body.startsWith("Waterhemp (Amaranthus tuberculatus)\n\nInformation\n\nA summer annual"));
		assertTrue(body.contains("\nCorn\n\nCompetes") && body.contains("\nWheat\n\nRarely")
				&& body.contains("\nSoybean \n\nMany"));
	}

	@Test
	public void userReadsSavesAndSharesAnInsect() {
		FieldGuideServer.start();
		Activity main = mainTab(0);
		// Row 0 is the corn rootworm, an insect, so the tap opens Insectsview, whose view ids end
		// in _insectpest.
		tapRow(list(main), 0);
		Insectsview screen = (Insectsview) Host.current(main);
		assertEquals("Corn rootworm ", text(screen, R.id.textview_pest_names_insectpest));
		assertTrue(text(screen, R.id.textview_pest_generalinformation_insectpest).startsWith("Larvae feed"));
		screen.findViewById(R.id.button_pestcorns_insectpest).performClick();
		assertEquals("Control", text(screen, R.id.textview_pest_infors_insectpest));
		assertTrue(text(screen, R.id.textview_pest_generalinformation_insectpest).startsWith("Rotate to a non-host"));

		screen.findViewById(R.id.button_pestphotosx_insectpest).performClick();
		assertEquals(2, ((GridView) screen.findViewById(R.id.gridviewpestimagesinsectpest)).getCount());

		assertEquals("Pest Saved 1 -", toggle(screen, R.id.image_view_adds_insectpest, "1"));
		assertEquals("Pest Deleted 0 +", toggle(screen, R.id.image_view_adds_insectpest, "1"));

		// For an insect the whole body is compared: name line, then the Information and Control
		// sections, each heading and text separated by blank lines.
		assertEquals("Corn rootworm (Diabrotica)\n\nInformation\n\nLarvae feed on corn roots from late May to early July;"
				+ " adults are small yellow-green beetles that feed on silks.\n\nControl\n\nRotate to a non-host crop,"
				+ " plant Bt hybrids, or apply a soil insecticide at planting.",
				shared(screen, R.id.image_view_edit_insectpest).getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void userOpensAnInsectPhotoInTheViewer() {
		FieldGuideServer.start();
		Activity main = mainTab(0);
		// Row 3 is the soybean aphid, so the tap opens an insect screen with the _insectpest ids.
		tapRow(list(main), 3);
		Activity screen = Host.current(main);
		screen.findViewById(R.id.button_pestphotosx_insectpest).performClick();
		GridView grid = screen.findViewById(R.id.gridviewpestimagesinsectpest);
		grid.performItemClick(photos(main, grid)[1], 1, 1);

		// The viewer is built from the intent the grid tap started, because Robolectric records
		// started activities but does not launch them.
		ViewImages viewer = Robolectric.buildActivity(ViewImages.class, started(ViewImages.class.getName()))
				.setup().get();
		ViewPager pager = viewer.findViewById(R.id.myviewpager);
		assertEquals(2, pager.getAdapter().getCount());
		assertEquals(1, pager.getCurrentItem());
		// Only the pages the pager has created as children are checked, and each one waits for its
		// image through loaded.
		for (int i = 0; i < pager.getChildCount(); i++) {
			ImageView page = (ImageView) ((ViewGroup) pager.getChildAt(i)).getChildAt(0);
			Host.idleUntil(() -> loaded(page));
			assertEquals(64, page.getDrawable().getIntrinsicWidth()); // the originals, not the 16 px thumbnails
		}
		viewer.findViewById(R.id.imageview_back_imagevi).performClick();
		assertTrue(viewer.isFinishing());
	}

	/** Stored pests whose saved state is empty show the plus icon, and a tap saves them. */
	@Test
	public void userSavesStoredPestsWithoutSavedState() {
		// Two pests are stored directly, with empty image urls and no saved state. Going offline
		// then makes the list show only these: Foxtail at row 0 and Stalk borer at row 1.
		Adapter db = new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open();
		for (String[] pest : new String[][] {{"7", "Foxtail", "weed"}, {"8", "Stalk borer", "insect"}}) {
			ContentValues row = new ContentValues();
			row.put("id", pest[0]);
			row.put("name", pest[1]);
			row.put("pest_type", pest[2]);
			row.put("thumbnail", "");
			row.put("originalurl", "");
			row.put("state", "1");
			db.savepests(row);
		}
		PestListTest.offline();
		Activity main = mainTab(0);
		ListView list = list(main);
		tapRow(list, 0);
		assertEquals("Pest Saved 1 -", toggle(Host.current(main), R.id.image_view_adds, "7"));
		// Going back to the list first, so the next tap opens the insect row from the same
		// ListView.
		Host.current(main).findViewById(R.id.image_view_back).performClick();
		tapRow(list, 1);
		assertEquals("Pest Saved 1 -", toggle(Host.current(main), R.id.image_view_adds_insectpest, "8"));
	}

	@Test
	public void shareOfflineOpensNetworkPopup() {
		FieldGuideServer.start();
		Activity main = mainTab(0);
		ListView list = list(main);
		// Going offline after the rows have loaded keeps the list but makes share start
		// NetworkPopup instead of a chooser, on both screen kinds.
		PestListTest.offline();
		tapRow(list, 4);
		Host.current(main).findViewById(R.id.image_view_edit).performClick();
		assertNotNull(started(NetworkPopup.class.getName()));
		Host.current(main).findViewById(R.id.image_view_back).performClick();
		tapRow(list, 0);
		Host.current(main).findViewById(R.id.image_view_edit_insectpest).performClick();
		assertNotNull(started(NetworkPopup.class.getName()));
	}
}

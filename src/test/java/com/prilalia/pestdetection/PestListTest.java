/*
 * Tests the pest list on tab 0 of MainTab and holds the static helpers that PestDetailsTest uses:
 * mainTab starts MainTab on a tab, list waits for rows, tapRow clicks a row, offline removes the
 * network, and started finds a launched intent. The tests load pests from the test server and
 * narrow them with the weed/insect toggle and the search box. They open a details screen and go
 * back, and they check what shows when the server fails or the device is offline, with and without
 * stored pests.
 */
package com.prilalia.pestdetection;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;

import org.robolectric.RuntimeEnvironment;

import com.prilalia.Home;
import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.helper.Adapter;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

import java.util.List;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class PestListTest {

	/** MainTab as the disclaimer's OK opens it, on tab pos. */
	public static Activity mainTab(int pos) {
		Context app = RuntimeEnvironment.getApplication();
		// setup() takes the activity through create, start and resume, so the chosen tab's screen
		// exists when this returns.
		return Robolectric.buildActivity(MainTab.class, new Intent(app, MainTab.class).putExtra("pos", pos))
				.setup().get();
	}

	/** The pest list shown in tab 0, once its rows are there. */
	public static ListView list(Activity main) {
		ListView list = Host.current(main).findViewById(R.id.searchlist);
		// The rows arrive after a later load, so this returns only once there is at least one row.
		Host.idleUntil(() -> list.getCount() > 0);
		return list;
	}

	public static void tapRow(ListView list, int position) {
		// The row view comes from the adapter, not from the list's children, so a row can be
		// tapped without a layout pass; the position also serves as the item id.
		list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
	}

	public static void offline() {
		// The active network and the mobile network entry are both set to null, so
		// ConnectivityManager reports no connection either way it is asked.
		ConnectivityManager cm = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** The next started screen of that class name or action, skipping others (the permission request). */
	public static Intent started(String classOrAction) {
		// Started intents are consumed in order. An intent with a component is matched by class
		// name and one without by action, and the intents skipped on the way are gone for later
		// calls.
		for (Intent i; (i = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
			if (classOrAction.equals(i.getComponent() == null ? i.getAction() : i.getComponent().getClassName())) {
				return i;
			}
		}
		return null;
	}

	private static List<String> rows(ListView list) {
		// Every row is built into one throwaway layout, so Host.texts collects the texts of all
		// rows in order, not only the visible ones.
		ViewGroup all = new android.widget.LinearLayout(list.getContext());
		for (int i = 0; i < list.getCount(); i++) {
			all.addView(list.getAdapter().getView(i, null, all));
		}
		return Host.texts(all);
	}

	@Test
	public void userBrowsesNarrowsAndOpensAPest() {
		FieldGuideServer.start();
		Activity main = mainTab(0);
		ListView list = list(main);
		SelectYourPest screen = (SelectYourPest) Host.current(main);
		// Stored from allpest, status "0" (the cutworm) left out; title above, bracket text below.
		assertEquals(List.of("Corn rootworm ", "Diabrotica", "Giant ragweed ", "Ambrosia trifida", "Palmer amaranth",
				"Soybean aphid ", "Aphis glycines", "Waterhemp ", "Amaranthus tuberculatus"), rows(list));

		// As the expected lists show, child 1 narrows to weeds, child 2 to insects and child 0
		// brings back all rows.
		ViewGroup toggle = screen.findViewById(R.id.mstb_main_id);
		toggle.getChildAt(1).performClick();
		assertEquals(List.of("Giant ragweed ", "Ambrosia trifida", "Palmer amaranth", "Waterhemp ",
				"Amaranthus tuberculatus"), rows(list));
		toggle.getChildAt(2).performClick();
		assertEquals(List.of("Corn rootworm ", "Diabrotica", "Soybean aphid ", "Aphis glycines"), rows(list));

		toggle.getChildAt(0).performClick();
		((EditText) screen.findViewById(R.id.searchtext)).setText("PALMER");
		// The search ignores case: "PALMER" matches "Palmer amaranth", and the filtered row 0 then
		// opens pest id 5.
		assertEquals(List.of("Palmer amaranth"), rows(list));
		tapRow(list, 0);
		Select_Pest_informations details = (Select_Pest_informations) Host.current(main);
		assertEquals("5", details.pest_id);

		details.findViewById(R.id.image_view_back).performClick();
		// Back from details returns the same list screen object, and the list's own back leads to
		// Home.
		assertSame(screen, Host.current(main));
		screen.findViewById(R.id.imageview_back).performClick();
		assertTrue(Host.current(main) instanceof Home);
	}

	@Test
	public void searchWithoutHitShowsNoItem() {
		FieldGuideServer.start();
		Activity main = mainTab(0);
		ListView list = list(main);
		Activity screen = Host.current(main);
		EditText search = screen.findViewById(R.id.searchtext);
		search.setText("zzz");
		// A search with no hit empties the list and shows noitem; clearing the search brings back
		// all five rows and hides noitem again.
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, screen.findViewById(R.id.noitem).getVisibility());
		search.setText("");
		assertEquals(5, list.getCount());
		assertEquals(View.GONE, screen.findViewById(R.id.noitem).getVisibility());
	}

	@Test
	public void storedIdsAreSkippedAndShowOffline() {
		FieldGuideServer.start();
		// A pest is stored under id 2 before the first load, and the loaded list must include its
		// stored name "Old waterhemp".
		Adapter db = new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open();
		ContentValues row = new ContentValues();
		row.put("id", "2");
		row.put("name", "Old waterhemp");
		row.put("pest_type", "weed");
		row.put("state", "1");
		db.savepests(row);
		assertTrue(rows(list(mainTab(0))).contains("Old waterhemp"));

		offline();
		// Offline with pests stored, the list still shows five rows and NetworkPopup is not
		// started.
		assertEquals(5, list(mainTab(0)).getCount());
		assertNull(started(NetworkPopup.class.getName()));
	}

	@Test
	public void failedLoadOnlineShowsStoredPests() {
		String base = FieldGuideServer.start();
		list(mainTab(0));
		// The first load stores the pests. The unreachable base then makes the next load fail
		// while online, and the list falls back to the five stored rows.
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			assertEquals(5, list(mainTab(0)).getCount());
		} finally {
			System.setProperty("fieldapp.base", base);
		}
	}

	@Test
	public void offlineWithEmptyStoreOpensNetworkPopup() {
		// Offline with nothing stored, opening the tab starts NetworkPopup.
		offline();
		mainTab(0);
		assertNotNull(started(NetworkPopup.class.getName()));
	}
}

/*
 * Robolectric tests of the saved-pests tab, driven as a user would. The first test saves the fifth
 * pest-list row from its details screen and finds it on tab 1. It then opens that pest's details,
 * goes back, and swipes the row left to press Remove, checking the list, the empty notice and the
 * database. The second test checks that the help dialog on an empty list stops showing once its
 * btndont button is pressed. Host finds the innermost child screen throughout; swipeLeftOnFirstRow
 * and help() supply the layout, touch and dialog lookups the tests need.
 */
package com.prilalia;

import static com.prilalia.pestdetection.PestListTest.list;
import static com.prilalia.pestdetection.PestListTest.mainTab;
import static com.prilalia.pestdetection.PestListTest.started;
import static com.prilalia.pestdetection.PestListTest.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;

import com.prilalia.helper.Adapter;
import com.prilalia.host.Host;
import com.prilalia.pestdetection.Select_Pest_informations;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.List;
import java.util.concurrent.TimeUnit;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class SavedPestsTest {

	@Test
	public void userSavesAPestFindsItInSavedPestsAndRemovesIt() {
		// The server must be up before MainTab opens, or the pest list has no rows to tap.
		FieldGuideServer.start();
		Activity main = mainTab(0);
		// Index 4 is the fifth row; it turns out to be pest id "2", as the extras checked below
		// show.
		tapRow(list(main), 4);
		// Saving takes two steps: the add icon on the details screen, then OK in the dialog it
		// opens.
		Host.current(main).findViewById(R.id.image_view_adds).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.button_ok).performClick();

		// Tab 1 of the shared tab host is the saved-pests list.
		MainTab.tabHost.getTabWidget().getChildAt(1).performClick();
		Activity saved = Host.current(main);
		ListView rows = saved.findViewById(R.id.listview);
		// The saved list fills asynchronously; a count of 1 means only the pest just saved is
		// there.
		Host.idleUntil(() -> rows.getCount() == 1);
		// The clicked view is built fresh from the adapter rather than taken from the list's
		// children.
		rows.performItemClick(rows.getAdapter().getView(0, null, rows), 0, 0);
		Select_Pest_informations details = (Select_Pest_informations) Host.current(main);
		// The "activity" extra of "tab" and the pest id tell the details screen where it was
		// opened from.
		assertEquals("tab", details.getIntent().getStringExtra("activity"));
		assertEquals("2", details.getIntent().getStringExtra("pestselect_id"));

		// Back from details opened here: MainTab again, on Saved pests.
		details.onBackPressed();
		// Backing out of details opened from the saved tab finishes MainTab and starts it again.
		assertTrue(main.isFinishing());
		// MainTab is rebuilt from the intent the back press started, and that intent must reopen
		// it on Saved pests.
		main = Robolectric.buildActivity(MainTab.class, started(MainTab.class.getName())).setup().get();
		saved = Host.current(main);
		assertTrue(saved instanceof Saved_Pests);
		ListView again = saved.findViewById(R.id.listview);
		Host.idleUntil(() -> again.getCount() == 1);
		View row = swipeLeftOnFirstRow(again);
		assertEquals(List.of("Remove", "Waterhemp ", "Amaranthus tuberculatus"), Host.texts(row));
		// The swipe slid the name aside and uncovered Remove behind it.
		View front = row.findViewById(R.id.front), remove = row.findViewById(R.id.RemoveFavrateBtn);
		// For Remove to be fully uncovered, the front view must be shifted left and its shifted
		// right edge must reach no further than Remove's left edge.
		assertTrue(front.getTranslationX() < 0 && front.getRight() + front.getTranslationX() <= remove.getLeft());

		remove.performClick();
		assertEquals(0, again.getCount());
		assertEquals(View.VISIBLE, saved.findViewById(R.id.noitem).getVisibility());
		// The removal also reaches the database: column 10 of pest "2" reads "0".
		assertEquals("0", new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open().getPestbyid("2").getString(10));
	}

	@Test
	public void emptyListShowsHelpUntilDontShowIsPressed() {
		// Without a server start or a saved pest, tab 1 opens on an empty list.
		Activity main = mainTab(1);
		Host.idleUntil(() -> help() != null);
		help().findViewById(R.id.btndont).performClick();
		// The button's only lasting effect is "close" stored under "open" in the "prilalia"
		// preferences, which the next launch reads.
		assertEquals("close", main.getSharedPreferences("prilalia", Activity.MODE_PRIVATE).getString("open", ""));

		// Forgetting the first run's dialogs lets help() look only at what the second launch
		// shows.
		ShadowDialog.reset();
		mainTab(1);
		// The test waits until no dialog is showing, so a help dialog that appeared and closed
		// would still fail the null check.
		Host.idleUntil(() -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		assertNull(help());
	}

	private static View swipeLeftOnFirstRow(ListView list) {
		View screen = list.getRootView();
		// Without a measure and layout pass the list has no laid-out children, and getChildAt(0)
		// below would be null.
		screen.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		screen.layout(0, 0, 480, 800);
		View row = list.getChildAt(0);
		// Touches go through the vertical middle of the first row.
		float y = row.getTop() + row.getHeight() / 2f;
		// A finger goes down at x 400 and lifts at x 100, dragging 300 pixels to the left.
		int[][] moves = {{MotionEvent.ACTION_DOWN, 400}, {MotionEvent.ACTION_MOVE, 300}, {MotionEvent.ACTION_MOVE, 100},
				{MotionEvent.ACTION_UP, 100}};
		for (int[] move : moves) {
			// The down time, event time and meta state are all 0; only the action and position
			// differ between events.
			list.dispatchTouchEvent(MotionEvent.obtain(0, 0, move[0], move[1], y, 0));
		}
		// 300 ms of looper time lets the row finish sliding before the offsets are read.
		ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
		return row;
	}

	private static Dialog help() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing() && dialog.findViewById(R.id.btndont) != null) {
				return dialog;
			}
		}
		return null;
	}
}

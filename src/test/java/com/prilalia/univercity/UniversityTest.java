/*
 * Tests the audio list reached from the home screen: loading five items, searching by title or
 * date, and playing one item at a time through the static PrilaLiaUnivercity.player. It also
 * covers keeping cached rows when a load fails, the offline paths, and stopping playback on back
 * or on a tab switch. Robolectric's ShadowMediaPlayer stands in for playback, and media()
 * registers every file before any player exists. row() forces a layout pass so the list's child
 * views match the current data before they are read or tapped.
 */
package com.prilalia.univercity;

import static com.prilalia.inthefilednews.FieldNewsTest.home;
import static com.prilalia.inthefilednews.FieldNewsTest.open;
import static com.prilalia.inthefilednews.FieldNewsTest.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.helper.Adapter;
import com.prilalia.host.Host;
import com.prilalia.inthefilednews.FieldNewsTest;
import com.prilalia.networkcheck.NetworkPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.State;
import org.robolectric.shadows.util.DataSource;

import java.util.concurrent.TimeUnit;

import server.FieldGuideServer;

/** On a tall screen, so the list shows all five rows. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h800dp")
public class UniversityTest {

	Activity main;
	ListView list;

	@Before
	public void media() {
		for (String file : new String[] { "resistant_weeds", "corn_rootworm", "soybean_aphid", "sprayer_calibration",
				"rotation_planning" }) {
			// Each file gets a 5000 ms duration and a 100 ms preparation delay, so a 200 ms idle
			// is enough to start playback and 6000 ms is enough to finish it.
			ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("http://media.example/uploads/university/" + file
					+ ".mp3"), new ShadowMediaPlayer.MediaInfo(5000, 100));
		}
		// A call in a wrong state errors the player, as on a device.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> shadow.setInvalidStateBehavior(InvalidStateBehavior.EMULATE));
	}

	void openUniversity() {
		// main must be set first; the screen opened from it holds the list, and idling the looper
		// lets the screen's queued work run.
		Activity screen = open(main, R.id.buttonagphds_university);
		list = screen.findViewById(R.id.listviewunivercity);
		ShadowLooper.idleMainLooper();
	}

	/** The row view the list shows at position i, after the layout pass the next frame would run. */
	View row(int i) {
		// A layout at the list's own size and bounds makes it rebind its children to the current
		// adapter data. Child i is the row at position i only while the first visible position is
		// 0, which the tall screen keeps.
		list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
		list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
		return list.getChildAt(i);
	}

	void tapPlay(int i) {
		row(i).findViewById(R.id.play).performClick();
	}

	/** Which rows show as playing: box checked, green title, progress shown. */
	String playing() {
		// Builds one character per row, "1" when it shows as playing; the two assertions require
		// the checkbox, the title colour and the progress view to agree on every row.
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			View row = row(i);
			boolean on = ((CheckBox) row.findViewById(R.id.play)).isChecked();
			assertEquals(on, ((TextView) row.findViewById(R.id.title)).getCurrentTextColor() == Color.parseColor("#8FD03A"));
			assertEquals(on, row.findViewById(R.id.progressplay).getVisibility() == View.VISIBLE);
			rows.append(on ? '1' : '0');
		}
		return rows.toString();
	}

	static State state(MediaPlayer player) {
		return Shadows.shadowOf(player).getState();
	}

	@Test
	public void listAndPlayFromHome() {
		main = home();
		openUniversity();
		Host.idleUntil(() -> list.getCount() == 5);
		assertEquals("Play|Sprayer Calibration Basics|Mar 22nd, 2024\nPlay|Planning Next Season's Rotation|Mar 1st, 2024\n"
				+ "Play|Scouting for Corn Rootworm|Feb 21st, 2024\nPlay|Soybean Aphid Thresholds|Feb 3rd, 2024\n"
				+ "Play|Managing Herbicide-Resistant Weeds|Jan 2nd, 2024\n", rows(list));
		tapPlay(1);
		MediaPlayer first = PrilaLiaUnivercity.player;
		// Rows after the tapped one leave the new player preparing.
		assertEquals(State.PREPARING, state(first));
		// Tapping a second row releases the first player, which ends in END, and a new player is
		// made for the new item.
		tapPlay(3);
		MediaPlayer second = PrilaLiaUnivercity.player;
		assertNotSame(first, second);
		assertEquals(State.END, state(first));
		// "00010" means that only row 3, the soybean aphid, shows as playing.
		assertEquals("00010", playing());
		// 200 ms covers the 100 ms preparation, after which the new player is playing its file.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals(DataSource.toDataSource("http://media.example/uploads/university/soybean_aphid.mp3"),
				Shadows.shadowOf(second).getDataSource());
		assertTrue(second.isPlaying());
		// Searching while it plays binds the other rows again.
		EditText search = Host.current(main).findViewById(R.id.edittext_search);
		search.setText("feb");
		// With "feb" only two rows remain, and the playing item is now the second of them.
		assertEquals("01", playing());
		search.setText("");
		assertEquals("00010", playing());
		// Playback ends; the two-second check resets the rows.
		ShadowLooper.idleMainLooper(6000, TimeUnit.MILLISECONDS);
		assertEquals(State.PLAYBACK_COMPLETED, state(second));
		// The rows are reset only by a later check, so the test waits until all five show stopped.
		Host.idleUntil(() -> playing().equals("00000"));

		tapPlay(0);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertEquals("10000", playing());
		// Tapping the playing row again stops the player, leaving it in STOPPED rather than END.
		tapPlay(0);
		assertEquals(State.STOPPED, state(PrilaLiaUnivercity.player));
		assertEquals("00000", playing());
	}

	@Test
	public void searchByTitleOrDate() {
		main = home();
		openUniversity();
		Host.idleUntil(() -> list.getCount() == 5);
		EditText search = Host.current(main).findViewById(R.id.edittext_search);
		search.setText("APHID");
		assertEquals("Play|Soybean Aphid Thresholds|Feb 3rd, 2024\n", rows(list));
		search.setText("feb");
		assertEquals(2, list.getCount());
		search.setText("hail");
		assertEquals(0, list.getCount());
		assertEquals(View.VISIBLE, Host.current(main).findViewById(R.id.noitem).getVisibility());
		search.setText("");
		assertEquals(5, list.getCount());
	}

	@Test
	public void failedLoadKeepsTheCache() {
		main = home();
		openUniversity();
		Host.idleUntil(() -> list.getCount() == 5);
		// The screen is left first. The second open then loads from an unreachable address, and
		// the test waits until the newest dialog is no longer showing.
		Host.current(main).onBackPressed();
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			openUniversity();
			Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			// start() gives the server's base address, which is put back as fieldapp.base.
			System.setProperty("fieldapp.base", FieldGuideServer.start());
		}
		// All five rows from the first load are still in the stored table after the failed load.
		assertEquals(5, new Adapter(main).createDatabase().open().getAllunivercity().getCount());
	}

	@Test
	public void offlineCacheOrNetworkPopup() {
		main = home();
		// Offline with an empty cache, the list shows noitem and NetworkPopup starts.
		FieldNewsTest.offline();
		openUniversity();
		assertEquals(View.VISIBLE, Host.current(main).findViewById(R.id.noitem).getVisibility());
		assertEquals(NetworkPopup.class.getName(), FieldNewsTest.started().getComponent().getClassName());
		Host.current(main).onBackPressed();
		ContentValues cached = new ContentValues();
		cached.put("id", "9");
		cached.put("title", "Cover Crops");
		cached.put("created_at", "2024-04-13 09:00:00");
		cached.put("updated_at", "2024-04-13 09:00:00");
		new Adapter(main).createDatabase().open().saveunivercity(cached);
		// The cached row's created_at is shown as month, ordinal day and year, and with a cached
		// row present opening offline starts nothing.
		openUniversity();
		assertEquals("Play|Cover Crops|Apr 13th, 2024\n", rows(list));
		assertEquals(null, FieldNewsTest.started());
		// Offline, tapping play leaves the row stopped and starts NetworkPopup instead.
		tapPlay(0);
		assertEquals("0", playing());
		assertEquals(NetworkPopup.class.getName(), FieldNewsTest.started().getComponent().getClassName());
	}

	@Test
	public void leavingOrSwitchingTabsStopsThePlayer() {
		main = home();
		openUniversity();
		Host.idleUntil(() -> list.getCount() == 5);
		tapPlay(4);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(PrilaLiaUnivercity.player.isPlaying());
		// Back stops the player and returns to Home.
		Host.current(main).onBackPressed();
		assertEquals(State.STOPPED, state(PrilaLiaUnivercity.player));
		assertEquals("Home", Host.current(main).getClass().getSimpleName());

		openUniversity();
		Host.idleUntil(() -> list.getCount() == 5);
		tapPlay(4);
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		assertTrue(PrilaLiaUnivercity.player.isPlaying());
		// Switching MainTab to tab 2 releases the player, so it ends in END, not STOPPED.
		MainTab.tabHost.getTabWidget().getChildTabViewAt(2).performClick();
		assertEquals(State.END, state(PrilaLiaUnivercity.player));
	}
}

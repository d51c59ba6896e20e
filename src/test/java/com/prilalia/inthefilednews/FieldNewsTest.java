/*
 * Robolectric tests of the in-the-field-news menu and its Field Tips and Latest Reports screens.
 * They cover listing, search, detail and sharing, and check that rows cached in the Adapter
 * database through savetips and saverepots survive failed loads and show when offline. The public
 * static helpers serve other tests too. home leaves the app on Home with the started-intent queue
 * emptied, so started() returns only intents the test's own actions queue. The cache lives in the
 * app database across screens in a test, so the seeded rows and the loads that follow act on the
 * same tables.
 */
package com.prilalia.inthefilednews;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class FieldNewsTest {

	/** Starts the app on the pest list and goes back to Home, as a user does. */
	public static Activity home() {
		FieldGuideServer.start();
		Activity main = Robolectric.buildActivity(MainTab.class, new Intent().putExtra("pos", 0)).setup().get();
		Host.idleUntil(() -> ((ListView) Host.current(main).findViewById(R.id.searchlist)).getCount() > 0);
		Host.current(main).onBackPressed();
		// Intents queued during startup are dropped, so started() only sees what the test itself
		// causes.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
		return main;
	}

	public static Activity open(Activity main, int button) {
		Host.current(main).findViewById(button).performClick();
		// The innermost screen after the click is returned, so callers get the newly opened child.
		return Host.current(main);
	}

	public static Intent started() {
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	static String shown(Activity main) {
		// Texts are joined with "|" so a check can require two texts to be adjacent.
		return String.join("|", Host.texts(main.getWindow().getDecorView()));
	}

	/** Takes the network away: no active network and no mobile network. */
	public static void offline() {
		ShadowConnectivityManager network = Shadows.shadowOf((ConnectivityManager) RuntimeEnvironment
				.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
	}

	/** The texts of every row the list's adapter gives, in order. */
	public static String rows(ListView list) {
		StringBuilder texts = new StringBuilder();
		for (int i = 0; i < list.getCount(); i++) {
			// Rows come from the adapter's getView, not from laid-out children, so every row
			// counts; each row ends with a newline.
			texts.append(String.join("|", Host.texts(list.getAdapter().getView(i, null, list)))).append('\n');
		}
		return texts.toString();
	}

	@Test
	public void tipsAndReportsFromTheMenu() {
		// Stale tip and report rows are seeded first; the later counts of 5 and 6, without them,
		// show that an online load replaces the cache.
		Adapter db = new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open();
		ContentValues stale = new ContentValues();
		stale.put("headline", "Old tip");
		db.savetips(stale);
		stale.clear();
		stale.put("location", "Old");
		stale.put("date_sent", "2020-01-01");
		db.saverepots(stale);
		Activity main = home();
		Activity menu = open(main, R.id.buttonin_the_field_news);
		Activity tips = open(main, R.id.buttonfield_tips);
		// The selected menu button's text turns white.
		assertEquals(Color.WHITE, ((Button) menu.findViewById(R.id.buttonfield_tips)).getCurrentTextColor());
		ListView list = tips.findViewById(R.id.listviewfieldtips);
		Host.idleUntil(() -> list.getCount() == 5);
		assertEquals("Calibrate your sprayer before the season\nKeep records of every application\n"
				+ "Know your herbicide site of action\nScout corn roots in early July\n"
				+ "Watch soybean aphid counts after flowering\n", rows(list));
		((EditText) tips.findViewById(R.id.edittext_search)).setText("CORN");
		assertEquals(1, list.getCount());
		// Position 0 is in the filtered list, so it is the corn tip.
		Shadows.shadowOf(list).performItemClick(0);
		Activity detail = Host.current(main);
		assertTrue(shown(main).contains("Scout corn roots in early July|Dig five plants"));
		detail.findViewById(R.id.edit).performClick();
		// Share wraps the SEND intent in a chooser; the subject is the headline after "Field Tips-
		// ".
		Intent send = started().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals("text/plain", send.getType());
		assertEquals("Field Tips- Scout corn roots in early July", send.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith("Dig five plants"));
		// Two backs return from detail to tips and from tips to the menu screen.
		detail.onBackPressed();
		Host.current(main).onBackPressed();
		assertEquals(menu, Host.current(main));

		Activity reports = open(main, R.id.buttonlatest_reports);
		ListView rows = reports.findViewById(R.id.listviewfieldrepots);
		Host.idleUntil(() -> rows.getCount() == 6);
		// Reports are newest first, each row starting with the date as month, ordinal day and
		// year, then " - " and the location.
		assertTrue(rows(rows), rows(rows).startsWith("Mar 22nd, 2024 - Ames, IA|First soybean aphids"));
		// The other dates only need to appear, each at the start of a row; their order is not
		// checked.
		for (String day : Arrays.asList("12th", "11th", "3rd", "2nd", "1st")) {
			assertTrue(day, rows(rows).contains("\nMar " + day + ", 2024 - "));
		}
		Shadows.shadowOf(rows).performItemClick(0);
		// The detail header joins date and location with "- ", without the space before the dash
		// that list rows use.
		assertTrue(shown(main), shown(main).contains("Mar 22nd, 2024- Ames, IA|-Dale Hoffman|First soybean aphids"));
		Host.current(main).onBackPressed();
		Host.current(main).onBackPressed();
		assertEquals(menu, Host.current(main));
		menu.onBackPressed();
		// Back from the menu leads to Home.
		assertEquals("Home", Host.current(main).getClass().getSimpleName());
	}

	@Test
	public void reportsSearchByDateReportOrLocation() {
		Activity main = home();
		open(main, R.id.buttonin_the_field_news);
		Activity reports = open(main, R.id.buttonlatest_reports);
		ListView rows = reports.findViewById(R.id.listviewfieldrepots);
		EditText search = reports.findViewById(R.id.edittext_search);
		TextView noitem = reports.findViewById(R.id.noitem);
		Host.idleUntil(() -> rows.getCount() == 6);
		// Search ignores letter case and looks at the date ("12TH"), the report text ("ragweed")
		// and the location ("salina").
		String[][] hits = { { "12TH", "Kearney" }, { "ragweed", "Mankato" }, { "salina", "Salina" } };
		for (String[] hit : hits) {
			search.setText(hit[0]);
			assertEquals(1, rows.getCount());
			assertTrue(rows(rows).contains(hit[1]));
		}
		search.setText("hail");
		assertEquals(0, rows.getCount());
		assertEquals(View.VISIBLE, noitem.getVisibility());
		assertEquals("No results found", noitem.getText().toString());
		// Clearing the search restores all 6 rows and hides noitem again.
		search.setText("");
		assertEquals(6, rows.getCount());
		assertEquals(View.GONE, noitem.getVisibility());
	}

	/** Tips and reports loads that fail while online (and the older reports screen's) keep what was cached. */
	@Test
	public void aFailedLoadKeepsTheCache() {
		Activity main = home();
		// One tip and one report are cached before the loads that will fail.
		Adapter db = new Adapter(main).createDatabase().open();
		ContentValues row = new ContentValues();
		row.put("headline", "Cached tip");
		db.savetips(row);
		row.clear();
		row.put("date_sent", "2024-03-01");
		db.saverepots(row);
		open(main, R.id.buttonin_the_field_news);
		// The older reports screen is hosted as a child of AnimatedActivity under the id
		// "Reports".
		AnimatedActivity old = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
		// The current base address is saved and restored in finally so later tests still reach the
		// server.
		String base = System.getProperty("fieldapp.base");
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			for (int button : new int[] { R.id.buttonfield_tips, R.id.buttonlatest_reports }) {
				open(main, button);
				// Each load ends when the most recent dialog is no longer showing.
				Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
				Host.current(main).onBackPressed();
			}
			old.startChildActivity("Reports", new Intent(old, com.PrilaLia.fieldguide.inthefilednews.FieldRepot.class));
			Host.idleUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
		} finally {
			System.setProperty("fieldapp.base", base);
		}
		// Exactly one row each: the failed loads neither cleared nor duplicated the cache.
		assertEquals(1, db.getAlltips().getCount());
		assertEquals(1, db.getAllreport().getCount());
	}

	@Test
	public void offlineShowsTheCacheOrNetworkPopup() {
		Activity main = home();
		open(main, R.id.buttonin_the_field_news);
		offline();
		// With an empty cache offline, each screen shows noitem and starts NetworkPopup.
		for (int button : new int[] { R.id.buttonfield_tips, R.id.buttonlatest_reports }) {
			Activity empty = open(main, button);
			assertEquals(View.VISIBLE, empty.findViewById(R.id.noitem).getVisibility());
			assertEquals(NetworkPopup.class.getName(), started().getComponent().getClassName());
			empty.onBackPressed();
		}
		ContentValues tip = new ContentValues();
		tip.put("headline", "Cached tip");
		tip.put("summary", "Kept from the last visit.");
		// With a tip now cached, opening tips offline shows it and starts nothing.
		new Adapter(main).createDatabase().open().savetips(tip);
		ListView list = open(main, R.id.buttonfield_tips).findViewById(R.id.listviewfieldtips);
		assertEquals("Cached tip\n", rows(list));
		assertEquals(null, started());
		Shadows.shadowOf(list).performItemClick(0);
		// Sharing from a tip's detail while offline starts NetworkPopup instead of a share.
		Host.current(main).findViewById(R.id.edit).performClick();
		assertEquals(NetworkPopup.class.getName(), started().getComponent().getClassName());
	}
}

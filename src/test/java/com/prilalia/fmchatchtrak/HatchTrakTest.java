/*
 * Robolectric tests of the Hatch Trak list reached from Home. They cover row order and dates, and
 * the Detail screen that shows a PDF, asks for storage permission, downloads the file and shares
 * it through FileProvider. They also cover search, and how cached rows survive offline opens and
 * failed loads, in both the current and the older com.PrilaLia.fieldguide screens. toHome stores
 * the MainTab in the main field, which clickHatchTrak and the checks after it read, so toHome must
 * run first in every test that uses them. Tests that point the "fieldapp.base" property at an
 * address where requests fail restore the server's address in a finally block.
 */
package com.prilalia.fmchatchtrak;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.provider.Settings;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.beans.HatchtrackBean;
import com.prilalia.detail.Detail;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileNotFoundException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import server.FieldGuideServer;

@RunWith(RobolectricTestRunner.class)
public class HatchTrakTest {

	/**
	 * Set by toHome; each test gets a new instance, so there is no carry-over between tests.
	 */
	private Activity main;

	/** FileProvider keeps its roots across tests, but each test has its own storage folders. */
	@Before
	public void forgetFileProviderRoots() {
		// The reflective write fails if FileProvider has no static field by that name.
		ReflectionHelpers.setStaticField(FileProvider.class, "sCache", new HashMap<String, Object>());
	}

	/** MainTab on the pest list, back to Home, then Home's "Hatch Trak" button. */
	private HatchTrak openFromHome() {
		toHome();
		return clickHatchTrak();
	}

	private void toHome() {
		FieldGuideServer.start();
		// "pos" 0 opens MainTab on the pest list, whose loaded rows show the app is ready.
		main = Robolectric.buildActivity(MainTab.class, new Intent().putExtra("pos", 0)).setup().get();
		Host.idleUntil(() -> ((ListView) Host.current(main).findViewById(R.id.searchlist)).getCount() > 0);
		// Back from the pest list leads to Home, where the Hatch Trak button lives.
		Host.current(main).onBackPressed();
	}

	private HatchTrak clickHatchTrak() {
		Host.current(main).findViewById(R.id.buttonfmc_hatchtrak).performClick();
		// The cast fails if the button led anywhere other than HatchTrak.
		return (HatchTrak) Host.current(main);
	}

	private static ListView list(HatchTrak hatch) {
		// The wait is on the adapter, not the row count, so an offline screen with no rows still
		// returns.
		Host.idleUntil(() -> hatch.listviewhatchtrack.getAdapter() != null);
		return hatch.listviewhatchtrack;
	}

	private static Intent nextStarted() {
		// Each call takes the next queued intent, so a second call returns a later one, and null
		// when none is left.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void listOpensDetailDownloadsAndSharesThePdf() throws Exception {
		HatchTrak hatch = openFromHome();
		ListView list = list(hatch);
		// Newest first; a null updated_at takes created_at (weeks 1 and 4).
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < list.getCount(); i++) {
			rows.addAll(Host.texts(list.getAdapter().getView(i, null, list)));
		}
		// Four rows give eight texts, a title then its date, with week 4 first.
		assertEquals(Arrays.asList("Hatch Trak Week 4", "Mar 23rd, 2024", "Hatch Trak Week 3", "Mar 21st, 2024",
				"Hatch Trak Week 2", "Mar 13th, 2024", "Hatch Trak Week 1", "Mar 4th, 2024"), rows);

		// With newest first, position 1 is Week 3.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Detail detail = (Detail) Host.current(main);
		assertEquals("Hatch Trak Week 3", ((TextView) detail.findViewById(R.id.title)).getText());
		// The WebView loads the PDF's address wrapped in an embedding viewer's address rather than
		// the file directly.
		assertEquals("https://docs.google.com/gview?embedded=true&url=https://pdfstore.example/uploads/pdf/hatch_trak_2024_week3.pdf",
				Shadows.shadowOf((WebView) detail.findViewById(R.id.privatespolicies)).getLastLoadedUrl());
		// Storage permission is not granted: the Snackbar offers the app's settings.
		Host.idleUntil(() -> Host.texts(detail.getWindow().getDecorView()).contains("Storage Permission"));
		detail.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
		Intent settings = nextStarted();
		assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
		// The settings intent points at this app's own package.
		assertEquals(Uri.parse("package:com.prilalia"), settings.getData());

		View share = detail.findViewById(R.id.edit);
		// Share stays disabled until the download finishes, so the file is read only after this
		// wait.
		Host.idleUntil(share::isEnabled);
		// The saved name is the row title plus ".pdf" in majorpdf under the external cache folder.
		File pdf = new File(detail.getExternalCacheDir(), "majorpdf/Hatch Trak Week 3.pdf");
		// The download must match byte for byte the file the server serves.
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/pdf/hatch_trak_2024_week3.pdf").toPath()),
				Files.readAllBytes(pdf.toPath()));
		share.performClick();
		Intent chooser = nextStarted();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		// The chooser carries the real SEND intent as its EXTRA_INTENT.
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("application/pdf", send.getType());
		Uri uri = send.getParcelableExtra(Intent.EXTRA_STREAM);
		assertEquals("com.PrilaLia.fieldguide.provider", uri.getAuthority());
		assertTrue(uri.getPath().endsWith("/Hatch Trak Week 3.pdf"));

		// Both the system back and Detail's own back button must return to the same HatchTrak
		// instance, not a new one.
		detail.onBackPressed();
		assertSame(hatch, Host.current(main));
		list.performItemClick(list.getChildAt(0), 0, 0);
		Host.current(main).findViewById(R.id.back).performClick();
		assertSame(hatch, Host.current(main));
	}

	@Test
	public void searchMatchesTitleDateOrKeyTerms() {
		HatchTrak hatch = openFromHome();
		ListView list = list(hatch);
		// Each query matches exactly one row: "WEEK 2" a title in other letter case, "mar 21" the
		// shown date, and "larvae" a key term that no row shows.
		String[][] cases = {{"WEEK 2", "Hatch Trak Week 2"}, {"mar 21", "Hatch Trak Week 3"},
				{"larvae", "Hatch Trak Week 4"}};
		for (String[] c : cases) {
			hatch.edittext_search.setText(c[0]);
			// The filter applies as soon as the text changes, with no looper idle needed before
			// the count is read.
			assertEquals(1, list.getAdapter().getCount());
			assertEquals(c[1], ((HatchtrackBean) list.getAdapter().getItem(0)).getTitle());
		}
		hatch.edittext_search.setText("hail");
		assertEquals(0, list.getAdapter().getCount());
		// No match leaves 0 rows and shows the noitem view.
		assertEquals(View.VISIBLE, hatch.findViewById(R.id.noitem).getVisibility());
	}

	@Test
	public void offlineShowsCachedRowsOrNetworkPopup() {
		toHome();
		ConnectivityManager cm = (ConnectivityManager) main.getSystemService(Context.CONNECTIVITY_SERVICE);
		ShadowConnectivityManager network = Shadows.shadowOf(cm);
		// The online network info is kept so it can be restored further down.
		NetworkInfo online = cm.getActiveNetworkInfo();
		network.setActiveNetworkInfo(null);
		network.setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		HatchTrak hatch = clickHatchTrak();
		// With nothing cached yet, the screen shows no rows and starts NetworkPopup.
		assertEquals(0, list(hatch).getCount());
		assertEquals(NetworkPopup.class.getName(), nextStarted().getComponent().getClassName());
		hatch.onBackPressed();

		// Online twice: the server's rows replace the cached ones; offline they show again.
		network.setActiveNetworkInfo(online);
		for (int load = 0; load < 2; load++) {
			// Two online loads both give 4, so a reload replaces the cached rows rather than
			// adding to them.
			assertEquals(4, list(clickHatchTrak()).getCount());
			Host.current(main).onBackPressed();
		}
		// A failed request keeps the cached rows and shows them, then and offline.
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			assertEquals(4, list(clickHatchTrak()).getCount());
			Host.current(main).onBackPressed();
		} finally {
			System.setProperty("fieldapp.base", FieldGuideServer.start());
		}
		network.setActiveNetworkInfo(null);
		// Offline after the failed load, the cached 4 rows still show.
		assertEquals(4, list(clickHatchTrak()).getCount());
	}

	@Test
	public void olderVersionKeepsCachedRowsWhenALoadFails() {
		// Loaded online, then a failed request: the cached rows stay and show.
		AnimatedActivity host = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
		// The first pass fills the cache online; the second must still reach 4 rows after its
		// request fails.
		for (String base : new String[] {FieldGuideServer.start(), "http://127.0.0.1:1"}) {
			System.setProperty("fieldapp.base", base);
			try {
				host.startActivity(new Intent(host, com.PrilaLia.fieldguide.fmchatchtrak.HatchTrak.class));
				ListView list = Host.current(host).findViewById(R.id.listviewhatchtrack);
				// If the count never reaches 4, idleUntil fails the test after its time limit.
				Host.idleUntil(() -> list.getCount() == 4);
			} finally {
				System.setProperty("fieldapp.base", FieldGuideServer.start());
			}
		}
	}

	@Test
	public void downloadErrorsReachTheCaller() throws Exception {
		File file = File.createTempFile("missing", ".pdf");
		try {
			// The server has no file at this path, so downloadFile must throw rather than leave an
			// empty file.
			FileDownloader.downloadFile(FieldGuideServer.start() + "/uploads/pdf/missing.pdf", file);
			// fail throws an AssertionError, which is not an Exception, so the catch below does
			// not swallow it.
			fail("a missing PDF downloaded without an error");
		} catch (Exception expected) {
			assertTrue(expected instanceof FileNotFoundException);
		}
	}

	@Test
	public void olderDetailDownloadsAFullAddressOnFirstUse() throws Exception {
		// A page other than 1 brings a full address; majorpdf does not exist yet.
		String pdf = FieldGuideServer.start() + "/uploads/pdf/hatch_trak_2024_week3.pdf";
		AnimatedActivity host = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
		// A "page" other than "1" means "url" holds a full address and not a path to be joined to
		// the base.
		host.startActivity(new Intent(host, com.PrilaLia.fieldguide.detail.Detail.class).putExtra("page", "0")
				.putExtra("title", "Week 3").putExtra("url", pdf));
		View share = Host.current(host).findViewById(R.id.edit);
		Host.idleUntil(share::isEnabled);
		assertArrayEquals(Files.readAllBytes(new File("stubs/data/pdf/hatch_trak_2024_week3.pdf").toPath()),
				Files.readAllBytes(new File(Environment.getExternalStorageDirectory(), "majorpdf/Week 3.pdf").toPath()));
		// Shared through the app's FileProvider: a file:// address would be refused on Android 7 and later.
		share.performClick();
		Uri uri = nextStarted().<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getParcelableExtra(Intent.EXTRA_STREAM);
		// The space in the file name is encoded as %20, and storagepdf is the path segment that
		// root gets in the provider's address.
		assertEquals("content://com.PrilaLia.fieldguide.provider/storagepdf/Week%203.pdf", uri.toString());
	}
}

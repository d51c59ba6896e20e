/*
 * Checks the HTML content screens with FieldGuideServer running. Each screen fetches its page,
 * stores the raw HTML in the "prilalia" preferences under its own key and shows it rendered. When
 * offline, a screen falls back to that stored copy or starts NetworkPopup. The tests also follow
 * each screen's link and back buttons through MainTab's tabs and the AnimatedActivity that hosts a
 * tab's screens, and check the two popup activities on their own.
 */
package com.prilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.prilalia.detail.DetailWebview;
import com.prilalia.helper.UtilityPopup;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.pestdetection.SelectYourPest;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowNetworkInfo;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import server.FieldGuideServer;

/** Content pages Ag PhD, Help and FMC, DetailWebview, NetworkPopup and UtilityPopup. */
@RunWith(RobolectricTestRunner.class)
public class ContentPagesTest {

	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same preference file the screens cache into, so a test can seed a cached page or read
	 * one back.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("prilalia", Context.MODE_PRIVATE);

	@Before
	public void server() {
		FieldGuideServer.start();
		// Granting the notification permission up front keeps MainTab from requesting it;
		// LaunchTest checks that request separately.
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
	}

	private MainTab mainTab(int pos) {
		// pos picks the starting tab: 2 is Ag PhD and 3 is Help.
		return Robolectric.buildActivity(MainTab.class, new Intent(app, MainTab.class).putExtra("pos", pos)).setup().get();
	}

	private static String served(String screen) throws Exception {
		// The path is relative to the working directory, so tests must run from the module root; a
		// screen's raw HTML is the value stored under its name.
		return new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/data/content.json")), "UTF-8"))
				.getString(screen);
	}

	private static String html(String screen) throws Exception {
		// Renders the HTML the way the screen is expected to display it, so comparisons are made
		// with shown text, not markup.
		return HtmlCompat.fromHtml(served(screen), HtmlCompat.FROM_HTML_MODE_COMPACT).toString();
	}

	private static String text(Activity page) {
		return ((TextView) page.findViewById(R.id.content)).getText().toString();
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Clearing the active network and also marking mobile disconnected makes both an
		// active-network check and a mobile-state check report no connection.
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		Shadows.shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_MOBILE, 0, false,
				NetworkInfo.State.DISCONNECTED));
	}

	private Intent nextStarted() {
		// Each call takes the next started intent off the application's queue, so successive calls
		// see successive starts, then null once none are left.
		return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	@Test
	public void pagesFetchCacheAndShowTheirContent() throws Exception {
		MainTab main = mainTab(2);
		Ag_Phd agPhd = (Ag_Phd) Host.current(main);
		Host.idleUntil(() -> text(agPhd).length() > 0);
		// The cache holds the raw HTML, while the view shows it rendered.
		assertEquals(served("Ag PhD"), prefs.getString("content_prilalia", null));
		assertEquals(html("Ag PhD"), text(agPhd));
		agPhd.nevigation.performClick();
		// Tapping the link highlights it with white text on a 0xFF2E7D32 fill, then opens the site
		// in an outside browser through ACTION_VIEW.
		assertEquals(0xFFFFFFFF, agPhd.nevigation.getCurrentTextColor());
		assertEquals(0xFF2E7D32, ((GradientDrawable) agPhd.nevigation.getBackground()).getColor().getDefaultColor());
		Intent site = nextStarted();
		assertEquals(Intent.ACTION_VIEW, site.getAction());
		assertEquals(Uri.parse("http://www.prilalia.com/"), site.getData());
		agPhd.findViewById(R.id.back).performClick();
		// Back on a content page switches to tab 0, which still shows the pest list.
		assertEquals(0, MainTab.tabHost.getCurrentTab());
		assertTrue(Host.current(main) instanceof SelectYourPest);

		MainTab.tabHost.getTabWidget().getChildTabViewAt(3).performClick();
		Activity help = Host.current(main);
		Host.idleUntil(() -> text(help).length() > 0);
		assertEquals(served("help"), prefs.getString("content_help", null));
		help.findViewById(R.id.back).performClick();
		assertEquals(0, MainTab.tabHost.getCurrentTab());

		// FMC has no route: it opens like any screen of a tab, through the tab's AnimatedActivity.
		MainTab.tabHost.setCurrentTab(2);
		((AnimatedActivity) Host.current(main).getParent()).startActivity(new Intent(app, Fmc.class));
		Fmc fmc = (Fmc) Host.current(main);
		Host.idleUntil(() -> text(fmc).length() > 0);
		assertEquals(served("FMC"), prefs.getString("content_fmc", null));
		assertEquals(html("FMC"), text(fmc));

		fmc.nevigationbutton.performClick();
		DetailWebview web = (DetailWebview) Host.current(main);
		// The FMC link opens an in-app web page in the same tab; the page's text includes the
		// host, and it loads the site's address.
		assertTrue(Host.texts(web.getWindow().getDecorView()).contains("fmccrop.com"));
		assertEquals("http://www.fmccrop.com/", Shadows.shadowOf((WebView) web.findViewById(R.id.privatespolicies)).getLastLoadedUrl());
		web.onBackPressed();
		// Both the system back and the page's own back view must return to the very same Fmc
		// instance, not a new one.
		assertSame(fmc, Host.current(main));
		fmc.nevigationbutton.performClick();
		Host.current(main).findViewById(R.id.back).performClick();
		assertSame(fmc, Host.current(main));
		fmc.findViewById(R.id.back).performClick();
		assertEquals(0, MainTab.tabHost.getCurrentTab());
	}

	@Test
	public void offlineShowsTheCacheOrNetworkPopup() {
		offline();
		prefs.edit().putString("content_prilalia", "<b>cached</b> page").commit();
		MainTab main = mainTab(2);
		Ag_Phd agPhd = (Ag_Phd) Host.current(main);
		// The cached HTML is shown rendered without any fetch, so the bold tag drops out.
		assertEquals("cached page", text(agPhd));
		// Only tab 0's empty pest list, created first, opened a popup.
		assertEquals(NetworkPopup.class.getName(), nextStarted().getComponent().getClassName());
		// The null means Ag PhD, which had a cached page, opened no popup of its own.
		assertNull(nextStarted());
		agPhd.nevigation.performClick();
		// Offline, the link starts the popup instead of a browser.
		assertEquals(NetworkPopup.class.getName(), nextStarted().getComponent().getClassName());

		MainTab.tabHost.setCurrentTab(3);
		// Help has nothing cached, so it shows empty text and starts the popup.
		assertEquals("", text(Host.current(main)));
		assertEquals(NetworkPopup.class.getName(), nextStarted().getComponent().getClassName());
	}

	@Test
	public void popupsShowTheirTextsAndClose() {
		NetworkPopup plain = Robolectric.buildActivity(NetworkPopup.class).setup().get();
		// Without extras, the popup shows its default title.
		assertTrue(Host.texts(plain.getWindow().getDecorView()).contains("No Connection"));
		NetworkPopup popup = Robolectric.buildActivity(NetworkPopup.class, new Intent(app, NetworkPopup.class)
				.putExtra("utilityTitle", "Offline").putExtra("utilityMessage", "Try later")).setup().get();
		assertTrue(Host.texts(popup.getWindow().getDecorView()).containsAll(Arrays.asList("Offline", "Try later")));
		// The close button is found by position, as the third child of the message view's parent,
		// so the layout's child order matters.
		Button close = (Button) ((ViewGroup) popup.findViewById(R.id.txtmsg).getParent()).getChildAt(2);
		close.performClick();
		assertTrue(popup.isFinishing());

		Intent message = new Intent(app, UtilityPopup.class).putExtra("utilityMessage", "Saved");
		UtilityPopup utility = Robolectric.buildActivity(UtilityPopup.class, message).setup().get();
		assertEquals("Saved", ((TextView) utility.findViewById(R.id.textmessagest)).getText().toString());
		utility.findViewById(R.id.btnok).performClick();
		assertTrue(utility.isFinishing());
		// A fresh instance is built because the first is already finishing; back must finish this
		// one too.
		utility = Robolectric.buildActivity(UtilityPopup.class, message).setup().get();
		utility.onBackPressed();
		assertTrue(utility.isFinishing());
	}
}

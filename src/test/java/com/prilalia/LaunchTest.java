/*
 * Checks the launch flow. SplashScreen waits about four seconds, shows a disclaimer unless the
 * stored choice skips it, then starts MainTab at tab 0. MainTab shows the pest list on a hidden
 * first tab, asks for the notification permission when it is not granted, and releases a playing
 * audio player on a tab switch. Dialogs are read through ShadowDialog, so tests reset it between
 * splashes.
 */
package com.prilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.view.View;
import android.widget.TabWidget;

import com.prilalia.host.Host;
import com.prilalia.pestdetection.SelectYourPest;
import com.prilalia.univercity.PrilaLiaUnivercity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.util.concurrent.TimeUnit;

import server.FieldGuideServer;

/** Launch: splash, disclaimer, and MainTab with its tabs. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static SplashScreen splash() {
		SplashScreen splash = Robolectric.buildActivity(SplashScreen.class).setup().get();
		// Nothing may show by 3900 ms, and the disclaimer must show by 4000 ms, so the wait has to
		// end within that last 100 ms.
		ShadowLooper.idleMainLooper(3900, TimeUnit.MILLISECONDS);
		assertNull(ShadowDialog.getLatestDialog());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		return splash;
	}

	private static String disclaimer() {
		// Reads the stored disclaimer choice; null means no choice has been saved.
		return RuntimeEnvironment.getApplication().getSharedPreferences("prilalia", Context.MODE_PRIVATE)
				.getString("disclamer", null);
	}

	@Test
	public void firstLaunchShowsDisclaimerAndOkKeepsItForNextLaunch() {
		SplashScreen splash = splash();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		dialog.findViewById(R.id.btnok).performClick();
		// OK stores "0", which does not suppress the disclaimer, as the second splash below shows.
		assertEquals("0", disclaimer());
		Intent next = Shadows.shadowOf(splash).getNextStartedActivity();
		assertEquals(MainTab.class.getName(), next.getComponent().getClassName());
		assertEquals(0, next.getIntExtra("pos", -1));
		assertTrue(splash.isFinishing());

		// Resetting drops the first dialog, so getLatestDialog reflects only the second launch.
		ShadowDialog.reset();
		splash();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void dontShowAgainSkipsTheDisclaimerNextLaunch() {
		splash();
		ShadowDialog.getLatestDialog().findViewById(R.id.btndont).performClick();
		// Don't show again stores "1", after which the splash goes straight to MainTab.
		assertEquals("1", disclaimer());

		ShadowDialog.reset();
		SplashScreen splash = splash();
		assertNull(ShadowDialog.getLatestDialog());
		assertEquals(MainTab.class.getName(),
				Shadows.shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	/** Back, or a rotation, during the wait: the left screen shows nothing, the turned one one dialog. */
	@Test
	public void backOrRotationDuringTheWaitShowsOneDisclaimer() {
		leaveOrTurn(SplashScreen.class);
		// The splash classes in both packages must behave the same way.
		leaveOrTurn(com.PrilaLia.fieldguide.SplashScreen.class);
	}

	private static <T extends Activity> void leaveOrTurn(Class<T> type) {
		ActivityController<T> left = Robolectric.buildActivity(type).setup();
		left.get().onBackPressed();
		left.pause().stop().destroy();
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		// After back and a full teardown, nothing may show even once the wait has passed.
		assertNull(ShadowDialog.getLatestDialog());

		ActivityController<T> turned = Robolectric.buildActivity(type).setup();
		ShadowLooper.idleMainLooper(2000, TimeUnit.MILLISECONDS);
		// Recreating halfway through the wait, then waiting a full 4000 ms more, must show exactly
		// one dialog across the old and new instances.
		turned.recreate();
		ShadowLooper.idleMainLooper(4000, TimeUnit.MILLISECONDS);
		assertEquals(1, ShadowDialog.getShownDialogs().size());
		// Resetting lets the next splash class start with no recorded dialogs.
		ShadowDialog.reset();
	}

	@Test
	public void tabsOpenTheirScreensAndASwitchStopsThePlayer() {
		FieldGuideServer.start();
		MainTab main = Robolectric.buildActivity(MainTab.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("pos", 0)).setup().get();
		assertTrue(Host.current(main) instanceof SelectYourPest);
		TabWidget tabs = MainTab.tabHost.getTabWidget();
		// Tab 0 holds the pest list, but its tab view is hidden.
		assertEquals(View.GONE, tabs.getChildTabViewAt(0).getVisibility());
		// Without the permission granted, MainTab requests POST_NOTIFICATIONS; the next test
		// covers the granted case.
		assertEquals(Manifest.permission.POST_NOTIFICATIONS,
				Shadows.shadowOf((Activity) main).getLastRequestedPermission().requestedPermissions[0]);

		MediaPlayer player = new MediaPlayer();
		// The static player is checked on the switch to tab 1, where state END means it was
		// released.
		PrilaLiaUnivercity.player = player;
		tabs.getChildTabViewAt(1).performClick();
		assertTrue(Host.current(main) instanceof Saved_Pests);
		assertEquals(ShadowMediaPlayer.State.END, Shadows.shadowOf(player).getState());
		// Cleared so that the later switches find no player.
		PrilaLiaUnivercity.player = null;
		tabs.getChildTabViewAt(2).performClick();
		assertTrue(Host.current(main) instanceof Ag_Phd);
		tabs.getChildTabViewAt(3).performClick();
		assertTrue(Host.current(main) instanceof Help);
	}

	@Test
	public void posPicksTheTabAndAGrantedPermissionIsNotAsked() {
		FieldGuideServer.start();
		Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
		MainTab main = Robolectric.buildActivity(MainTab.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("pos", 3)).setup().get();
		Activity shown = Host.current(main);
		assertTrue(shown instanceof Help);
		assertEquals(3, MainTab.tabHost.getCurrentTab());
		// Already granted, so no request is made.
		assertNull(Shadows.shadowOf((Activity) main).getLastRequestedPermission());
	}
}

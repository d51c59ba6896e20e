/*
 * Checks Home, reached by pressing back on tab 0's pest list: its four section buttons, the device
 * token it sends to FieldGuideServer, and the privacy link on each main screen. Every step goes
 * through MainTab and the AnimatedActivity hosts of its tabs, with Host.current giving the screen
 * a tab currently shows.
 */
package com.prilalia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.net.ConnectivityManager;
import android.widget.Button;
import android.webkit.WebView;

import com.google.android.gcm.GCMRegistrar;
import com.prilalia.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;
import com.prilalia.inthefilednews.Home_fmcs;
import com.prilalia.pestdetection.SelectYourPest;
import com.prilalia.univercity.PrilaLiaUnivercity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.HashMap;
import java.util.Map;

import server.FieldGuideServer;

/** Home, reached by back from the pest list, and the privacy policy. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

	/**
	 * The address every privacy link must load.
	 */
	private static final String POLICY = "http://www.fieldguide.example/privacy-policy/";

	@Before
	public void server() {
		FieldGuideServer.start();
	}

	private static MainTab mainTab(int pos) {
		return Robolectric.buildActivity(MainTab.class,
				new Intent(RuntimeEnvironment.getApplication(), MainTab.class).putExtra("pos", pos)).setup().get();
	}

	private static int color(Button button) {
		return ((GradientDrawable) button.getBackground()).getColor().getDefaultColor();
	}

	@Test
	public void homeButtonsOpenTheirSectionsAndTheTokenReachesTheServer() {
		Context app = RuntimeEnvironment.getApplication();
		// A GCM registration intent stores reg-42 through GCMRegistrar; the wait makes sure it is
		// stored before Home opens and sends it.
		Robolectric.buildService(GCMIntentService.class, new Intent("com.google.android.c2dm.intent.REGISTRATION")
				.putExtra("registration_id", "reg-42")).create().startCommand(0, 1);
		Host.idleUntil(() -> GCMRegistrar.getRegistrationId(app).equals("reg-42"));

		MainTab main = mainTab(0);
		Host.current(main).onBackPressed();
		Home home = (Home) Host.current(main);
		Map<String, String> token = new HashMap<>();
		token.put("device_token", "reg-42");
		token.put("device_type", "Android");
		// The server must have received a record equal to this map of two fields.
		Host.idleUntil(() -> FieldGuideServer.getDeviceTokens().contains(token));

		Button[] buttons = {home.buttonpest_detection, home.buttonin_the_field_news, home.buttonfmc_hatchtrak,
				home.buttonagphds_university};
		Class<?>[] screens = {SelectYourPest.class, Home_fmcs.class, HatchTrak.class, PrilaLiaUnivercity.class};
		// Every round checks all four buttons, so only the tapped one is highlighted: white text
		// on 0xFF2E7D32, while the others have 0xFF8E8E8E text on white.
		for (int i = 0; i < buttons.length; i++) {
			buttons[i].performClick();
			assertSame(screens[i], Host.current(main).getClass());
			for (int j = 0; j < buttons.length; j++) {
				assertEquals(i == j ? 0xFFFFFFFF : 0xFF8E8E8E, buttons[j].getCurrentTextColor());
				assertEquals(i == j ? 0xFF2E7D32 : 0xFFFFFFFF, color(buttons[j]));
			}
			Host.current(main).onBackPressed();
			// Back must return to the same Home instance every time.
			assertSame(home, Host.current(main));
		}
	}

	@Test
	public void privacyLinkOpensThePolicyInTheSameTabAndBackReturns() {
		MainTab main = mainTab(0);
		Host.current(main).onBackPressed();
		assertTrue(Host.current(main) instanceof Home);
		// Home, Saved pests, Ag PhD, Help, then FMC opened in Help's tab as a screen of a tab opens.
		for (int tab = 0; tab <= 4; tab++) {
			// In the last round the current screen is Help, so FMC opens inside tab 3's
			// AnimatedActivity.
			if (tab < 4) {
				MainTab.tabHost.setCurrentTab(tab);
			} else {
				((AnimatedActivity) Host.current(main).getParent()).startActivity(new Intent(main, Fmc.class));
			}
			Activity from = Host.current(main);
			from.findViewById(R.id.tvPrivacyPolicy).performClick();
			PrivacyPolicyActivity policy = (PrivacyPolicyActivity) Host.current(main);
			// The same parent shows the policy opened as a child of the tab's group, not as a
			// separate activity.
			assertSame(from.getParent(), policy.getParent());
			assertEquals(POLICY, Shadows.shadowOf(policy.wvPrivacyPolicy).getLastLoadedUrl());
			policy.imageview_back_field.performClick();
			// The back image returns to the screen the link was tapped on.
			assertSame(from, Host.current(main));
		}

		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		Shadows.shadowOf(cm).setActiveNetworkInfo(null);
		// With no active network, the policy screen still opens but loads no page.
		Host.current(main).findViewById(R.id.tvPrivacyPolicy).performClick();
		WebView web = ((PrivacyPolicyActivity) Host.current(main)).wvPrivacyPolicy;
		assertNull(Shadows.shadowOf(web).getLastLoadedUrl());
	}
}

package com.PrilaLia.fieldguide.pestdetection;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import server.FieldGuideServer;

/** The older version's pest list, started inside an AnimatedActivity as its tab would. */
@RunWith(RobolectricTestRunner.class)
public class OldPestListTest {

	@Test
	public void listsTheServersPests() {
		FieldGuideServer.start();
		AnimatedActivity host = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
		host.startChildActivity("OptionsActivity", new Intent(host, SelectYourPest.class));
		SelectYourPest pests = (SelectYourPest) Host.current(host);
		Host.idleUntil(() -> pests.searchlist.getCount() > 0);
		// Sorted by name; the cutworm has status "0" and is not listed.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < pests.searchlist.getCount(); i++) {
			rows.addAll(Host.texts(pests.searchlist.getAdapter().getView(i, null, pests.searchlist)));
		}
		assertEquals(Arrays.asList("Corn rootworm ", "Diabrotica", "Giant ragweed ", "Ambrosia trifida", "Palmer amaranth",
				"Soybean aphid ", "Aphis glycines", "Waterhemp ", "Amaranthus tuberculatus"), rows);
	}
}

/*
 * Drives the older pest list and pest detail screens inside an AnimatedActivity host, with
 * FieldGuideServer running. The offline test reuses the list test, so the list's expectations must
 * hold both when the rows come from the server and when they come from stored data. The detail
 * test stores its pest row directly through Adapter and then opens the detail screen on it.
 */
package com.PrilaLia.fieldguide.pestdetection;

import static org.junit.Assert.assertEquals;

import android.content.ContentValues;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.host.Host;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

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
		// The id is given straight to startChildActivity, bypassing the numbered ids that
		// startActivity would make.
		host.startChildActivity("OptionsActivity", new Intent(host, SelectYourPest.class));
		SelectYourPest pests = (SelectYourPest) Host.current(host);
		Host.idleUntil(() -> pests.searchlist.getCount() > 0);
		// Sorted by name; the cutworm has status "0" and is not listed.
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < pests.searchlist.getCount(); i++) {
			// Each row's texts are added in order, so the expected list puts a second line after a
			// common name wherever that row has one.
			rows.addAll(Host.texts(pests.searchlist.getAdapter().getView(i, null, pests.searchlist)));
		}
		assertEquals(Arrays.asList("Corn rootworm ", "Diabrotica", "Giant ragweed ", "Ambrosia trifida", "Palmer amaranth",
				"Soybean aphid ", "Aphis glycines", "Waterhemp ", "Amaranthus tuberculatus"), rows);
	}

	@Test
	public void failedLoadShowsStoredPests() {
		String base = FieldGuideServer.start();
		// The first pass loads from the server, so the pests get stored; the second pass runs with
		// the server address pointed elsewhere, so the same rows must come from storage.
		listsTheServersPests();
		System.setProperty("fieldapp.base", "http://127.0.0.1:1");
		try {
			listsTheServersPests();
		} finally {
			// Restoring the address that start returned keeps later tests talking to
			// FieldGuideServer.
			System.setProperty("fieldapp.base", base);
		}
	}

	/** A stored pest whose saved state is empty shows the plus icon, and a tap saves it. */
	@Test
	public void pestWithoutSavedStateCanBeSaved() {
		ContentValues row = new ContentValues();
		row.put("id", "7");
		row.put("name", "Foxtail");
		row.put("pest_type", "weed");
		row.put("thumbnail", "");
		row.put("originalurl", "");
		// Only the given columns are stored; the row has no saved-state value.
		new Adapter(RuntimeEnvironment.getApplication()).createDatabase().open().savepests(row);
		AnimatedActivity host = Robolectric.buildActivity(AnimatedActivity.class).setup().get();
		host.startChildActivity("OptionsActivity", new Intent(host, Select_Pest_informations.class)
				.putExtra("pestselect_id", "7").putExtra("pestselect_position", "0"));
		Select_Pest_informations pest = (Select_Pest_informations) Host.current(host);
		ImageView save = pest.findViewById(R.id.image_view_adds);
		assertEquals(R.drawable.plus_iconimages, Shadows.shadowOf(save.getDrawable()).getCreatedFromResId());
		save.performClick();
		TextView title = ShadowDialog.getLatestDialog().findViewById(R.id.textview_m);
		assertEquals("Pest Saved", title.getText().toString());
		assertEquals("1", pest.saved_states);
	}
}

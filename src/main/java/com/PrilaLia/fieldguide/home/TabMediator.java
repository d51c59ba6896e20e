/*
 * Launches the screen for the tab currently selected in MainTab's shared tabHost, as a child
 * activity of this AnimatedActivity. What it shows therefore depends on tabHost being set, and on
 * which tab is current, at the moment this activity is created.
 */
package com.PrilaLia.fieldguide.home;

import android.content.Intent;
import android.os.Bundle;

import com.prilalia.home.AnimatedActivity;
import com.prilalia.Ag_Phd;
import com.prilalia.Fmc;
import com.prilalia.Help;
import com.prilalia.Home;
import com.prilalia.MainTab;
import com.PrilaLia.fieldguide.Saved_Pests;

public class TabMediator extends AnimatedActivity {

	/**
	 * The back key has no effect on this screen.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Tab indexes 0 to 4 each map to one screen, all started under the child id
		// "OptionsActivity"; any other index starts nothing.
		int tabid = MainTab.tabHost.getCurrentTab();
		Intent i1;
		switch (tabid) {
		case 0:
			i1 = new Intent(TabMediator.this, Home.class);
			i1.putExtra("activityname", "tabs");
			// Only tab 0 passes the extra "class", set to "Exam".
			i1.putExtra("class", "Exam");
			startChildActivity("OptionsActivity", i1);
			break;

		case 1:
			i1 = new Intent(TabMediator.this, Saved_Pests.class);
			i1.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", i1);
			break;

		case 2:
			i1 = new Intent(TabMediator.this, Ag_Phd.class);
			i1.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", i1);
			break;
		case 3:
			i1 = new Intent(TabMediator.this, Fmc.class);
			i1.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", i1);
			break;
		case 4:
			i1 = new Intent(TabMediator.this, Help.class);
			i1.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", i1);
			break;
		default:
			break;
		}

	}
}

/*
 * Starts one child activity for the tab that is currently selected on MainTab.tabHost, using
 * startChildActivity with the key "OptionsActivity". Tabs 0 to 3 start SelectYourPest,
 * Saved_Pests, Ag_Phd and Help. Each intent carries the extra "activityname" set to "tabs", and
 * tab 0 also passes "class" as "Exam". Any other tab index starts nothing.
 */
package com.prilalia.home;

import android.content.Intent;
import android.os.Bundle;

import com.prilalia.Ag_Phd;
import com.prilalia.Help;
import com.prilalia.MainTab;
import com.prilalia.Saved_Pests;
import com.prilalia.pestdetection.SelectYourPest;

public class TabMediator extends AnimatedActivity {
	/** Called when the activity is first created. */
	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		switch (MainTab.tabHost.getCurrentTab()) {

		case 0:
			Intent pestListIntent = new Intent(this, SelectYourPest.class);
			pestListIntent.putExtra("activityname", "tabs");
			pestListIntent.putExtra("class", "Exam");
			startChildActivity("OptionsActivity", pestListIntent);

			break;
		case 1:
			Intent savedForLaterIntent = new Intent(this, Saved_Pests.class);
			savedForLaterIntent.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", savedForLaterIntent);
			break;
		case 2:
			Intent agPhdIntent = new Intent(this, Ag_Phd.class);
			agPhdIntent.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", agPhdIntent);
			break;
		case 3:
			Intent aboutIntent = new Intent(this, Help.class);
			aboutIntent.putExtra("activityname", "tabs");
			startChildActivity("OptionsActivity", aboutIntent);
			break;
		}

	}

	/**
	 * With no body and no call to super, a back press here does nothing and this activity is not
	 * finished.
	 */
	@Override
	public void onBackPressed() {
	}
}

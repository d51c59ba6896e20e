/*
 * Builds a tab host with four tabs, and every tab runs TabMediator with FLAG_ACTIVITY_CLEAR_TOP.
 * The home and save_pets tabs share the same indicator image. The first tab's indicator is hidden,
 * and the starting tab comes from the "pos" extra. Every tab change stops and releases the shared
 * university player. On Android 13 and above the activity asks for permission to post
 * notifications, and the back button is ignored.
 */
package com.prilalia;

import android.Manifest;
import android.app.TabActivity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TabHost.OnTabChangeListener;
import android.widget.TabHost.TabSpec;
import android.widget.TabWidget;
import android.widget.TextView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.prilalia.home.TabMediator;
import com.prilalia.univercity.PrilaLiaUnivercity;

public class MainTab extends TabActivity {

	private View tabView;
	private Intent intent = null;
	/**
	 * Ties a permission request to its answer in onRequestPermissionsResult.
	 */
	private static final int PERMISSION_REQUEST_CODE = 1;

	/**
	 * Static, so other classes can reach the host without an instance; each onCreate replaces it.
	 */
	public static TabHost tabHost;
	public static String type,subcategory,examid,activity="";
	public static TextView textarticle,textnoti,textfaq,textexam;
	TabWidget tabs = null;
	private Resources res;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);


		setContentView(R.layout.home);
		res = getResources(); 
		tabHost = getTabHost();

		// Each tab is built from a tag, an ImageView indicator and an intent, and tabs are indexed
		// in the order they are added: 0 home, 1 save_pets, 2 prilalia, 3 help.
		TabSpec tabSpec = tabHost.newTabSpec("home");
		tabSpec=tabHost.newTabSpec("home");
		ImageView iconHome = new ImageView(MainTab.this);
		iconHome.setImageResource(R.drawable.tab_first_layout);
		intent = new Intent(this, TabMediator.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec.setIndicator(iconHome);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("save_pets");
		tabSpec=tabHost.newTabSpec("save_pets");
		ImageView iconSavePets = new ImageView(MainTab.this);
		iconSavePets.setImageResource(R.drawable.tab_first_layout);  
		intent = new Intent(this, TabMediator.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec.setIndicator(iconSavePets);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("prilalia");
		tabSpec=tabHost.newTabSpec("prilalia");
		ImageView iconPrilaLia = new ImageView(MainTab.this);
		iconPrilaLia.setImageResource(R.drawable.tab_second_layout);   
		intent = new Intent(this, TabMediator.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec.setIndicator(iconPrilaLia);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		tabSpec = tabHost.newTabSpec("help");
		tabSpec=tabHost.newTabSpec("help");
		ImageView iconHelp = new ImageView(MainTab.this);
		iconHelp.setImageResource(R.drawable.tab_fourth_layout);
		intent = new Intent(this, TabMediator.class);
		intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		tabSpec.setIndicator(iconHelp);
		tabSpec.setContent(intent);
		tabHost.addTab(tabSpec);

		// Needs an intent with extras, since getExtras() is dereferenced directly; a missing "pos"
		// reads as 0. For example, pos 2 selects the "prilalia" tab.
		if (this.getIntent().getExtras().getInt("pos") != 0) {
			tabHost.setCurrentTab(this.getIntent().getExtras().getInt("pos"));
		}else{
			tabHost.setCurrentTab(0);}

		// Hides only the home indicator, so three icons show, but tab 0 can still be selected
		// through pos 0.
		tabHost.getTabWidget().getChildAt(0).setVisibility(View.GONE);

		tabHost.setOnTabChangedListener(new OnTabChangeListener() {

			@Override
			public void onTabChanged(String tabId) {
				// Any tab switch stops and releases the shared PrilaLiaUnivercity player; failures
				// are only logged.
				try {
					if(PrilaLiaUnivercity.player!=null){
						PrilaLiaUnivercity.player.stop();
						PrilaLiaUnivercity.player.release();
					} 
				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		});
		// Request notification permission for Android 13 (API level 33) and above
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
			checkAndRequestNotificationPermission();
		}
	}

	private void checkAndRequestNotificationPermission() {
		if (ContextCompat.checkSelfPermission(this, Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED) {
			// Request the notification permission
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.POST_NOTIFICATIONS},
					PERMISSION_REQUEST_CODE);
		} else {
			// Permission is already granted
			Log.d("Permission", "Notification permission already granted");
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		if (requestCode == PERMISSION_REQUEST_CODE) {
			// An empty result array, as when the request is interrupted, falls into the denied
			// branch.
			if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
				// Notification permission has been granted
				Log.d("Permission", "Notification permission granted");
			} else {
				// Notification permission denied
				Log.d("Permission", "Notification permission denied");
			}
		}
	}

	/**
	 * With an empty body, the back button neither finishes this activity nor passes the event on.
	 */
	@Override
	public void onBackPressed() {

	}

}

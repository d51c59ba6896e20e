/*
 * Shows a splash layout for four seconds, then opens MainTab on its first tab, first showing a
 * disclaimer dialog when the "disclamer" preference calls for it. The delayed runnable loads the
 * preferences into sp before calling showDialogs, whose buttons rely on that field. Each button
 * records a choice, then opens MainTab and finishes the splash.
 */
package com.PrilaLia.fieldguide;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.prilalia.MainTab;
import com.prilalia.R;

public class SplashScreen extends Activity {

	// Splash screen timer
	private static int SPLASH_TIME_OUT = 4000;
	/**
	 * Assigned inside the delayed runnable. The button handlers in showDialogs use it, so
	 * showDialogs must only run after that assignment.
	 */
	SharedPreferences sp = null;
	// Holds the splash wait, so onDestroy can drop it.
	private Handler handler = new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.splash_screen);
		try {
			handler.postDelayed(new Runnable() {

				/*
				 * After the splash delay, show the disclaimer or go straight
				 * to the main tabs.
				 */

				@Override
				public void run() {

					sp = SplashScreen.this.getSharedPreferences("prilalia", MODE_PRIVATE);
					System.out.println("jjjjjj  " + sp.getString("disclamer", "0"));
					// A missing key defaults to "0", so the disclaimer shows on first launch and
					// whenever OK was chosen last time.
					if (sp.getString("disclamer", "0").equals("0")) {
						showDialogs();
					} else {
						Intent i = new Intent(SplashScreen.this, MainTab.class);
						i.putExtra("pos", 0);
						startActivity(i);
						finish();
					}

				}
			}, SPLASH_TIME_OUT);
		} catch (Exception e) {
		}
	}

	/** Back or a rotation destroys the screen during the wait; a recreated screen posts its own. */
	@Override
	protected void onDestroy() {
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void showDialogs() {

		final Dialog dialog1 = new Dialog(SplashScreen.this, android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
		dialog1.setContentView(R.layout.disclamer);
		dialog1.setCanceledOnTouchOutside(false);
		// Back cancels the disclaimer and leaves the app, as it does during the wait.
		dialog1.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				finish();
			}
		});
		Button btn_ok = (Button) dialog1.findViewById(R.id.btnok);
		Button btndont = (Button) dialog1.findViewById(R.id.btndont);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor e = sp.edit();
				// Storing "0" keeps the disclaimer showing on later launches.
				e.putString("disclamer", "0");
				e.commit();
				dialog1.dismiss();
				Intent i = new Intent(SplashScreen.this, MainTab.class);
				i.putExtra("pos", 0);
				startActivity(i);
				finish();
			}
		});
		btndont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				SharedPreferences.Editor e = sp.edit();
				// Storing "1" skips the disclaimer on later launches, since the check in run shows
				// it only for "0".
				e.putString("disclamer", "1");
				e.commit();
				dialog1.dismiss();
				Intent i = new Intent(SplashScreen.this, MainTab.class);
				i.putExtra("pos", 0);
				startActivity(i);
				overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
				finish();
			}
		});

		dialog1.show();
	}
}

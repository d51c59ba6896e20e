/*
 * Shows a home menu of four buttons inside a parent AnimatedActivity, which opens every next
 * screen and must host this activity for the casts to succeed. A tap on a button highlights that
 * button, records its number in state, and asks the parent to open the matching screen. The
 * privacy policy text opens PrivacyPolicyActivity through the parent in the same way. On creation,
 * if the device is online, the Notification task reads the GCM registration id and sends it to the
 * notification token endpoint.
 */
package com.prilalia;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.AsyncTaskExecutor;
import com.prilalia.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.inthefilednews.Home_fmcs;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.pestdetection.SelectYourPest;
import com.prilalia.univercity.PrilaLiaUnivercity;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;
import com.google.android.gcm.GCMRegistrar;

import org.json.JSONObject;

@SuppressWarnings("deprecation")
public class Home extends AppCompatActivity implements View.OnClickListener {
	Button buttonpest_detection = null, buttonin_the_field_news = null,
			buttonfmc_hatchtrak = null, buttonagphds_university = null;
	/**
	 * Holds the last tapped button: "1" pest detection, "2" field news, "3" HatchTrak, "4"
	 * university, or "0" if none has been tapped yet.
	 */
	String state = "0"; 
	/**
	 * Set by Notification.doInBackground from GCMRegistrar and then sent to the server.
	 */
	String regId = null;
	LinearLayout llMainView;
	TextView tvPrivacyPolicy;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.homepages);

		// initView must run before setListner, because setListner calls methods on the button
		// fields that initView assigns.
		initView();
		setListner();
		initData();
	}

	/**
	 * This method will initialize all view
	 */
	private void initView() {
		buttonpest_detection = (Button) findViewById(R.id.buttonpest_detection);
		buttonin_the_field_news = (Button) findViewById(R.id.buttonin_the_field_news);
		buttonfmc_hatchtrak = (Button) findViewById(R.id.buttonfmc_hatchtrak);
		buttonagphds_university = (Button) findViewById(R.id.buttonagphds_university);
		llMainView = (LinearLayout) findViewById(R.id.llMainView);
		tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);

		// The cast assumes getParent() is an AnimatedActivity; any other parent, or none, makes
		// this click throw.
		tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				((AnimatedActivity)Home.this.getParent()).startActivity(new Intent(
						Home.this, PrivacyPolicyActivity.class));
			}
		});
	}

	/**
	 * This method will set listner
	 */

	private void setListner() {
		buttonpest_detection.setOnClickListener(this);
		buttonin_the_field_news.setOnClickListener(this);
		buttonfmc_hatchtrak.setOnClickListener(this);
		buttonagphds_university.setOnClickListener(this);
	}

	/**
	 * This method will initialize data
	 */
	private void initData() {
		// The reachability check is built with the parent activity as its context; when it reports
		// no connection, the token is not sent and is not retried later.
		boolean isNetConnected = new NetReachability(this.getParent())
				.isInternetOn();
		if (isNetConnected) {
			new Notification().executeAsync();
		}
	}

	@SuppressLint("ResourceAsColor")
	public void onClick(View v) {
		// Every branch uses the same highlight pattern: the tapped button gets white text and
		// green_btn, and the other three get grey text and white_btn. For example, tapping field
		// news sets state to "2", turns only that button green, and starts Home_fmcs.
		int id = v.getId();
		if (id == R.id.buttonpest_detection) {
			state = "1";
			buttonpest_detection.setTextColor(Color.parseColor("#FFFFFF"));
			buttonin_the_field_news.setTextColor(Color.parseColor("#8E8E8E"));
			buttonfmc_hatchtrak.setTextColor(Color.parseColor("#8E8E8E"));
			buttonagphds_university.setTextColor(Color.parseColor("#8E8E8E"));

			buttonpest_detection.setBackgroundResource(R.drawable.green_btn);
			buttonin_the_field_news.setBackgroundResource(R.drawable.white_btn);
			buttonfmc_hatchtrak.setBackgroundResource(R.drawable.white_btn);
			buttonagphds_university.setBackgroundResource(R.drawable.white_btn);
			// Only the pest detection branch also marks its button as pressed.
			buttonpest_detection.setPressed(true);
			((AnimatedActivity) this.getParent()).startActivity(new Intent(
					this, SelectYourPest.class));
		} else if (id == R.id.buttonin_the_field_news) {
			state = "2";

			buttonpest_detection.setTextColor(Color.parseColor("#8E8E8E"));
			buttonin_the_field_news.setTextColor(Color.parseColor("#FFFFFF"));
			buttonfmc_hatchtrak.setTextColor(Color.parseColor("#8E8E8E"));
			buttonagphds_university.setTextColor(Color.parseColor("#8E8E8E"));

			buttonpest_detection.setBackgroundResource(R.drawable.white_btn);
			buttonin_the_field_news.setBackgroundResource(R.drawable.green_btn);
			buttonfmc_hatchtrak.setBackgroundResource(R.drawable.white_btn);
			buttonagphds_university.setBackgroundResource(R.drawable.white_btn);

			((AnimatedActivity) this.getParent()).startActivity(new Intent(
					this, Home_fmcs.class));
		} else if (id == R.id.buttonfmc_hatchtrak) {
			buttonpest_detection.setTextColor(Color.parseColor("#8E8E8E"));
			buttonin_the_field_news.setTextColor(Color.parseColor("#8E8E8E"));
			buttonfmc_hatchtrak.setTextColor(Color.parseColor("#FFFFFF"));
			buttonagphds_university.setTextColor(Color.parseColor("#8E8E8E"));

			buttonpest_detection.setBackgroundResource(R.drawable.white_btn);
			buttonin_the_field_news.setBackgroundResource(R.drawable.white_btn);
			buttonfmc_hatchtrak.setBackgroundResource(R.drawable.green_btn);
			buttonagphds_university.setBackgroundResource(R.drawable.white_btn);
			state = "3";

			((AnimatedActivity) this.getParent()).startActivity(new Intent(
					this, HatchTrak.class));
		} else if (id == R.id.buttonagphds_university) {

			buttonpest_detection.setTextColor(Color.parseColor("#8E8E8E"));
			buttonin_the_field_news.setTextColor(Color.parseColor("#8E8E8E"));
			buttonfmc_hatchtrak.setTextColor(Color.parseColor("#8E8E8E"));
			buttonagphds_university.setTextColor(Color.parseColor("#FFFFFF"));

			buttonpest_detection.setBackgroundResource(R.drawable.white_btn);
			buttonin_the_field_news.setBackgroundResource(R.drawable.white_btn);
			buttonfmc_hatchtrak.setBackgroundResource(R.drawable.white_btn);
			buttonagphds_university.setBackgroundResource(R.drawable.green_btn);

			state = "4";

			((AnimatedActivity) this.getParent()).startActivity(new Intent(
					this, PrilaLiaUnivercity.class));
		}

	}

	/**
	 * doInBackground makes the network call and keeps the reply in responsejson, and onPostExecute
	 * only prints that reply.
	 */
	public class Notification extends AsyncTaskExecutor<Integer>

	{
		/**
		 * Written in doInBackground and read in onPostExecute; it stays null if the call returns
		 * nothing.
		 */
		JSONObject responsejson = null;

		@Override
		protected Void doInBackground(Integer... params)
				{
			Log.e("TAG", "Home Api call");
			UserFunctions userFunctions = new UserFunctions();
			// Failed device or manifest checks are only printed, so the registration id is still
			// read and sent.
			try {
				GCMRegistrar.checkDevice(Home.this);
				GCMRegistrar.checkManifest(Home.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
			regId = GCMRegistrar.getRegistrationId(Home.this);

			Log.e("TAG", "regid  " + regId + "");

			// The id is sent with the literal platform label "Android"; appending "" turns a null
			// id into text before it is passed on.
			responsejson = userFunctions.notificationtoken(
					URL.notificationtoken.getUrl(), regId + "", "Android");

			return null;
		}

		@Override
		protected void onPostExecute() {
			try {
				System.out.println("notification" + responsejson);
			} catch (Exception e) {

				e.printStackTrace();
			}

		}

		@Override
		protected void onCancelled() {

		}

	}
}

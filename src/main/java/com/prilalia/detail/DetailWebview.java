/*
 * Displays a document in a WebView inside a child activity, without downloading or sharing it.
 * onCreate reads the page, url and title extras. For page "1" the url extra becomes a full address
 * on a fixed upload base and is shown through a hosted document viewer, while other pages load the
 * url as given. The back icon returns through the host AnimatedActivity to HatchTrak, Ag_Phd or
 * Fmc depending on the page, whereas the system back key simply finishes this activity.
 */
package com.prilalia.detail;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.prilalia.Ag_Phd;
import com.prilalia.Fmc;
import com.prilalia.R;
import com.prilalia.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;

public class DetailWebview extends Activity {
	private TextView center_text;
	private ImageView back;
	/**
	 * Built from the extras in onCreate, before the first load.
	 */
	String url = "";

	@Override
	public void onBackPressed() {
		// Unlike the back icon, this does not go through the parent host. It just finishes with
		// the back slide animation.
		finish();
		overridePendingTransition(R.anim.slide_back_in,
				R.anim.slide_back_out);
	}

	WebView webviewprivatespolicies;

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.detailwebview);

		center_text = (TextView) findViewById(R.id.title);

		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires a non-null page extra and an AnimatedActivity parent. "1" returns to
				// HatchTrak, "0" to Ag_Phd, and anything else to Fmc.
				if (getIntent().getExtras().getString("page").equals("1")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									HatchTrak.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									Ag_Phd.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									Fmc.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}
			}
		});


		// For example, page "1" with url "guide.pdf" gives the upload base followed by
		// "guide.pdf", which is then passed to the hosted viewer as its url parameter.
		if (getIntent().getExtras().getString("page").equals("1")) {
			url = "http://docserver.example/uploads/pdf/"
					+ getIntent().getExtras().getString("url");
		} else {
			url = getIntent().getExtras().getString("url");
		}
		center_text.setText(getIntent().getExtras().getString("title"));
		back = (ImageView) findViewById(R.id.back);

		webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									HatchTrak.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									Ag_Phd.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					((AnimatedActivity) getParent())
							.finishChildActivity(new Intent(DetailWebview.this,
									Fmc.class));
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}
			}
		});

		// Declared final so the anonymous WebChromeClient can use it, and kept hidden until the
		// first progress update arrives.
		final ProgressBar progressbar= (ProgressBar) findViewById(R.id.progressBar);
		progressbar.setVisibility(View.GONE);


		webviewprivatespolicies.getSettings().setJavaScriptEnabled(true);

		if (getIntent().getExtras().getString("page").equals("1")) {
			webviewprivatespolicies
					.loadUrl("http://docs.google.com/gview?embedded=true&url="
							+ url);

		} else {
			webviewprivatespolicies.loadUrl(url);

		}



		webviewprivatespolicies.setWebChromeClient(new WebChromeClient() {
			public void onProgressChanged(WebView view, int progress) {
				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(progress);
				// Progress of 99 or 100 hides the bar with INVISIBLE, so it keeps its space in the
				// layout.
				if (progress >98){
					progressbar.setVisibility(View.INVISIBLE);
				}
			}
		});

		webviewprivatespolicies.setWebViewClient(new WebViewClient() {

			// For page "1" every followed link is wrapped in the hosted viewer again, so linked
			// documents also open as viewer pages. Other pages open links directly in this
			// WebView, and returning true means the WebView does not handle the navigation itself.
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					webviewprivatespolicies
							.loadUrl("http://docs.google.com/gview?embedded=true&url="
									+ url);

				} else {
					webviewprivatespolicies.loadUrl(url);
				}
				return true;
			}
		});

		// Get the web view settings instance
		WebSettings settings =webviewprivatespolicies.getSettings();
		// JavaScript was already enabled before the load. This block adds zoom controls and
		// automatic image loading to the same settings object.
		settings.setLoadWithOverviewMode(false);

		settings.setJavaScriptEnabled(true);
		settings.setBuiltInZoomControls(true);
		settings.setLoadsImagesAutomatically(true);


	}



}

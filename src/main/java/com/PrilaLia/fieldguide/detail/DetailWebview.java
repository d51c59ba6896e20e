/*
 * Shows a web page or a hosted PDF in a WebView, with no download and no sharing. The intent
 * extras "page", "url" and "title" pick the URL, the heading and the back target. For page "1" the
 * URL is built on the host's plain-http path and wrapped in the Google Docs viewer. Links clicked
 * inside the page load in the same view. The back icon returns through the parent
 * AnimatedActivity, while the system back key simply finishes.
 */
package com.PrilaLia.fieldguide.detail;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.PrilaLia.fieldguide.fmchatchtrak.HatchTrak;
import com.prilalia.home.AnimatedActivity;

public class DetailWebview extends Activity {

	private TextView center_text;
	private ImageView back;

	WebView webviewprivatespolicies;

	String url = "";

	/**
	 * Unlike the back icon, this does not go through the parent activity and just closes this
	 * screen.
	 */
	@Override
	public void onBackPressed() {

		finish();
		overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
	}
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.detailwebview);
		center_text = (TextView) findViewById(R.id.title);

		back = ((ImageView) findViewById(R.id.back));
		// Replaced by the identical listener set below.
		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, HatchTrak.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, Ag_Phd.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, Fmc.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}

			}
		});

		// Same scheme as Detail, except the host path uses http.
		if (getIntent().getExtras().getString("page").equals("1")) {
			url = "http://pdfhost.example/uploads/pdf/"
					+ getIntent().getExtras().getString("url");
		} else {
			url = getIntent().getExtras().getString("url");
		}

		center_text.setText(getIntent().getExtras().getString("title"));

		back = ((ImageView) findViewById(R.id.back));

		webviewprivatespolicies = (WebView) findViewById(R.id.privatespolicies);


		back.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				if (getIntent().getExtras().getString("page").equals("1")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, HatchTrak.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else if (getIntent().getExtras().getString("page").equals("0")) {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, Ag_Phd.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				} else {
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent in1 = new Intent(DetailWebview.this, Fmc.class);
					pActivity.finishChildActivity(in1);
					overridePendingTransition(R.anim.slide_back_in,
							R.anim.slide_back_out);
				}

			}
		});
		// Declared final so the anonymous chrome client below can capture it.
		final ProgressBar progressbar;
		progressbar = (ProgressBar) findViewById(R.id.progressBar);
		progressbar.setVisibility(View.GONE);
		webviewprivatespolicies.getSettings().setJavaScriptEnabled(true);
		// PDFs are shown through the Google Docs viewer
		if (getIntent().getExtras().getString("page").equals("1")) 
		{
			webviewprivatespolicies.loadUrl("http://docs.google.com/gview?embedded=true&url="+ url);
		} 
		else 
		{
			webviewprivatespolicies.loadUrl(url);
		}

		webviewprivatespolicies.setWebChromeClient(new WebChromeClient() {

			public void onProgressChanged(WebView view, int progress) {

				progressbar.setVisibility(View.VISIBLE);
				progressbar.setProgress(progress);

				// Hides the bar at 99 or 100. INVISIBLE keeps its layout space, unlike GONE.
				if (progress > 98) {

					progressbar.setVisibility(View.INVISIBLE);
				}
			}
		});

		webviewprivatespolicies.setWebViewClient(new WebViewClient() {

			// For page "1", every clicked link is also opened through the viewer: a link X loads
			// gview?embedded=true&url=X. Returning true stops the WebView from handling the
			// navigation itself.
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
		
		 // JavaScript was already enabled above, so setting it again here changes nothing.
		 // Built-in zoom lets the user pinch the page.
		 WebSettings webSettings = webviewprivatespolicies.getSettings();
			webSettings.setLoadWithOverviewMode(false);
		
			   webSettings.setJavaScriptEnabled(true);
				webSettings.setBuiltInZoomControls (true);
				webSettings.setLoadsImagesAutomatically (true);

	}

}

/*
 * Loads the privacy policy page into a WebView, with JavaScript, a wide viewport and overview mode
 * turned on. The page is requested only when a connected network exists. A spinner shows during
 * navigation to links and hides whenever a page finishes. The back image asks the parent
 * AnimatedActivity to finish this child, passing an intent for Home_fmcs.
 */
package com.prilalia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.prilalia.home.AnimatedActivity;
import com.prilalia.inthefilednews.Home_fmcs;

public class PrivacyPolicyActivity extends Activity {

    WebView wvPrivacyPolicy;
    ProgressBar pbShow;
    ImageView imageview_back_field;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_privacy_policy);

        wvPrivacyPolicy = (WebView) findViewById(R.id.wvPrivacyPolicy);
        pbShow = (ProgressBar) findViewById(R.id.pbShow);
        imageview_back_field =(ImageView)findViewById(R.id.imageview_back_field);

        // privacyPolicy() runs before the back listener is set, but a failed load does not block
        // it, so back still works offline.
        privacyPolicy();

        imageview_back_field.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) PrivacyPolicyActivity.this.getParent()).finishChildActivity(new Intent(
                        PrivacyPolicyActivity.this, Home_fmcs.class));
            }
        });
    }

    void privacyPolicy() {
        wvPrivacyPolicy.getSettings().setJavaScriptEnabled(true);
        wvPrivacyPolicy.getSettings().setUseWideViewPort(true);
        wvPrivacyPolicy.getSettings().setLoadWithOverviewMode(true);
        wvPrivacyPolicy.setWebViewClient(new WebViewController());

        // With no connected network nothing is loaded and no message is shown.
        if(isNetworkAvailable(getApplicationContext())) {
            wvPrivacyPolicy.loadUrl("http://www.fieldguide.example/privacy-policy/");
        }
    }

    public class WebViewController extends WebViewClient {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Loading the link in the same view and returning true keeps navigation inside the
            // WebView, and the spinner shows until onPageFinished.
            view.loadUrl(url);
            pbShow.setVisibility(View.VISIBLE);
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            pbShow.setVisibility(View.GONE);
        }
    }

    public boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when there is no active network, which yields false
        // before isConnected is called.
        return (connectivityManager.getActiveNetworkInfo() != null) && (connectivityManager.getActiveNetworkInfo().isConnected());
    }
}

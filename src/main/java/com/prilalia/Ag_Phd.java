/*
 * Loads the "Ag PhD" text from the content service and renders it as HTML, or falls back to cached
 * text when the device is offline or the load fails. onCreate checks reachability through the
 * parent activity. It then either starts a Content task or reads the cache, and with no network
 * and no cache it opens NetworkPopup. Content shows a blocking progress dialog as soon as it is
 * constructed and fills responsejson in doInBackground; onPostExecute writes the cache and the
 * view from that field. The back button returns to MainTab's first tab, and the navigation button
 * opens the public site or the popup.
 */
package com.prilalia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.AsyncTaskExecutor;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import org.json.JSONObject;

/**
 * Tab screen that shows the "Ag PhD" page text. The last text fetched is cached under
 * "content_prilalia" in the "prilalia" preferences so it can still be shown offline. The parent activity
 * must be an AnimatedActivity, because the privacy link casts it.
 */
public class Ag_Phd extends Activity {

    private ImageView title;
    /**
     * Stays null until onCreate opens the preferences; Content.onPostExecute reads it, so no
     * Content task may be built before then.
     */
    SharedPreferences prefs = null;
    TextView content = null;
    TextView tvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ag_phd);
        // Opened before any network work because both the offline branch and Content.onPostExecute
        // read from it.
        prefs = getSharedPreferences("prilalia", MODE_PRIVATE);
        ((ImageView) findViewById(R.id.back)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Going back means switching MainTab's shared tabHost to index 0; this activity is
                // not finished.
                MainTab.tabHost.setCurrentTab(0);
            }
        });

        initView();

        // Must be looked up before Content is constructed, since onPostExecute sets its text.
        content = (TextView) findViewById(R.id.content);
        // Reachability is checked with the embedding parent activity as context, not this child
        // activity.
        if (new NetReachability(this.getParent()).isInternetOn()) {

            new Content().executeAsync();
        } else {
            // With no network and nothing cached, the user only gets the NetworkPopup and the
            // content view stays empty.
            if (prefs.getString("content_prilalia", "").equals("")) {
                Intent intent = new Intent(this.getParent(), NetworkPopup.class);
                startActivity(intent);
            } else {
                // Offline: show the last cached content
                content.setText(HtmlCompat.fromHtml(prefs.getString("content_prilalia", ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
            }
        }


        nevigation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button is restyled before the network check, so it stays highlighted even
                // when the popup opens instead; nothing here restores it.
                nevigation.setTextColor(Color.parseColor("#ffffff"));
                nevigation.setBackgroundResource(R.drawable.green_btnimages);
                if (new NetReachability(Ag_Phd.this.getParent()).isInternetOn()) {
                    // ACTION_VIEW hands the URL to whichever app handles web links, outside the
                    // tab host.
                    Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.prilalia.com/"));
                    startActivity(i);
                } else {
                    Intent intent = new Intent(Ag_Phd.this.getParent(), NetworkPopup.class);
                    startActivity(intent);
                }

            }
        });

        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Ag_Phd.this, PrivacyPolicyActivity.class);
                ((AnimatedActivity) Ag_Phd.this.getParent()).startActivity(mIntent);
            }
        });

    }

    Button nevigation;

    private void initView() {
        nevigation = (Button) findViewById(R.id.nevigationbutton);
    }

    public class Content extends AsyncTaskExecutor<String> {
        /**
         * Hand-off between the two steps: doInBackground stores the service reply here and
         * onPostExecute reads it, since onPostExecute takes no argument; it stays null if
         * getContent returns null.
         */
        JSONObject responsejson = null;
        private ProgressDialog pdialog;

        public Content() {
            // The dialog uses the parent activity and is shown from the constructor, so it appears
            // before executeAsync runs. Being non-cancelable, it closes only through the dismiss
            // calls in onPostExecute.
            pdialog = new ProgressDialog(Ag_Phd.this.getParent());
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected Void doInBackground(String... params) {
            UserFunctions functions = new UserFunctions();
            // Asks for the page named "Ag PhD"; onPostExecute expects the reply in the form
            // {"data": {"content": "<html>"}}.
            responsejson = functions.getContent(URL.content.getUrl(), "Ag PhD");
            return null;
        }

        @Override
        protected void onPostExecute() {
            // A null response or a missing "data"/"content" throws here. The dialog is still
            // dismissed, and the cache is left unchanged.
            try {
                System.out.println("notification" + responsejson);
                SharedPreferences.Editor pre = prefs.edit();
                pre.putString("content_prilalia", responsejson.getJSONObject("data").getString("content"));
                // commit writes synchronously, so the new text is on disk before the view is
                // updated.
                pre.commit();
                content.setText(HtmlCompat.fromHtml(responsejson.getJSONObject("data").getString("content"), HtmlCompat.FROM_HTML_MODE_COMPACT));
                pdialog.dismiss();
            } catch (Exception e) {
                pdialog.dismiss();
                // A failed load falls back as offline does: the cached text, or the popup.
                if (prefs.getString("content_prilalia", "").equals("")) {
                    startActivity(new Intent(Ag_Phd.this.getParent(), NetworkPopup.class));
                } else {
                    content.setText(HtmlCompat.fromHtml(prefs.getString("content_prilalia", ""), HtmlCompat.FROM_HTML_MODE_COMPACT));
                }
            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}

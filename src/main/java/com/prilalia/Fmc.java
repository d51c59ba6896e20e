/*
 * Fetches the "FMC" page text and renders it as HTML, choosing in onCreate between a MySearchTask
 * request and the cached copy depending on whether the parent activity reports a connection.
 * initView wires the navigation button before the preferences are opened, which is fine because
 * its listener reads only reachability. MySearchTask shows a non-cancelable dialog from its
 * constructor and stores the reply in responsejson during doInBackground. onPostExecute then
 * either saves and shows data.content or falls back to the cache or NetworkPopup. The navigation
 * button opens fmccrop.com inside DetailWebview, launched through the parent AnimatedActivity,
 * rather than in an external viewer.
 */
package com.prilalia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.text.HtmlCompat;

import com.AsyncTaskExecutor;
import com.prilalia.detail.DetailWebview;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import org.json.JSONObject;

/**
 * Tab screen for the "FMC" page, cached under "content_fmc" in the shared "prilalia" preferences. It
 * follows the same online/offline flow as Ag_Phd.
 */
public class Fmc extends Activity {

    /**
     * Null until initView looks it up; the click listener reads this field, not the view argument.
     */
    Button nevigationbutton = null;

    TextView tvPrivacyPolicy;

    private TextView content;
    private SharedPreferences prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fmc);
        initView();

        prefs = getSharedPreferences("prilalia", MODE_PRIVATE);
        ImageView back = (ImageView) findViewById(R.id.back);
        // Must be found before MySearchTask is constructed, because onPostExecute writes to it.
        content = (TextView) findViewById(R.id.content);

        // Reachability uses the embedding parent activity as context.
        if (new NetReachability(this.getParent()).isInternetOn()) {
            new MySearchTask().executeAsync();
        } else {
            // No network and no cached text: only the popup is shown and the content view stays
            // empty.
            if (prefs.getString("content_fmc", "").equals("")) {
                Intent intent = new Intent(this.getParent(), NetworkPopup.class);
                startActivity(intent);
            } else {
                // Offline: show the last cached content
                content.setText(Html.fromHtml(prefs.getString("content_fmc", "")));
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns to tab 0 of MainTab's static tabHost instead of finishing this activity.
                MainTab.tabHost.setCurrentTab(0);
            }
        });


        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(Fmc.this, PrivacyPolicyActivity.class);
                ((AnimatedActivity) Fmc.this.getParent()).startActivity(mIntent);
            }
        });

    }

    private void initView() {
        nevigationbutton = findViewById(R.id.nevigationbutton);
        nevigationbutton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restyled before the network check, so the highlight remains even when the popup
                // opens; nothing here resets it.
                nevigationbutton.setTextColor(Color.parseColor("#ffffff"));
                nevigationbutton.setBackgroundResource(R.drawable.green_btnimages);
                if (new NetReachability(Fmc.this.getParent()).isInternetOn())
                {
                    // This cast requires the parent to be an AnimatedActivity; any other parent
                    // throws ClassCastException on an online click.
                    AnimatedActivity activity = (AnimatedActivity) Fmc.this.getParent();
                    Intent intent = new Intent(Fmc.this, DetailWebview.class);
                    // "page" is passed as the String "2", not as an int.
                    intent.putExtra("page", "2");
                    intent.putExtra("title", "fmccrop.com");
                    intent.putExtra("url", "http://www.fmccrop.com/");
                    activity.startActivity(intent);
                } else {
                    Intent intent = new Intent(Fmc.this.getParent(), NetworkPopup.class);
                    startActivity(intent);
                }
            }

        });
    }


    public class MySearchTask extends AsyncTaskExecutor<Integer> {
        JSONObject responsejson = null;
        private ProgressDialog pdialog;

        public MySearchTask() {
            Log.e("TAG", "Hello this methos is calllll");
            // Shown as soon as the task object is created, before executeAsync runs; because it is
            // not cancelable, only the dismiss calls in onPostExecute close it.
            pdialog = new ProgressDialog(Fmc.this.getParent());
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected Void doInBackground(Integer... param) {
            UserFunctions functions = new UserFunctions();

            // Requests the page named "FMC"; the reply must carry data.content, or onPostExecute
            // falls into its catch branch.
            responsejson = functions.getContent(URL.content.getUrl(), "FMC");
            return null;
        }

        @Override
        protected void onPostExecute() {
            try {
                Log.e("FCM.java", "notification" + responsejson);
                SharedPreferences.Editor pre = prefs.edit();
                pre.putString("content_fmc", responsejson.getJSONObject("data").getString("content"));
                // apply updates the in-memory preferences at once and writes to disk in the
                // background, unlike the synchronous commit in Ag_Phd.
                pre.apply();
                content.setText(HtmlCompat.fromHtml(responsejson.getJSONObject("data").getString("content"), HtmlCompat.FROM_HTML_MODE_COMPACT));
                pdialog.dismiss();
            } catch (Exception e) {
                pdialog.dismiss();
                // A failed load falls back as offline does: the cached text, or the popup.
                if (prefs.getString("content_fmc", "").equals("")) {
                    startActivity(new Intent(Fmc.this.getParent(), NetworkPopup.class));
                } else {
                    content.setText(Html.fromHtml(prefs.getString("content_fmc", "")));
                }
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

}

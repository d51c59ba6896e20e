/*
 * Shows the help text from the content service under a header set to "Help", with the same online,
 * cached and NetworkPopup paths as the other tab screens. onCreate opens the shared "prilalia"
 * preferences. Then, depending on whether the parent activity reports a connection, it either
 * starts HelpApiCall or renders the text cached under "content_help". HelpApiCall shows a
 * non-cancelable progress dialog from its constructor and fills responsejson in doInBackground;
 * onPostExecute caches and renders data.content or falls back. All rendering here uses the
 * one-argument Html.fromHtml.
 */
package com.prilalia;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.AsyncTaskExecutor;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import org.json.JSONObject;

public class Help extends Activity {
    private SharedPreferences prefs;
    /**
     * title is the header view that initView fills; content receives the rendered HTML.
     */
    private TextView title, content;
    TextView tvPrivacyPolicy;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.help);

        // This sets the header TextView field.
        initView();
        // Opened before the task is created, because HelpApiCall.onPostExecute reads and writes
        // it.
        prefs = getSharedPreferences("prilalia", MODE_PRIVATE);
        ImageView back = (ImageView) findViewById(R.id.back);

        // Must be assigned before HelpApiCall is constructed, since onPostExecute sets its text.
        content = (TextView) findViewById(R.id.content);

        if (new NetReachability(this.getParent()).isInternetOn()) {
            new HelpApiCall().executeAsync();

        } else {
            // No network and no cached text: only the popup opens and the content view stays
            // empty.
            if (prefs.getString("content_help", "").equals("")) {

                Intent intent = new Intent(this.getParent(), NetworkPopup.class);
                startActivity(intent);

            } else {
                // Offline: show the last cached content
                content.setText(Html.fromHtml(prefs.getString("content_help", "")));
            }
        }
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Switches MainTab's static tabHost back to its first tab; this activity is not
                // finished.
                MainTab.tabHost.setCurrentTab(0);
            }
        });

        tvPrivacyPolicy = findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The intent uses this activity as context, but it is started through the parent,
                // which must be an AnimatedActivity or the cast throws ClassCastException.
                Intent mIntent = new Intent(Help.this, PrivacyPolicyActivity.class);
                ((AnimatedActivity) Help.this.getParent()).startActivity(mIntent);
            }
        });


    }

    private void initView() {
        title = (TextView) findViewById(R.id.title);
        title.setText("Help");
    }

    public class HelpApiCall extends AsyncTaskExecutor<Integer> {
        /**
         * Filled by doInBackground and read by onPostExecute; stays null if getContent returns
         * null.
         */
        JSONObject responsejson = null;
        private ProgressDialog pdialog;

        public HelpApiCall() {
            Log.e("TAG", "Hello this methos is calllll");
            // Attached to the parent activity and shown immediately, before executeAsync; as it is
            // not cancelable, only onPostExecute's dismiss calls close it.
            pdialog = new ProgressDialog(Help.this.getParent());
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();
        }

        @Override
        protected Void doInBackground(Integer... param) {
            UserFunctions functions = new UserFunctions();
            // The service is asked for the lowercase page name "help", while the cache uses the
            // key "content_help".
            responsejson = functions.getContent(URL.content.getUrl(), "help");
            return null;
        }

        @Override
        protected void onPostExecute() {
            // Any parse failure or null response skips the cache write, but still closes the
            // dialog.
            try {
                System.out.println("notification" + responsejson);
                SharedPreferences.Editor pre = prefs.edit();
                pre.putString("content_help", responsejson.getJSONObject("data").getString("content"));
                // commit is synchronous, so the cached copy is saved before the view shows the new
                // text.
                pre.commit();
                content.setText(Html.fromHtml(responsejson.getJSONObject("data").getString("content")));
                pdialog.dismiss();
            } catch (Exception e) {
                pdialog.dismiss();
                // A failed load falls back as offline does: the cached text, or the popup.
                if (prefs.getString("content_help", "").equals("")) {
                    startActivity(new Intent(Help.this.getParent(), NetworkPopup.class));
                } else {
                    content.setText(Html.fromHtml(prefs.getString("content_help", "")));
                }
            }
        }

        @Override
        protected void onCancelled() {

        }

    }

}

/*
 * Shows one field tip from the extras title and content, and lets the user share it as plain text.
 * Both the back key and the back image return to Fmcs_fieldtips through the parent's
 * finishChildActivity. The parent must be an AnimatedActivity, because both exits cast getParent()
 * to it.
 */
package com.prilalia.inthefilednews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;

public class FieldsInDetails extends Activity {
	private TextView center_text, titledate;
	TextView content;
	private ImageView edit, back;

	@Override
	public void onBackPressed() {
		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(FieldsInDetails.this, Fmcs_fieldtips.class);
		pActivity.finishChildActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.activity_fieldtips_detail);

		center_text = (TextView) findViewById(R.id.title);
		content = (TextView) findViewById(R.id.content);
		back = (ImageView) findViewById(R.id.back);

		edit = (ImageView) findViewById(R.id.edit);

		// The edit image shares the tip rather than editing it. When NetReachability reports a
		// connection, it offers a chooser titled "Share using" for a text/plain send whose subject
		// is "Field Tips- " followed by the title and whose body is the content. Offline, it opens
		// NetworkPopup instead.
		edit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				NetReachability na = new NetReachability(getParent());
				if (na.isInternetOn()) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND);
					sharingIntent.setType("text/plain");
					sharingIntent
							.putExtra(
									android.content.Intent.EXTRA_SUBJECT,
									"Field Tips- "
											+ getIntent().getExtras().getString(
													"title"));
					sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT,
							getIntent().getExtras().getString("content"));
					startActivity(Intent.createChooser(sharingIntent,
							"Share using"));

				} else {
					Intent intent = new Intent(getApplicationContext(),
							NetworkPopup.class);
					startActivity(intent);

				}

			}

		});
		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(FieldsInDetails.this, Fmcs_fieldtips.class);
				pActivity.finishChildActivity(intent);

			}

		});
		titledate = (TextView) findViewById(R.id.titledate);
		// The title is shown in the titledate view. getExtras() is null when no extras were
		// passed, and these calls then throw.
		titledate.setText(getIntent().getExtras().getString("title"));
		content.setText(getIntent().getExtras().getString("content"));
	}
}

/*
 * Shows one field report from the extras titledatelocation, content and by. Both the back key and
 * the back image return to the host through the parent's finishChildActivity. The parent must be
 * an AnimatedActivity, because both exits cast getParent() to it.
 */
package com.PrilaLia.fieldguide.inthefilednews;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;

public class FieldReportDetail extends Activity {
	TextView title, content, titledate, by;
	ImageView back = null;

	@Override
	public void onBackPressed() {
		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(FieldReportDetail.this,
				FieldReportDetail.class);
		pActivity.finishChildActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.activity_latestreport_detail);

		title = (TextView) findViewById(R.id.title);
		titledate = (TextView) findViewById(R.id.titledate);

		back = (ImageView) findViewById(R.id.back);

		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(FieldReportDetail.this,
						FieldReportDetail.class);
				pActivity.finishChildActivity(intent);
			}
		});

		content = (TextView) findViewById(R.id.content);
		by = (TextView) findViewById(R.id.by);

		// These keys match the ones FieldRepot's item click puts. getExtras() returns null when no
		// extras were passed, and these calls then throw. The author is shown with a leading "-".
		titledate.setText(getIntent().getExtras().getString("titledatelocation"));
		content.setText(getIntent().getExtras().getString("content"));
		by.setText("-" + getIntent().getExtras().getString("by"));

	}
}

/*
 * Shows one field report from the intent extras "titledatelocation", "content" and "by". The "by"
 * text gets a leading "-". Both the system back button and the back image ask the parent to finish
 * this child, so the activity must run inside an AnimatedActivity. The cast throws otherwise.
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

public class FieldReportDetail extends Activity {

	TextView title, titledate, content,by;
	ImageView back = null;

	@Override
	public void onBackPressed() {
		((AnimatedActivity) getParent()).finishChildActivity(new Intent(
				FieldReportDetail.this, FieldReportDetail.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must run before setContentView, or the window feature request fails.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		overridePendingTransition(R.anim.slide_for_in, R.anim.slide_for_out);
		setContentView(R.layout.activity_latestreport_detail);
		title = (TextView) findViewById(R.id.title);
		titledate = (TextView) findViewById(R.id.titledate);
		back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent())
						.finishChildActivity(new Intent(
								FieldReportDetail.this,
								FieldReportDetail.class));
			}
		});
		content = (TextView) findViewById(R.id.content);
		by=(TextView) findViewById(R.id.by);
		
		
		// getExtras() must be non-null; every launch from FieldRepot supplies all three keys.
		titledate.setText(getIntent().getExtras()
				.getString("titledatelocation"));
		content.setText(getIntent().getExtras().getString("content"));
		by.setText("-"+getIntent().getExtras().getString("by"));
	}
}

/*
 * Activity shown as a popup without a title bar, displaying the text passed in the
 * "utilityMessage" intent extra; the OK button and the back key both just finish it.
 */
package com.prilalia.helper;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.prilalia.R;

public class UtilityPopup extends Activity {
	Button btnok = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation1; 
		// Window features must be requested before setContentView, so this call comes before the
		// layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.utility_popup);


		Intent i = getIntent();
		String msg = i.getStringExtra("utilityMessage");
		TextView txtmsg = (TextView) findViewById(R.id.textmessagest);
		txtmsg.setText(msg);

		btnok = (Button) findViewById(R.id.btnok);
		btnok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

	@Override
	public void onBackPressed() {
		finish();
	}

}

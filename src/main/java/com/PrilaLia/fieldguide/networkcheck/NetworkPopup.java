/*
 * Shows an animated popup without a title bar. Its title and message come from the intent extras,
 * and it closes itself when the dismiss view is clicked.
 */
package com.PrilaLia.fieldguide.networkcheck;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.prilalia.R;

public class NetworkPopup extends Activity {
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
		// The title feature must be requested before setContentView.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.network_popup);

		// Adding "" to null extras gives "null", so the texts are set only when extras exist;
		// otherwise the layout's own texts stay.
		if (!(getIntent().getExtras() + "").equals("null")) {
			TextView title = (TextView) findViewById(R.id.txtutilitytitle);
			title.setText(getIntent().getExtras().getString("utilityTitle"));
			TextView txtmsg = (TextView) findViewById(R.id.txtmsg);
			txtmsg.setText(getIntent().getExtras().getString("utilityMessage"));
		}

	}

	public void onClickDismis(View v) {
		finish();
	}

}

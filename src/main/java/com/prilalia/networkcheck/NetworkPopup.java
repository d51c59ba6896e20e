/*
 * Shows a title-less popup whose heading and message come from the "utilityTitle" and
 * "utilityMessage" extras, and whose layout's dismiss handler closes it.
 */
package com.prilalia.networkcheck;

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
		getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
		// Window features must be requested before setContentView, otherwise Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.network_popup);
		if(getIntent().getExtras()!=null)
		{
			((TextView)findViewById(R.id.txtutilitytitle)).setText(getIntent().getExtras().getString("utilityTitle"));
			((TextView)findViewById(R.id.txtmsg)).setText(getIntent().getExtras().getString("utilityMessage"));
		}
	}
	public void onClickDismis(View v)
	{
		finish();
	}

}

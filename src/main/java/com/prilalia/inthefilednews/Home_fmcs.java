/*
 * Shows three tab buttons that open the field tips, latest reports and report submission screens.
 * setslisteners attaches one shared listener to all three buttons. The listener tells them apart
 * by view id, highlights the tapped button, greys the other two, and then asks the
 * AnimatedActivity parent to start the matching screen. Back, from either the key or the back
 * image, has the parent finish this child and show Home.
 */
package com.prilalia.inthefilednews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.prilalia.Home;
import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;

public class Home_fmcs extends Activity{
	
	Button button_fieldtips=null;
	Button button_latestreports=null;
	Button button_submit=null;
	private ProgressDialog pdialog = null;
	ImageView imageview_back=null;
	@Override
	public void onBackPressed()
	{
		((AnimatedActivity) getParent())
		.finishChildActivity(new Intent(Home_fmcs.this,Home.class));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		// Android requires requestWindowFeature to be called before setContentView.
		setContentView(R.layout.home_fmcs);
		initview();
		setslisteners();
		// Does the same as onBackPressed: the parent finishes this child and shows Home.
		imageview_back.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((AnimatedActivity) getParent())
				.finishChildActivity(new Intent(Home_fmcs.this,Home.class));
			}
		});
	}
	
	/**
	 * Must run after initview, because it uses the buttons that initview looks up.
	 */
	private void setslisteners() {
		button_fieldtips.setOnClickListener(setlisteners);
		button_latestreports.setOnClickListener(setlisteners);
		button_submit.setOnClickListener(setlisteners);
	}
	private void initview() {
		imageview_back=(ImageView) findViewById(R.id.imageview_back);
		button_fieldtips=(Button) findViewById(R.id.buttonfield_tips);
		button_latestreports=(Button) findViewById(R.id.buttonlatest_reports);
		button_submit=(Button) findViewById(R.id.buttonsubmit_your_reports);

	}
	
	// Highlights the tapped tab button and opens its screen
	View.OnClickListener setlisteners =new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{

			// The selected button gets green_btn with white text and the other two get white_btn
			// with grey #8E8E8E text. A click from any other view id changes nothing and opens
			// nothing.
			int id = v.getId();
			if (id == R.id.buttonfield_tips)
			{
				button_fieldtips.setBackgroundResource(R.drawable.green_btn);
				button_fieldtips.setTextColor(Color.parseColor("#ffffff"));
				
				button_latestreports.setBackgroundResource(R.drawable.white_btn);
				button_latestreports.setTextColor(Color.parseColor("#8E8E8E"));
				
				button_submit.setBackgroundResource(R.drawable.white_btn);
				button_submit.setTextColor(Color.parseColor("#8E8E8E"));
				
				// Each tab's screen is started through the parent rather than by this activity
				// itself.
				AnimatedActivity ac=(AnimatedActivity) getParent();
				Intent i=new Intent(Home_fmcs.this,Fmcs_fieldtips.class);
				ac.startActivity(i);
			}
			else if (id == R.id.buttonlatest_reports)
			{
				button_fieldtips.setBackgroundResource(R.drawable.white_btn);
				button_fieldtips.setTextColor(Color.parseColor("#8E8E8E"));
				
				button_latestreports.setBackgroundResource(R.drawable.green_btn);
				button_latestreports.setTextColor(Color.parseColor("#ffffff"));
				
				button_submit.setBackgroundResource(R.drawable.white_btn);
				button_submit.setTextColor(Color.parseColor("#8E8E8E"));
				
				AnimatedActivity ac=(AnimatedActivity) getParent();
				Intent i=new Intent(Home_fmcs.this,FieldRepot.class);
				ac.startActivity(i);
			}
			else if (id == R.id.buttonsubmit_your_reports)
			{
				
				button_fieldtips.setBackgroundResource(R.drawable.white_btn);
				button_fieldtips.setTextColor(Color.parseColor("#8E8E8E"));
				
				button_latestreports.setBackgroundResource(R.drawable.white_btn);
				button_latestreports.setTextColor(Color.parseColor("#8E8E8E"));
				
				button_submit.setBackgroundResource(R.drawable.green_btn);
				button_submit.setTextColor(Color.parseColor("#ffffff"));
				
				AnimatedActivity ac=(AnimatedActivity) getParent();
				Intent i=new Intent(Home_fmcs.this,SubmitYourReport.class);
				ac.startActivity(i);
			}
		}
		
	};
	

}

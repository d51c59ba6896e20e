/*
 * Menu screen hosted inside an AnimatedActivity that opens one of three report screens. onCreate
 * inflates the layout, initview binds the back image and the three buttons, and setslisteners
 * gives every button the same click listener. A tap recolors the buttons to mark the pressed one,
 * then asks the parent to start the matching screen. Both the back key and the back image pass a
 * Home intent to the parent's finishChildActivity.
 */
package com.PrilaLia.fieldguide.inthefilednews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;

import com.prilalia.Home;
import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;

/**
 * Menu with three tab-like buttons. Each opens its screen through the AnimatedActivity parent.
 */
public class Home_fmcs extends Activity
{
    Button button_fieldtips=null,button_latestreports=null,button_submit=null;
	private ProgressDialog pdialog=null;
	ImageView imageview_back=null;
	/**
	 * One listener shared by all three buttons, dispatched on view id. The pressed button gets the
	 * green background with white text, and the other two get white backgrounds with #8E8E8E text.
	 */
	View.OnClickListener setlisteners= new View.OnClickListener() 
	{
		  @Override
		  public void onClick(View view)
		  {
		    // Clicks from any view whose id matches none of the three cases pass through the
		    // switch with no effect.
		    switch (view.getId()) 
		    {
		      case R.id.buttonfield_tips:
		      {
		    	    // Every case sets all three buttons, so the highlight never depends on which
		    	    // button was pressed before.
		    	    button_fieldtips.setBackgroundResource(R.drawable.green_btn);
		    	    button_fieldtips.setTextColor(Color.parseColor("#ffffff"));
       			    button_latestreports.setBackgroundResource(R.drawable.white_btn);
			    	button_latestreports.setTextColor(Color.parseColor("#8E8E8E"));
			    	button_submit.setBackgroundResource(R.drawable.white_btn);
			    	button_submit.setTextColor(Color.parseColor("#8E8E8E"));
			    	// The cast requires this activity to be embedded in an AnimatedActivity, and
			    	// calling startActivity on the parent fails otherwise.
			    	AnimatedActivity pActivity = (AnimatedActivity) getParent();  
	        		// Fmcs_fieldtips hands a Home_fmcs intent to the parent when it goes back, so
	        		// the user returns to this menu.
	        		Intent intent = new Intent(Home_fmcs.this,Fmcs_fieldtips.class);
	        		// Started through the parent so the new screen stays inside the host activity
	        		// group.
	        		pActivity.startActivity(intent);			    	
		    	  break;
		      }
		      case R.id.buttonlatest_reports:
		      {
		    	  button_fieldtips.setBackgroundResource(R.drawable.white_btn);
		    	  button_fieldtips.setTextColor(Color.parseColor("#8E8E8E"));
       			  button_latestreports.setBackgroundResource(R.drawable.green_btn);
			      button_latestreports.setTextColor(Color.parseColor("#ffffff"));
			      button_submit.setBackgroundResource(R.drawable.white_btn);
			      button_submit.setTextColor(Color.parseColor("#8E8E8E"));
			      AnimatedActivity pActivity = (AnimatedActivity) getParent();  
	        	  // The latest-reports button opens FieldRepot through the same parent call as the
	        	  // other two cases.
	        	  Intent intent = new Intent(Home_fmcs.this,FieldRepot.class);
	        	  pActivity.startActivity(intent);	
		    	  break;
		      }
		      case R.id.buttonsubmit_your_reports:
		      {


			        	  button_fieldtips.setBackgroundResource(R.drawable.white_btn);
			        	  button_fieldtips.setTextColor(Color.parseColor("#8E8E8E"));
	       			      button_latestreports.setBackgroundResource(R.drawable.white_btn);
				    	  button_latestreports.setTextColor(Color.parseColor("#8E8E8E"));
				    	  button_submit.setBackgroundResource(R.drawable.green_btn);
				    	  button_submit.setTextColor(Color.parseColor("#ffffff"));
				    	  AnimatedActivity pActivity = (AnimatedActivity) getParent();  
		        		  // SubmitYourReport also returns to Home_fmcs, both on back and after a
		        		  // successful submit.
		        		  Intent intent = new Intent(Home_fmcs.this,SubmitYourReport.class);
		        		  pActivity.startActivity(intent);	
				    
		    	  break;
		      }
		   }
		 }
	};
	
	/**
	 * Back from this menu returns to Home through the parent rather than calling finish().
	 */
	public void onBackPressed()
	{   
		AnimatedActivity pActivity = (AnimatedActivity) getParent();  
		Intent intent = new Intent(this, Home.class);
		pActivity.finishChildActivity(intent);
	}
	
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_fmcs);
		initview();
		// Must follow initview(), because it reads the button fields that initview() assigns.
		setslisteners();		
		// The back image does the same as onBackPressed, so the on-screen arrow and the hardware
		// key always lead to Home.
		imageview_back.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				AnimatedActivity pActivity = (AnimatedActivity) getParent();  
	        	Intent intent = new Intent(Home_fmcs.this, Home.class);
				pActivity.finishChildActivity(intent);
			}
		});
	}
	
	private void setslisteners()
	{
		button_fieldtips.setOnClickListener(setlisteners);
		button_latestreports.setOnClickListener(setlisteners);
		button_submit.setOnClickListener(setlisteners);
	}
	
	private void initview()
	{
		// If any of these ids is missing from home_fmcs, findViewById returns null and
		// setslisteners or the back listener then fails.
		imageview_back=(ImageView)findViewById(R.id.imageview_back);
        button_fieldtips=(Button)findViewById(R.id.buttonfield_tips);
        button_latestreports=(Button)findViewById(R.id.buttonlatest_reports);
        button_submit=(Button)findViewById(R.id.buttonsubmit_your_reports);
	}
}

/*
 * Collects a field report made of a name, location, email and report text, validates it, and
 * submits it to the report URL. Pressing submit runs initData, which checks the fields in order
 * and shows the first problem in a popup. If every check passes and the device is online,
 * SubmitRepotAsync posts the values that initData stored in the activity's fields. A success reply
 * shows a thank-you popup whose OK button returns to Home_fmcs. Any other reply or an error shows
 * a server error popup and keeps the form.
 */
package com.prilalia.inthefilednews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.AsyncTaskExecutor;
import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SubmitYourReport extends Activity {
	EditText editemail, editname, editlocation, editreport;
	Button submit = null;
	/**
	 * initData copies these from the inputs and doInBackground reads them, so they hold the values
	 * from the moment submit was pressed.
	 */
	String name, location, email, report;
	private Pattern emailPattern;
	private Matcher emailMatcher;
	@Override
	public void onBackPressed()
	{
		// getCurrentFocus() may be null when nothing has focus; the catch still lets the screen
		// close.
		try{
			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		catch(Exception e)
		{
			
		}
		((AnimatedActivity) getParent())
		.finishChildActivity(new Intent(SubmitYourReport.this,Home_fmcs.class));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_your_report);
		initView();
		ImageView imback =(ImageView)findViewById(R.id.back);
		imback.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) 
			{
				try{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e)
				{
					
				}
				AnimatedActivity ac = (AnimatedActivity) getParent();
				ac.finishChildActivity(new Intent(SubmitYourReport.this,Home_fmcs.class));
			
			}
		});
	
			
		
		
	
		submit.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
			initData();
			}
		});
		
	}
	/**
	 * Shows the message in the utility_popup layout, and OK only dismisses it, so the user stays
	 * on the form to correct the input.
	 */
	public void responsealert(final String message) {

		
		final Dialog offerdialog = new Dialog(getParent());

		offerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offerdialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		offerdialog.setCanceledOnTouchOutside(false);

		offerdialog.setContentView(R.layout.utility_popup);

		WindowManager.LayoutParams wmlp = offerdialog.getWindow()
				.getAttributes();
		wmlp.windowAnimations = R.style.dialog_animation2;

		TextView textmessage = (TextView) offerdialog
				.findViewById(R.id.textmessagest);
		textmessage.setText("" + message);

		Button ok=(Button)offerdialog.findViewById(R.id.btnok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				offerdialog.dismiss();
				
			}
		});
		System.out.println("heyyyyyyyy");
		offerdialog.show();
	}
	// Same popup as responsealert, but closing it also leaves this screen
	public void responsealertdesmis(final String message) {

		
		final Dialog offerdialog = new Dialog(getParent());

		offerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offerdialog.getWindow().setBackgroundDrawableResource(
				android.R.color.transparent);
		offerdialog.setCanceledOnTouchOutside(false);

		offerdialog.setContentView(R.layout.utility_popup);

		WindowManager.LayoutParams wmlp = offerdialog.getWindow()
				.getAttributes();
		wmlp.windowAnimations = R.style.dialog_animation2;

		TextView textmessage = (TextView) offerdialog
				.findViewById(R.id.textmessagest);
		textmessage.setText("" + message);

		Button ok=(Button)offerdialog.findViewById(R.id.btnok);
		ok.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				offerdialog.dismiss();
				AnimatedActivity ac = (AnimatedActivity) getParent();
				ac.finishChildActivity(new Intent(SubmitYourReport.this,Home_fmcs.class));
				
			}
		});
		System.out.println("heyyyyyyyy");
		offerdialog.show();
	}

	/**
	 * Only the first failing check is reported, in this order: name, location, blank email, email
	 * format, report. Example: a blank name together with a bad email shows only "Name cannot be
	 * blank". The fields are not trimmed, so a value made only of spaces passes the blank checks.
	 */
	private void initData() {

		
		name = editname.getText().toString();
		location = editlocation.getText().toString();
		email = editemail.getText().toString();
		report = editreport.getText().toString();
		
			if (name.equals("")) 
			{
				responsealert("Name cannot be blank");

			} 
			else if (location.equals("")) 
			{
				responsealert("Location cannot be blank");
			} 
			else if (email.equals("")) 
			{
				responsealert("Email cannot be blank");
			} 
			else if (!eMailValidation(email)) 
			{
				responsealert("Please enter a valid email address");
			} 
			
			else if (report.equals("")) 
			{
				responsealert("Report/Comments cannot be blank");

			} 
			else 
			{
				NetReachability net = new NetReachability(
						this.getParent());
				// When offline, the network popup opens and nothing is sent; the form keeps its
				// contents.
				if (net.isInternetOn() == true) 
				{
					SubmitRepotAsync obj = new SubmitRepotAsync();
					// doInBackground ignores the "Test" argument and reads the activity's fields
					// instead.
					obj.executeAsync("Test");
					
				}
				else
				{
					Intent i=new Intent(SubmitYourReport.this.getParent(),NetworkPopup.class);
					startActivity(i);
				}
			}
		}
	private void initView() {
		
		editemail = (EditText) findViewById(R.id.editemail);
		editname = (EditText) findViewById(R.id.editname);
		editlocation = (EditText) findViewById(R.id.editlocation);
		editreport = (EditText) findViewById(R.id.editreport);
		submit = (Button) findViewById(R.id.submit);
	}
	
	public boolean eMailValidation(String email)
	{
		emailPattern = Pattern
				.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}"+"\\@"+"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}"+"("+"\\."+"[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25}"+")+"
					);

		emailMatcher = emailPattern.matcher(email);
		return emailMatcher.matches();
	}
	public class SubmitRepotAsync extends AsyncTaskExecutor<String>
	{
		private ProgressDialog pdialog = null;
		JSONObject statusobj = null;
		/**
		 * The progress dialog shows as soon as the task is built and cannot be cancelled; every
		 * branch of onPostExecute dismisses it.
		 */
		public SubmitRepotAsync() 
		{
			pdialog = new ProgressDialog(SubmitYourReport.this.getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected Void doInBackground(String... params) 
		{
			UserFunctions usr = new UserFunctions();
			statusobj = usr.submitrepot(URL.reportsubmit.getUrl(),
					name, location,email, report);

			return null;
		}

		@Override
		protected void onPostExecute() 
		{
			try 
			{
				// Only the string "true" counts as success; any other value shows the server error
				// popup and leaves the form filled in.
				if (statusobj.getString("success").equals("true")) 
				{

					pdialog.dismiss();
					responsealertdesmis(" Thank you for your field report. It will be available to the Ag PhD community once it is approved.");
					
				} 
				else 
				{
					pdialog.dismiss();
					responsealert("Something went wrong at server");
				}
			} catch (Exception e) 
			{
				// A null statusobj or a missing "success" key ends here; the report was not sent.
				pdialog.dismiss();
				responsealert("Something went wrong at server");
			}

		}
	}
}

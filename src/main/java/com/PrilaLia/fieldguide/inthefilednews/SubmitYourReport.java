/*
 * Collects a field report (name, location, email and report text) and posts it to the server,
 * inside a parent AnimatedActivity that handles the return to Home_fmcs. Pressing submit runs
 * initData, which reads the four fields into shared strings and checks them in a fixed order. The
 * first failing check produces a popup from responsealert. When every check passes and the device
 * is online, SubmitRepotAsync sends those strings off the UI thread; offline, NetworkPopup opens
 * instead. A successful reply shows responsealertdesmis, whose OK button dismisses the popup and
 * leaves this screen.
 */
package com.PrilaLia.fieldguide.inthefilednews;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

public class SubmitYourReport extends Activity {

	EditText editemail, editname, editlocation, editreport;
	Button submit = null;
	private Pattern emailPattern;
	private Matcher emailMatcher;
	/**
	 * Filled by initData before the task starts and read by doInBackground, so they hold the
	 * values as they were at the moment submit was pressed.
	 */
	String name, location, email, report;

	public void onBackPressed() 
	{
		try 
		{
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can be null; the empty catch lets navigation proceed even when the
			// keyboard cannot be hidden.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} 
		
		catch (Exception e) 
		{

		}

		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(this, Home_fmcs.class);
		pActivity.finishChildActivity(intent);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_your_report);
		initView();
		ImageView back = (ImageView) findViewById(R.id.back);
		back.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {

				}

				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(SubmitYourReport.this, Home_fmcs.class);
				pActivity.finishChildActivity(intent);
			}

		});

		submit.setOnClickListener(new OnClickListener() 
		{

			@Override
			public void onClick(View v) 
			{
			    initData();
			}
		});

	}

	/**
	 * Shows a message popup on the parent's context that cannot be closed by touching outside; OK
	 * only dismisses it, leaving the form and its input in place for a retry.
	 */
	public void responsealert(String messages) {
		final Dialog offerdialog = new Dialog(getParent());
		offerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offerdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		offerdialog.setCanceledOnTouchOutside(false);
		offerdialog.setContentView(R.layout.utility_popup);
		offerdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
		final TextView txtsms = (TextView) offerdialog.findViewById(R.id.textmessagest);
		txtsms.setText("" + messages);
		final Button button_alert_response_ok = (Button) offerdialog.findViewById(R.id.btnok);
		button_alert_response_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				offerdialog.dismiss();
			}
		});
		System.out.println("heyyyyyyyy");
		offerdialog.show();
	}

	/**
	 * Same popup as responsealert, but OK also finishes this child screen through the parent,
	 * returning to Home_fmcs; it is used only after a successful submit.
	 */
	public void responsealertdesmis(String messages) {
	    final Dialog offerdialog = new Dialog(getParent());
		offerdialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		offerdialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		offerdialog.setCanceledOnTouchOutside(false);
		offerdialog.setContentView(R.layout.utility_popup);
		offerdialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
		final TextView txtsms = (TextView) offerdialog.findViewById(R.id.textmessagest);
		txtsms.setText("" + messages);
		final Button button_alert_response_ok = (Button) offerdialog.findViewById(R.id.btnok);
		button_alert_response_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				offerdialog.dismiss();
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(SubmitYourReport.this, Home_fmcs.class);
				pActivity.finishChildActivity(intent);
			}
		});
		System.out.println("heyyyyyyyy");
		offerdialog.show();
	}

	class SubmitRepotAsync extends AsyncTask<Integer, Void, JSONObject> {

		private ProgressDialog pdialog;
		JSONObject responsejson = null;

		@Override
		protected JSONObject doInBackground(Integer... params) {
			UserFunctions uf = new UserFunctions();
			// Sends the four strings captured by initData.
			responsejson = uf.submitrepot(URL.reportsubmit.getUrl(), name, location, email, report);
			return responsejson;
		}

		@Override
		protected void onPreExecute() {
			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected void onPostExecute(JSONObject result) {
			try {

				// A null result throws and lands in the catch, which says the report was not sent.
				if (result.getString("success").equals("true")) {
					super.onPostExecute(result);
					pdialog.dismiss();
					responsealertdesmis(" Thank you for your field report. It will be available to the Ag PhD community once it is approved.");
				} else {
					pdialog.dismiss();
					responsealert("Something went wrong at server");
				}

			} catch (Exception e) {
				pdialog.dismiss();
				responsealert("Something went wrong at server");
			}
		}

	}
	
	/**
	 * Checks run in order and stop at the first failure. For example, a name "A" with an empty
	 * location reports "Location cannot be blank" whatever the other fields hold. Blank means
	 * exactly "", so whitespace-only input passes.
	 */
	private void initData()
	 {
		 name =editname.getText().toString();
		 location=editlocation.getText().toString();
		 email=editemail.getText().toString();
		 report=editreport.getText().toString();
		 
		 if(name.equals(""))
		 {
			 responsealert("Name cannot be blank");
		 }
		 else if(location.equals(""))
		 {
			 responsealert("Location cannot be blank");
		 }
		 else if(email.equals(""))
		 {
			 responsealert("Email cannot be blank");
		 }
		 else if(!eMailValidation(email))
		 {
			 responsealert("Please enter a valid email address");
		 }
		 else if(report.equals(""))
		 {
			 responsealert("Report/Comments cannot be blank");
		 }
		 else
		 {
			 // Network state is checked only after validation, so an offline user still sees field
			 // errors first.
			 NetReachability na = new NetReachability(getParent());
			 if (na.isInternetOn()) 
			 {
				new SubmitRepotAsync().execute();
			 }

			 else 
			 {
				 Intent i = new Intent(getParent(), NetworkPopup.class);
				 startActivity(i);
			 }
		 }
}

	 private void initView() 
	 {
		editemail = (EditText) findViewById(R.id.editemail);
		editname = (EditText) findViewById(R.id.editname);
		editlocation = (EditText) findViewById(R.id.editlocation);
		editreport = (EditText) findViewById(R.id.editreport);
		submit = (Button) findViewById(R.id.submit);
	 }

	 public boolean eMailValidation(String email)
	 {
	   emailPattern=Pattern.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{0,25})+");
	   emailMatcher=emailPattern.matcher(email);
	   return emailMatcher.matches();
	 }
	 
}

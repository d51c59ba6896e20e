/*
 * Lists field reports with a search box, and opens one report's detail when a row is tapped. On
 * create, initData fetches the report JSON when NetReachability reports a connection, replaces the
 * local report table with it, and then lists that table. Offline, or after a failure, getData
 * lists the table as already stored. Both paths turn each row into a LatestReportBean with a
 * reformatted date, add it to arrayreport, and build a new ReportAdapter that copies arrayreport
 * into the shared arraylist. Typing filters arraylist and taps read from it, so a tapped position
 * refers to the row on screen.
 */
package com.PrilaLia.fieldguide.inthefilednews;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.beans.LatestReportBean;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FieldRepot extends Activity {
	/**
	 * Adapter over the outer field arraylist, which is the currently shown subset of arrayreport.
	 * filter rewrites that list in place and then refreshes the view.
	 */
	public class ReportAdapter extends BaseAdapter {

		Context mContext;
		LayoutInflater inflater;
		
		SharedPreferences.Editor e;

		/**
		 * Sets arraylist to a fresh copy of the outer arrayreport, so each new adapter shows every
		 * loaded report until filter is called.
		 */
		public ReportAdapter(Context context, ArrayList<LatestReportBean> list) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);

			arraylist = new ArrayList<LatestReportBean>();
			arraylist.addAll(arrayreport);
		}

		public class ViewHolder {
			TextView description;
			TextView title;

		}
		public int getCount() {
			return arraylist.size();
		}

		public Object getItem(int position) {
			return arraylist.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a new row on every call. The first line reads "date_sent - location" and the
		 * second holds the report text.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder = new ViewHolder();
			View itemView;

			itemView = inflater.inflate(R.layout.pest_list_item, null);
			holder.title = (TextView) itemView.findViewById(R.id.title);
			holder.description = (TextView) itemView.findViewById(R.id.decription);

			holder.title.setText(arraylist.get(position).getDate_sent()+" - "+arraylist.get(position).getLocation());

			holder.description
					.setText(arraylist.get(position).getReport());

			return itemView;
		}

		/**
		 * Matching is a case-insensitive substring test, lowercased in the default locale, against
		 * date_sent, then report, then location. The else-if chain adds each report at most once.
		 * Because date_sent holds the reformatted date, typing "mar 2" matches "Mar 2nd, 2014",
		 * while "2014-03" matches no date.
		 */
		public void filter(String charText) {
			String lowerText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			// Empty text restores the full list and hides the no-items label.
			if (lowerText.length() == 0) {
				arraylist.addAll(arrayreport);
				noitem.setVisibility(View.GONE);
			} else {
				System.out.println("outside");
				for (LatestReportBean wp : arrayreport) {

					if (wp.getDate_sent().toLowerCase(Locale.getDefault())
							.contains(lowerText)) {
						System.out.println("vvvvvv  " + wp.getDate_sent());
						arraylist.add(wp);
					} else if (wp.getReport()
							.toLowerCase(Locale.getDefault())
							.contains(lowerText)) {
						System.out.println("vvvvvv  " + wp.getName());
						arraylist.add(wp);
					} else if (wp.getLocation()
							.toLowerCase(Locale.getDefault())
							.contains(lowerText)) {
						System.out.println("vvvvvv  " + wp.getName());
						arraylist.add(wp);
					} 
				}
				if (arraylist.size() > 0)
					noitem.setVisibility(View.GONE);
				else {
					noitem.setText("No results found");
					noitem.setVisibility(View.VISIBLE);
				}
			}
			
			// Must follow every change to arraylist, since the ListView reads it through getCount
			// and getView.
			notifyDataSetChanged();
		}
	}

	ImageView imageview_back_field;
	EditText edittext_search;

	String type = "all";
	/**
	 * Replaced by a new adapter each time a load finishes; the text watcher filters whichever
	 * adapter is current.
	 */
	ReportAdapter reportadapter = null;
	ListView listviewfieldrepots;
	TextView noitem = null;
	/**
	 * Every report loaded so far; arraylist holds the subset on screen.
	 */
	ArrayList<LatestReportBean> arrayreport = null;

	/**
	 * Hides the keyboard first. getCurrentFocus() is null when no view has focus, and the empty
	 * catch absorbs the resulting exception. The parent then finishes this child with an intent
	 * naming Home_fmcs.
	 */
	@Override
	public void onBackPressed() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {

		}

		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(FieldRepot.this, Home_fmcs.class);
		pActivity.finishChildActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_field_repot);

		// arrayreport must exist before the adapter, whose constructor copies it. This first
		// adapter also gives the text watcher a target before any load finishes.
		arrayreport = new ArrayList<LatestReportBean>();
		reportadapter = new ReportAdapter(getParent(), arrayreport);

		initview();
		setslisteners();
		initData();
		listviewfieldrepots.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change in scroll state hides the keyboard, with the same null-focus guard as
				// onBackPressed.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}

		});
		imageview_back_field.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(FieldRepot.this, Home_fmcs.class);
				pActivity.finishChildActivity(intent);

			}
		});
		edittext_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				// Every edit refilters from the full arrayreport rather than from the previous
				// result, so deleting characters widens the list again.
				try {

					String text = edittext_search.getText().toString();
					reportadapter.filter(text);

				} catch (Exception e) {

				}
			}
		});
		listviewfieldrepots.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}
				// position indexes arraylist, the filtered list. The three extras are the keys
				// FieldReportDetail reads, and the detail is started through the parent activity.
				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent i = new Intent(getParent(), FieldReportDetail.class);
				i.putExtra("content", arraylist.get(position).getReport());
				i.putExtra("titledatelocation",arraylist.get(position).getDate_sent()+"- "+arraylist.get(position).getLocation());
				i.putExtra("by", arraylist.get(position).getName());

				pActivity.startActivity(i);
			}
		});

	}

	private void initview() {
		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back_field = (ImageView) findViewById(R.id.imageview_back_field);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		listviewfieldrepots = (ListView) findViewById(R.id.listviewfieldrepots);
		listviewfieldrepots.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	/**
	 * Picks the source once: online starts the download, offline reads the stored table
	 * synchronously.
	 */
	private void initData() {
		NetReachability na = new NetReachability(getParent());
		if (na.isInternetOn()) {
			new GetFieldRepotAsyncTask().execute();

		} else {

			getData();

		}
	}

	private void setslisteners() {

	}

	/**
	 * Downloads reports off the main thread, then, back on the main thread, stores them in the
	 * local table and lists them. A non-cancelable progress dialog covers the load, and each
	 * branch of onPostExecute dismisses it.
	 */
	class GetFieldRepotAsyncTask extends AsyncTask<Integer, Void, JSONObject> {
		private ProgressDialog pdialog;

		@Override
		protected JSONObject doInBackground(Integer... params) {
			UserFunctions uf = new UserFunctions();
			fieldreports = uf.getJson(URL.Report.getUrl());
			System.out.println("filedtips " + fieldreports);
			return fieldreports;
		}

		@Override
		protected void onPreExecute() {
			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		JSONObject fieldreports = null;

		@SuppressLint("SimpleDateFormat")
		@Override
		protected void onPostExecute(JSONObject result) {
			// createDatabase and open must run before any table call. The finally closes this
			// helper on every path; getData opens its own.
			Adapter mDbHelper = new Adapter(getParent());
			try {

				mDbHelper.createDatabase();
				mDbHelper.open();
				if (result.getString("success").equals("true")) {
					// This runs only once "success" is "true", so a failed load or a null result
					// leaves the table as it was.
					mDbHelper.deleteAllreports();

					JSONArray jsonarray = result.getJSONArray("data");

					// An empty "data" array leaves the table cleared and shows the message. It
					// still reaches the cursor loop below, which then finds no rows.
					if (jsonarray.length() == 0) {
						noitem.setText("No field reports available at this time");
						noitem.setVisibility(View.VISIBLE);
					} else {

						noitem.setVisibility(View.GONE);
						// Each entry needs id, name, location, report and date_sent. A missing key
						// throws, and the catch then lists the rows already saved.
						for (int i = 0; i < jsonarray.length(); i++) {
							ContentValues cv = new ContentValues();
							cv.put("id",
									jsonarray.getJSONObject(i).getString("id"));
							cv.put("name", jsonarray.getJSONObject(i)
									.getString("name"));
							cv.put("location",
									jsonarray.getJSONObject(i).getString(
											"location"));
							cv.put("report", jsonarray
									.getJSONObject(i).getString("report"));
							cv.put("date_sent",
									jsonarray.getJSONObject(i).getString(
											"date_sent"));
							mDbHelper.saverepots(cv);
						}
					}
					// Rows are read back from the table rather than from the JSON, so both load
					// paths build beans the same way. Columns 1 to 5 are id, name, location,
					// report and date_sent; column 0 is not read.
					Cursor c = mDbHelper.getAllreport();

					if (c.moveToFirst()) {
						do {
							LatestReportBean ps = new LatestReportBean();
							System.out.println(c.getString(1) + " "
									+ c.getString(2));

							ps.setId(c.getString(1));
							ps.setName(c.getString(2));
							ps.setLocation(c.getString(3));
							ps.setReport(c.getString(4));

							// date_sent must be yyyy-MM-dd, otherwise the row is left out. Example:
							// "2014-03-02" becomes "Mar 2nd, 2014". The month name uses the default
							// locale.
							DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

							Date date;
							try {
								date = inputFormat.parse(c.getString(5));
							} catch (Exception e) {
								continue;
							}
							Calendar myCal = new GregorianCalendar();
							myCal.setTime(date);
							
							System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"+myCal.get(Calendar.DATE));
							String dayNumberSuffix=getDayNumberoftheSuffix(myCal.get(Calendar.DATE));   

							// The suffix sits inside single quotes so SimpleDateFormat prints it
							// as literal text. Without the quotes, letters such as the s in "st"
							// would be read as pattern fields.
							DateFormat dateFormat = new SimpleDateFormat("MMM d'"+dayNumberSuffix+"', yyyy");

							String dateString = dateFormat.format(date);

							ps.setDate_sent(dateString);

							arrayreport.add(ps);

						} while (c.moveToNext());
					}
					System.out.println("arrr tips 111 " + arrayreport);
					// The new adapter copies the now-filled arrayreport, so search text already
					// typed is not reapplied until the next edit.
					reportadapter = new ReportAdapter(getParent(), arrayreport);
					listviewfieldrepots.setAdapter(reportadapter);
					System.out.println("arrr tips  " + arrayreport);
					pdialog.dismiss();
					c.close();

				} else {
					noitem.setText("No field reports available at this time");
					noitem.setVisibility(View.VISIBLE);
					pdialog.dismiss();
				}
			} catch (JSONException e) {
				System.out.println("aaaaa");
				pdialog.dismiss();
				getData();

			} catch (Exception e) {
				System.out.println("aaaaa");
				pdialog.dismiss();
				getData();

			} finally {
				mDbHelper.close();
			}

		}

	}

	private ArrayList<LatestReportBean> arraylist = null;

	/**
	 * Lists the stored table with the same column mapping and date formatting as the online path,
	 * then installs a new adapter. With no listable rows it shows the no-items label and opens
	 * NetworkPopup. Any exception is swallowed, leaving the list as it was.
	 */
	public void getData() {

		try {
			Adapter mDbHelper = new Adapter(getParent());
			mDbHelper.createDatabase();
			mDbHelper.open();

			Cursor c = mDbHelper.getAllreport();
			if (c.moveToFirst()) {
				do {
					LatestReportBean ps = new LatestReportBean();
					System.out.println(c.getString(1) + " " + c.getString(2));

					ps.setId(c.getString(1));
					ps.setName(c.getString(2));
					ps.setLocation(c.getString(3));
					ps.setReport(c.getString(4));

					DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");

					Date date;
					try {
						date = inputFormat.parse(c.getString(5));
					} catch (Exception e) {
						// A row whose date cannot be read is left out; the others are listed.
						continue;
					}
					Calendar myCal = new GregorianCalendar();
					myCal.setTime(date);
					
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"+myCal.get(Calendar.DATE));
					String dayNumberSuffix=getDayNumberoftheSuffix(myCal.get(Calendar.DATE));   

					DateFormat dateFormat = new SimpleDateFormat("MMM d'"+dayNumberSuffix+"', yyyy");

					String dateString = dateFormat.format(date);

					ps.setDate_sent(dateString);
					arrayreport.add(ps);

				} while (c.moveToNext());
			}
			c.close();
			mDbHelper.close();
			System.out.println("arrr tips 111 " + arrayreport);
			reportadapter = new ReportAdapter(getParent(), arrayreport);
			listviewfieldrepots.setAdapter(reportadapter);
			// Empty here means no stored row had a readable date; rows whose date failed to parse
			// do not count.
			if (arrayreport.size() == 0) {
				noitem.setVisibility(View.VISIBLE);
				Intent i = new Intent(getParent(), NetworkPopup.class);
				startActivity(i);
			} else {
				noitem.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		}
	}
	
	/**
	 * Returns the English ordinal suffix for a day of the month. For example, 1, 21 and 31 give
	 * "st", 2 and 22 give "nd", 3 and 23 give "rd", and the rest give "th".
	 */
	private String getDayNumberoftheSuffix(int n) {


		String suffix = "th";
		
		// 11, 12 and 13 end in 1, 2 and 3 but take "th", so they are checked before the last-digit
		// switch. For example, 12 % 10 is 2, which would otherwise give "nd".
		if(n >= 11 && n <= 13){
			suffix = "th";
		}else{
			switch ((n % 10)) {
			
			case 1: {
				suffix = "st";
			}
				break;
			case 2: {
				suffix = "nd";
			}
				break;
			case 3: {
				suffix = "rd";
			}
				break;
			default:
				suffix = "th";
				break;
			}
		}
		
		


		return suffix;
	}

}

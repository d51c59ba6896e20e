/*
 * Lists field reports and lets the user search them and open one in FieldReportDetail. When the
 * network is reachable, GetFieldRepotAsyncTask fetches JSON, replaces the local report cache with
 * it, then reads the cache back. Offline, or when that load fails, getData reads the existing
 * cache directly. Both paths format each date, append the beans to arrayreport and attach a fresh
 * ReportAdapter. The adapter shows arraylist, a filtered copy that the search box rebuilds. The
 * activity uses getParent() as its context and casts it to AnimatedActivity, so it only works as a
 * child of one.
 */
package com.prilalia.inthefilednews;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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

import com.AsyncTaskExecutor;
import com.prilalia.R;
import com.prilalia.beans.LatestReportBean;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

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

	ListView listviewfieldrepots;
	String type = "all";
	TextView noitem = null;
	ReportAdapter reportadapter = null;
	/**
	 * Full set of loaded reports. It is appended to and never cleared here, and filter reads it as
	 * its source.
	 */
	ArrayList<LatestReportBean> arrayreport = null;
	/**
	 * Rows currently shown and the ones item clicks index into. Each new ReportAdapter reassigns
	 * this field, and filter rebuilds it.
	 */
	private ArrayList<LatestReportBean> arraylist = null;
	EditText edittext_search;
	ImageView imageview_back_field;

	@Override
	public void onBackPressed() {
		try {
			// getCurrentFocus() can be null when nothing has focus, which throws. The catch lets
			// the activity finish anyway.
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {
			e.printStackTrace();
		}
		((AnimatedActivity) getParent()).finishChildActivity(new Intent(this,
				Home_fmcs.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Log.e("TATG", "Field Report Activity Open");
		// Has to come before setContentView below.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_field_repot);
		arrayreport = new ArrayList<LatestReportBean>();
		// Created early so the search watcher always has an adapter to filter. getData or
		// onPostExecute later replaces it and attaches the replacement to the list.
		reportadapter = new ReportAdapter(getParent(), arrayreport);

		initview();
		setslisteners();
		// Called after initview because both load paths write to listviewfieldrepots and noitem.
		initData();
		listviewfieldrepots.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any scroll state change hides the keyboard, so scrolling results also dismisses
				// it.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
					e.printStackTrace();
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
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				((AnimatedActivity) getParent())
						.finishChildActivity(new Intent(FieldRepot.this,
								Home_fmcs.class));
			}
		});
		edittext_search.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {
				try {
					String text = edittext_search.getText().toString();
					// Re-filters on every edit using the whole current text. Clearing the box
					// restores the full list.
					reportadapter.filter(text);
				} catch (Exception e) {
				}
			}
		});
		
		listviewfieldrepots.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// position is the index in the filtered arraylist, which matches the row tapped
				// even while a search is active.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {
				}
				((AnimatedActivity) getParent()).startActivity(new Intent(
						getParent(), FieldReportDetail.class).putExtra(
						"content", arraylist.get(position).getReport())
						.putExtra(
								"titledatelocation",
								arraylist.get(position).getDate_sent() + "- "
										+ arraylist.get(position).getLocation())
						.putExtra("by", arraylist.get(position).getName()));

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

	private void initData() {
		// A reachable network goes to the remote fetch. Otherwise the cached rows are shown
		// straight away.
		if (new NetReachability(getParent()).isInternetOn()) {
			// The task's constructor has already shown the loading dialog, because it runs on the
			// UI thread when the task is created here.
			new GetFieldRepotAsyncTask().executeAsync(new Integer[0]);
		} else {
			getData();

		}
	}

	/**
	 * Reads cursor columns 1 to 5 as id, name, location, report and date_sent; column 0 is not
	 * read.
	 */
	public void getData() {
		try {
			Adapter adapter = new Adapter(getParent());
			adapter.createDatabase();
			adapter.open();
			Cursor c = adapter.getAllreport();
			if (c.moveToFirst()) {
				do {
					LatestReportBean bean = new LatestReportBean();
					System.out.println(c.getString(1) + " " + c.getString(2));
					bean.setId(c.getString(1));
					bean.setName(c.getString(2));
					bean.setLocation(c.getString(3));
					bean.setReport(c.getString(4));
					Date date;
					// Stored dates must be yyyy-MM-dd. The 22nd of March is shown as "Mar 22nd, "
					// followed by the year. A row whose date cannot be read is left out.
					try {
						date = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
								.parse(c.getString(5));
					} catch (Exception e) {
						continue;
					}
					Calendar cal = new GregorianCalendar();
					cal.setTime(date);
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
							+ cal.get(Calendar.DATE));
					// For a stored date of the 22nd, the suffix is "nd". The quoted literal in the
					// pattern then yields "Mar 22nd, " followed by the year.
					String dayNumberSuffix = getDayNumberoftheSuffix(cal
							.get(Calendar.DATE));
					bean.setDate_sent(new SimpleDateFormat(
							"MMM d'" + dayNumberSuffix + "', yyyy",
							Locale.ENGLISH).format(date));
					arrayreport.add(bean);
				} while (c.moveToNext());
			}
			c.close();
			adapter.close();
			System.out.println("arrr tips 111 " + arrayreport);
			// The new adapter copies arrayreport into arraylist, which resets any active filter.
			reportadapter = new ReportAdapter(getParent(), arrayreport);
			listviewfieldrepots.setAdapter(reportadapter);
			// An empty cache means there is nothing to show offline. noitem is revealed and
			// NetworkPopup is opened.
			if (arrayreport.size() == 0) {
				noitem.setVisibility(View.VISIBLE);
				startActivity(new Intent(getParent(), NetworkPopup.class));
			} else {
				noitem.setVisibility(View.GONE);
			}
		} catch (Exception e) {
		}
	}

	/* 1 to 31 */
	private String getDayNumberoftheSuffix(int nDay) {
		// Days 11, 12 and 13 take "th" despite ending in 1, 2 and 3. Otherwise the last digit
		// decides, so 21 gives "st", 22 "nd", 23 "rd" and 24 "th".
		if (nDay >= 11 && nDay <= 13) {
			return "th";
		}
		switch (nDay % 10) {
		case 1:
			return "st";
		case 2:
			return "nd";
		case 3:
			return "rd";
		default:
			return "th";
		}
	}

	/**
	 * Fetches the report JSON off the UI thread and rebuilds the cache and list in onPostExecute.
	 * The non-cancelable dialog is dismissed on each path of onPostExecute.
	 */
	public class GetFieldRepotAsyncTask extends
			AsyncTaskExecutor<Integer> {
		JSONObject fieldreports = null;
		private ProgressDialog pdialog = new ProgressDialog(getParent());

		public GetFieldRepotAsyncTask() {
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Integer... args) {
			UserFunctions userFunctions = new UserFunctions();
			// The response object is only read in onPostExecute. If it is null or lacks "success",
			// the catch blocks there fall back to getData.
			fieldreports = userFunctions.getJson(URL.Report.getUrl());
			System.out.println("filedtips " + fieldreports);
			return null;
		}

		@Override
		protected void onCancelled() {
		}

		@Override
		protected void onPostExecute() {
			Adapter adapter = new Adapter(getParent());
			try {
				adapter.createDatabase();
				adapter.open();
				// "success" is compared as the string "true". Any other value shows the empty
				// message and keeps the cache.
				if (fieldreports.getString("success").equals("true")) {
					// The cache is wiped only once the response reports success, so an
					// unsuccessful or failed load keeps it for the next offline open.
					adapter.deleteAllreports();
					JSONArray reports = fieldreports.getJSONArray("data");
					// At this point the cache has already been emptied, so an empty "data" array
					// leaves an empty list with the message shown.
					if (reports.length() == 0) {
						noitem.setText("No field reports available at this time");
						noitem.setVisibility(View.VISIBLE);
					} else {
						noitem.setVisibility(View.GONE);
						// Every object needs all five keys. A missing one throws JSONException,
						// which dismisses the dialog and falls back to getData on the rows saved
						// so far.
						for (int i = 0; i < reports.length(); i++) {
							ContentValues cval = new ContentValues();
							cval.put("id", reports.getJSONObject(i)
									.getString("id"));
							cval.put("name", reports.getJSONObject(i).getString(
									"name"));
							cval.put("location", reports.getJSONObject(i)
									.getString("location"));
							cval.put("report", reports.getJSONObject(i)
									.getString("report"));
							cval.put("date_sent", reports.getJSONObject(i)
									.getString("date_sent"));
							adapter.saverepots(cval);

						}

					}
					// The list is read back from the database rather than from the JSON, so
					// fetched rows go through the same date parsing and skipping as offline rows.
					Cursor c = adapter.getAllreport();
					if (c.moveToFirst()) {
						do {
							LatestReportBean bean = new LatestReportBean();
							System.out.println(c.getString(1) + " "
									+ c.getString(2));
							bean.setId(c.getString(1));
							bean.setName(c.getString(2));
							bean.setLocation(c.getString(3));
							bean.setReport(c.getString(4));
							Date date;
							try {
								date = new SimpleDateFormat("yyyy-MM-dd",
										Locale.ENGLISH).parse(c.getString(5));
							} catch (Exception e) {
								continue;
							}
							Calendar cal = new GregorianCalendar();
							cal.setTime(date);
							System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
									+ cal.get(Calendar.DATE));
							String dayNumberSuffix = getDayNumberoftheSuffix(cal
									.get(Calendar.DATE));
							bean.setDate_sent(new SimpleDateFormat("MMM d'"
									+ dayNumberSuffix + "', yyyy", Locale.ENGLISH)
									.format(date));
							arrayreport.add(bean);
						} while (c.moveToNext());
					}
					System.out.println("arrr tips 111 " + arrayreport);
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
				// Closes this task's database handle on every path. getData opens and closes its
				// own.
				adapter.close();
			}

		}
	}

	private void setslisteners() {

	}

	public class ReportAdapter extends BaseAdapter {
		SharedPreferences.Editor e;
		Context mContext;
		LayoutInflater inflater;

		public class ViewHolder {
			TextView title;
			TextView description;
		}

		/**
		 * Context is the parent activity, so rows are inflated with its resources.
		 */
		public ReportAdapter(Context context, ArrayList<LatestReportBean> list) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			arraylist = new ArrayList<LatestReportBean>();
			arraylist.addAll(arrayreport);

		}

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int i) {
			return arraylist.get(i);
		}

		@Override
		public long getItemId(int i) {
			return i;
		}

		@Override
		public View getView(final int position, View view, ViewGroup viewGroup) {
			final ViewHolder holder = new ViewHolder();
			// A new row view is inflated on every call, and the passed-in view is not reused.
			View itemView = inflater.inflate(R.layout.pest_list_item, null);
			holder.title = (TextView) itemView.findViewById(R.id.title);
			holder.description = (TextView) itemView
					.findViewById(R.id.decription);
			// Set the results into TextViews

			holder.title.setText(arraylist.get(position).getDate_sent() + " - "
					+ arraylist.get(position).getLocation());
			holder.description.setText(arraylist.get(position).getReport());
			return itemView;
		}

		// Filters the list by date, report text or location
		public void filter(String charText) {
			// Lowercasing both the query and each field makes the match case-insensitive. For
			// example, "MAR" becomes "mar" and matches a date_sent of "Mar 22nd, …".
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0) {
				arraylist.addAll(arrayreport);
				noitem.setVisibility(View.GONE);
			}

			else {
				System.out.println("outside");
				for (LatestReportBean wp : arrayreport) {
					// The else-if chain adds each report at most once, even when several fields
					// match. The name field is not searched.
					if (wp.getDate_sent().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						System.out.println("vvvvvv  " + wp.getDate_sent());
						arraylist.add(wp);
					} else if (wp.getReport()
							.toLowerCase(Locale.getDefault()).contains(charText)) {
						System.out.println("vvvvvv  " + wp.getName());
						arraylist.add(wp);
					} else if (wp.getLocation()
							.toLowerCase(Locale.getDefault()).contains(charText)) {
						System.out.println("vvvvvv  " + wp.getName());
						arraylist.add(wp);
					}
				}
				// noitem is reused here for "No results found" and hidden again as soon as a
				// search matches.
				if (arraylist.size() > 0) {
					noitem.setVisibility(View.GONE);
				} else {
					noitem.setText("No results found");
					noitem.setVisibility(View.VISIBLE);
				}
			}
			notifyDataSetChanged();
		}
	}

}

/*
 * Shows a searchable list of hatch-tracking entries inside an AnimatedActivity parent, which hosts
 * this screen as a child and starts the Detail screen. On creation initData either runs
 * GetHatchTrackAsyncTask or goes straight to getData. The task fetches JSON, replaces the local
 * table with its rows and reads them back; getData reads the cached rows. Both turn each row into
 * a HatchtrackBean appended to arrayhatchtrack. HatchTrackAdapter displays a second list,
 * arraylist, copied from arrayhatchtrack and narrowed by filter as the search text changes. Item
 * clicks index into that narrowed list.
 */
package com.prilalia.fmchatchtrak;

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
import com.prilalia.beans.HatchtrackBean;
import com.prilalia.detail.Detail;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.inthefilednews.Home_fmcs;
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

public class HatchTrak extends Activity {
	ImageView imageview_back_field = null;
	EditText edittext_search;
	ListView listviewhatchtrack;
	String type = "all";
	private TextView noitem;
	HatchTrackAdapter hatchadapter = null;
	/**
	 * Rows the list shows and item clicks read. Each HatchTrackAdapter constructor replaces it,
	 * and filter narrows it.
	 */
	private ArrayList<HatchtrackBean> arraylist = null;
	/**
	 * Every loaded entry, and the source that filter searches. Both loading paths only append to
	 * it.
	 */
	ArrayList<HatchtrackBean> arrayhatchtrack = null;

	@Override
	public void onBackPressed() {
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
			// getCurrentFocus returns null when no view has focus; the exception that follows is
			// caught so back navigation still proceeds.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e) {
			e.printStackTrace();
		}
		((AnimatedActivity) getParent()).finishChildActivity(new Intent(this, Home_fmcs.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hatch_trak);
		arrayhatchtrack = new ArrayList<HatchtrackBean>();
		// Built on the still-empty list so the search watcher has an adapter before any data
		// arrives; both loading paths replace it with a new one.
		hatchadapter = new HatchTrackAdapter(getParent(), arrayhatchtrack);
		initview();
		setslisteners();
		initData();
		listviewhatchtrack.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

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
			public void onClick(View view) {

				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
				((AnimatedActivity) getParent()).finishChildActivity(new Intent(HatchTrak.this, Home_fmcs.class));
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
				try {
					String text = edittext_search.getText().toString();
					// Each change refilters from the full list rather than from the previous
					// result, so deleting characters widens the matches again.
					hatchadapter.filter(text);
				} catch (Exception e) {
				}
			}
		});
		listviewhatchtrack.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
				NetReachability reachability = new NetReachability(getParent());
				boolean isreach = reachability.isInternetOn();
				// Detail receives the entry's pdf url, so the network is checked first; when
				// offline, NetworkPopup opens instead.
				if (isreach) {
					// Detail is started from the parent so it opens within the AnimatedActivity
					// host. position indexes arraylist, the filtered list on screen, not
					// arrayhatchtrack.
					AnimatedActivity parentact = (AnimatedActivity) getParent();
					Intent detail = new Intent(getParent(), Detail.class);
					detail.putExtra("page", "1");
					detail.putExtra("title", arraylist.get(position).getTitle());
					detail.putExtra("url", arraylist.get(position).getPdf());
					parentact.startActivity(detail);

				} else {
					Intent details = new Intent(getApplicationContext(), NetworkPopup.class);
					startActivity(details);
				}

			}

		});

	}

	private void initview() {
		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back_field = (ImageView) findViewById(R.id.imageview_back_field);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		listviewhatchtrack = (ListView) findViewById(R.id.listviewhatchtrack);
		listviewhatchtrack.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	private void initData() {
		NetReachability reachability = new NetReachability(getParent());
		boolean isreach = reachability.isInternetOn();
		if (isreach) {
			// Online, the task fetches fresh data and caches it. Offline, the rows cached by an
			// earlier successful load are shown.
			new GetHatchTrackAsyncTask().executeAsync();
		} else {
			getData();
		}
	}

	private void setslisteners() {
	}

	public class GetHatchTrackAsyncTask extends AsyncTaskExecutor<String> {
		/**
		 * Written on the background thread and read in onPostExecute. If it is null, the getString
		 * call there throws and control lands in the generic catch, which falls back to getData.
		 */
		JSONObject hatchtracks = null;
		/**
		 * The dialog is shown from the constructor, so it is up before the task runs. Every path
		 * through onPostExecute dismisses it, including the catch blocks taken when hatchtracks is
		 * null or malformed.
		 */
		private ProgressDialog pdialog = new ProgressDialog(getParent());

		public GetHatchTrackAsyncTask() {
			super();
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(String... params) {
			UserFunctions userfunction = new UserFunctions();
			hatchtracks = userfunction.getJson(URL.hatchtrack.getUrl());
			System.out.println("filedtips " + hatchtracks);
			return null;
		}

		@Override
		protected void onPostExecute() {
			Adapter mydb = new Adapter(getParent());
			Cursor cur = null;
			try {

				// createDatabase runs before open each time the table is used. The finally block
				// closes the cursor and the database on every path.
				mydb.createDatabase();
				mydb.open();
				// The cache is emptied only once "success" is "true"; on any failure the cached rows
				// show as they do offline.
				if (hatchtracks.getString("success").equals("true")) {
					mydb.deleteAllhatchtrack();

					JSONArray hatchtrack = hatchtracks.getJSONArray("data");

					// An empty data array still clears the cache and shows the empty label. The
					// table is then read back empty, so the list is empty too.
					if (hatchtrack.length() == 0) {
						noitem.setVisibility(View.VISIBLE);
					} else {
						noitem.setVisibility(View.GONE);
						for (int i = 0; i < hatchtrack.length(); i++) {
							ContentValues hatch = new ContentValues();
							hatch.put("id", hatchtrack.getJSONObject(i).getString("id"));
							hatch.put("title", hatchtrack.getJSONObject(i).getString("title"));
							hatch.put("key_terms", hatchtrack.getJSONObject(i).getString("key_terms"));
							hatch.put("pdf", hatchtrack.getJSONObject(i).getString("pdf"));
							hatch.put("created_at", hatchtrack.getJSONObject(i).getString("created_at"));
							// A missing update time arrives as the text "null", so created_at is
							// stored in its place.
							if (hatchtrack.getJSONObject(i).getString("updated_at").equals("null")) {
								hatch.put("updated_at", hatchtrack.getJSONObject(i).getString("created_at"));
							} else {
								hatch.put("updated_at", hatchtrack.getJSONObject(i).getString("updated_at"));
							}
							mydb.savehatchtrack(hatch);
						}
					}
					// The list is rebuilt from the table just written rather than from the JSON,
					// so it gets the same columns and date formatting as getData.
					cur = mydb.getAllhatchtrack();
					if (cur.moveToFirst()) {
						do {
							HatchtrackBean field = new HatchtrackBean();
							System.out.println(cur.getString(1) + " " + cur.getString(2));
							field.setId(cur.getString(1));
							field.setTitle(cur.getString(2));
							field.setKey_terms(cur.getString(3));
							field.setPdf(cur.getString(4));
							SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd",Locale.ENGLISH);
							// Column 6 is parsed as yyyy-MM-dd. Parsing stops after the day, so
							// trailing text such as a time is ignored. A value that will not parse
							// throws into the generic catch, which falls back to getData.
							Date date = parser.parse(cur.getString(6));
							Calendar cal = new GregorianCalendar();
							cal.setTime(date);
							System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv" + cal.get(Calendar.DAY_OF_MONTH));
							String dayNumberSuffix = getDayNumberoftheSuffix(cal.get(Calendar.DAY_OF_MONTH));
							// The suffix is quoted inside the pattern so it prints as literal
							// text. For day 22 the pattern becomes MMM d'nd', yyyy, giving the
							// month abbreviation, then 22nd, a comma and the year.
							SimpleDateFormat dtformat = new SimpleDateFormat("MMM d'" + dayNumberSuffix + "', yyyy",Locale.ENGLISH);
							field.setCreated_at(dtformat.format(date));
							field.setUpdated_at(cur.getString(6));
							arrayhatchtrack.add(field);
						} while (cur.moveToNext());
					}
					hatchadapter = new HatchTrackAdapter(getParent(), arrayhatchtrack);
					listviewhatchtrack.setAdapter(hatchadapter);
					pdialog.dismiss();
				} else {
					noitem.setVisibility(View.VISIBLE);
					pdialog.dismiss();
					// When "success" is not "true", cached rows are shown instead; getData hides
					// the empty label again if the cache has entries.
					getData();
				}
			} catch (JSONException e) {
				System.out.println("fffff  " + arrayhatchtrack.toString());
				pdialog.dismiss();
				getData();
			} catch (Exception e) {
				System.out.println("fffff" + arrayhatchtrack.toString());
				pdialog.dismiss();
				getData();
			} finally {
				if (cur != null) {
					cur.close();
				}
				mydb.close();
			}
		}

		@Override
		protected void onCancelled() {
		}
	}

	private String getDayNumberoftheSuffix(int day) {
		// 11, 12 and 13 take "th" even though they end in 1, 2 or 3. Otherwise the last digit
		// decides: 21 gives 1 and "st", 23 gives "rd", 30 gives "th".
		if (day >= 11 && day <= 13) {
			return "th";
		}
		switch (day % 10) {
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

	public class HatchTrackAdapter extends BaseAdapter {
		SharedPreferences.Editor editor;
		Context mContext;
		LayoutInflater inflater;

		public HatchTrackAdapter(Context context, ArrayList<HatchtrackBean> array_list) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			// Replaces the activity's arraylist with a fresh copy of arrayhatchtrack, so creating
			// an adapter drops any active filter.
			arraylist = new ArrayList<HatchtrackBean>();
			arraylist.addAll(arrayhatchtrack);

		}

		public class ViewHolder {
			TextView title;
			TextView description;
		}

		@Override
		public int getCount() {
			return arraylist.size();
		}

		@Override
		public Object getItem(int position) {
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;

			holder = new ViewHolder();
			// Each call inflates a new row, showing the title and the formatted created date.
			view = inflater.inflate(R.layout.pest_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.description = (TextView) view.findViewById(R.id.decription);

			holder.title.setText(arraylist.get(position).getTitle());
			holder.description.setText(arraylist.get(position).getCreated_at());
			return view;
		}

		public void filter(String text) {
			// Matching ignores case, using lowercase in the default locale. It checks the title,
			// then the formatted created date, then the key terms, and adds an entry at most once.
			// For example "nd" matches any entry whose date reads like 22nd.
			text = text.toLowerCase(Locale.getDefault());
			arraylist.clear();
			// An empty query restores every entry and hides the empty label.
			if (text.length() == 0) {
				arraylist.addAll(arrayhatchtrack);
				noitem.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else {
				System.out.println("outside");
				for (HatchtrackBean wp : arrayhatchtrack) {
					if (wp.getTitle().toLowerCase(Locale.getDefault()).contains(text)) {
						System.out.println("vvvvvv  " + wp.getTitle());
						arraylist.add(wp);
					} else if (wp.getCreated_at().toLowerCase(Locale.getDefault()).contains(text)) {
						System.out.println("vvvvvv  " + wp.getCreated_at());
						arraylist.add(wp);
					} else if (wp.getKey_terms().toLowerCase(Locale.getDefault()).contains(text)) {
						System.out.println("vvvvvv  " + wp.getKey_terms());
						arraylist.add(wp);
					}
				}
				// The empty label is shown exactly when no entry matches the query.
				if (arraylist.size() > 0) {
					noitem.setVisibility(View.GONE);
				} else {
					noitem.setVisibility(View.VISIBLE);
				}
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * Offline path, also taken when an online load fails, that builds the list from cached rows. An
	 * empty cache shows the empty label and opens NetworkPopup. Any exception is swallowed and leaves
	 * the list as far as it got.
	 */
	public void getData() {
		Adapter mydb = new Adapter(getParent());
		Cursor c = null;
		try {
			mydb.createDatabase();
			mydb.open();
			c = mydb.getAllhatchtrack();
			// An empty cursor skips the loop, and arrayhatchtrack keeps whatever it already held.
			if (c.moveToFirst()) {

				do {
					HatchtrackBean hatch = new HatchtrackBean();
					System.out.println(c.getString(1) + " " + c.getString(2));
					hatch.setId(c.getString(1));
					hatch.setTitle(c.getString(2));
					hatch.setKey_terms(c.getString(3));
					hatch.setPdf(c.getString(4));
					SimpleDateFormat parser = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH);
					// Same yyyy-MM-dd parse as in the task. A value that will not parse throws
					// into the silent catch, which leaves the entries read so far in
					// arrayhatchtrack but sets no adapter.
					Date date = parser.parse(c.getString(6));
					Calendar cal = new GregorianCalendar();

					cal.setTime(date);
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv" + cal.get(Calendar.DAY_OF_MONTH));
					String dayNumberSuffix = getDayNumberoftheSuffix(cal.get(Calendar.DAY_OF_MONTH));
					SimpleDateFormat dtformat = new SimpleDateFormat("MMM d'" + dayNumberSuffix + "', yyyy", Locale.ENGLISH);
					hatch.setCreated_at(dtformat.format(date));
					hatch.setUpdated_at(c.getString(6));
					arrayhatchtrack.add(hatch);

				} while (c.moveToNext());
			}
			hatchadapter = new HatchTrackAdapter(getParent(), arrayhatchtrack);

			listviewhatchtrack.setAdapter(hatchadapter);
			// arrayhatchtrack is checked after the append, so the popup opens only when neither
			// this read nor an earlier one produced any entry.
			if (arrayhatchtrack.size() == 0) {
				noitem.setVisibility(View.VISIBLE);
				Intent details = new Intent(getParent(), NetworkPopup.class);
				startActivity(details);
			} else {
				noitem.setVisibility(View.GONE);
			}

		} catch (Exception ignored) {
		} finally {
			if (c != null) {
				c.close();
			}
			mydb.close();
		}

	}
}

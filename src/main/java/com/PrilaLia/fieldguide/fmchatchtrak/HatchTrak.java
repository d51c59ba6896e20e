/*
 * Lists hatch-track entries inside an AnimatedActivity parent, lets the user search them, and
 * opens a tapped entry in Detail. At startup initData picks one of two routes. When online,
 * GetHatchTrackAsyncTask fetches JSON, replaces the local hatch-track table and reads it back.
 * When offline, getData reads the cached table directly. Both routes turn cursor rows into
 * HatchtrackBean objects in arrayhatchtrack and give them a display date such as "MMM 22nd, yyyy".
 * The adapter shows the outer arraylist field, which filter rebuilds from arrayhatchtrack as the
 * search text changes. The click handler indexes that same list, so positions match the visible
 * rows.
 */
package com.PrilaLia.fieldguide.fmchatchtrak;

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
import com.prilalia.beans.HatchtrackBean;
import com.PrilaLia.fieldguide.detail.Detail;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.PrilaLia.fieldguide.inthefilednews.Home_fmcs;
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

public class HatchTrak extends Activity
{
	ImageView imageview_back_field = null;
	ListView listviewhatchtrack;
	String type = "all";
	HatchTrackAdapter hatchadapter = null;
	EditText edittext_search;
	/**
	 * Rows currently displayed. Every HatchTrackAdapter constructor refills it from
	 * arrayhatchtrack, filter rebuilds it, and getView and the item click handler both index into
	 * it.
	 */
	private ArrayList<HatchtrackBean> arraylist = null;
	private TextView noitem;
	/**
	 * Every bean read from the database. filter searches this list. The shown code only appends to
	 * it and never clears it.
	 */
	ArrayList<HatchtrackBean> arrayhatchtrack = null;

	// -------------------------------------------------
	public void onBackPressed()
	{
		try
		{
			// hideSoftKey
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			// getCurrentFocus can return null when no view has focus; the resulting exception is
			// swallowed by the empty catch, so the navigation below still runs.
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

		} catch (Exception e)
		{
		}

		// This activity runs embedded in an AnimatedActivity parent, so returning to Home_fmcs
		// goes through the parent's finishChildActivity rather than this activity's own finish.
		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(this, Home_fmcs.class);
		pActivity.finishChildActivity(intent);
	}

	/** Called when the activity is first created. */
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_hatch_trak);

		arrayhatchtrack = new ArrayList<HatchtrackBean>();

		// Built before any data is loaded, so its row list starts empty and it is not attached to
		// the list view. getData or onPostExecute later replace it and attach the replacement.
		hatchadapter = new HatchTrackAdapter(getParent(), arrayhatchtrack);
		// initview must run before the listener registrations below and before initData, because
		// they dereference the views it looks up.
		initview();
		setslisteners();
		initData();
		listviewhatchtrack.setOnScrollListener(new AbsListView.OnScrollListener()
		{
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState)
			{
				try
				{
					// hide SoftKeyBoard
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e)
				{
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount)
			{

			}
		});
		imageview_back_field.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View arg0)
			{
				try
				{
					// hideSoftKey
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);

				} catch (Exception e)
				{
				}

				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(HatchTrak.this, Home_fmcs.class);
				pActivity.finishChildActivity(intent);
			}
		});
		edittext_search.addTextChangedListener(new TextWatcher()
		{

			// ----------------------------------------searchedittext__------------------------------
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count)
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after)
			{
			}

			@Override
			public void afterTextChanged(Editable s)
			{
				try
				{

					String text = edittext_search.getText().toString();
					// Runs after every edit, including deletions back to empty text, which
					// restores the full list.
					hatchadapter.filter(text);

				} catch (Exception e)
				{
				}
			}
		});

		listviewhatchtrack.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
			} catch (Exception e) {}

			NetReachability na = new NetReachability(getParent());
			// Connectivity is checked again at tap time; offline taps open NetworkPopup instead of
			// Detail.
			if (na.isInternetOn()) {
				
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(getParent(), Detail.class);
					intent.putExtra("page", "1");
					// position indexes arraylist, the filtered list the adapter shows, not
					// arrayhatchtrack, so a tap made during a search opens the row that was
					// tapped.
					intent.putExtra("title", arraylist.get(position).getTitle());
					intent.putExtra("url", arraylist.get(position).getPdf());
					pActivity.startActivity(intent);
				} else {
				Intent i = new Intent(getApplicationContext(),NetworkPopup.class);
				startActivity(i);
			}
			}
		});
	}

	private void initview()
	{
		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back_field = (ImageView) findViewById(R.id.imageview_back_field);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		listviewhatchtrack = (ListView) findViewById(R.id.listviewhatchtrack);
		listviewhatchtrack.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}

	// -----------------------------------initData----------------------------------
	private void initData()
	{
		NetReachability na = new NetReachability(getParent());
		if (na.isInternetOn()) {
			// Online loads fetch from the server and, on success, overwrite the local cache; offline
			// loads read whatever the last successful fetch stored.
			new GetHatchTrackAsyncTask().execute();
		} else {
			// offline: read the cached rows from the local database
			getData();
		}
	}

	// ------------------------------------set
	// Listener------------------------------------
	private void setslisteners()
	{

	}

	// ------------------------------------geting
	// data---------------------------------------------------

	public void getData()
	{
		// Adapter here is the database helper, distinct from HatchTrackAdapter; createDatabase and
		// open must precede the query.
		Adapter mDbHelper = new Adapter(getParent());
		Cursor c = null;
		try
		{
			mDbHelper.createDatabase();
			mDbHelper.open();

			c = mDbHelper.getAllhatchtrack();
			if (c.moveToFirst())
			{
				do
				{

					HatchtrackBean ps = new HatchtrackBean();
					System.out
							.println(c.getString(1) + " " + c.getString(2));
					// Cursor columns are read by position: 1 to 4 fill id, title, key terms and
					// pdf, and column 6 supplies the date text.
					ps.setId(c.getString(1));
					ps.setTitle(c.getString(2));
					ps.setKey_terms(c.getString(3));
					ps.setPdf(c.getString(4));

					DateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd");
					// Column 6 must start with a yyyy-MM-dd date. A ParseException on any row
					// jumps to the empty catch, so setAdapter and the no-items check below are
					// skipped.
					Date date = inputFormat.parse(c.getString(6));
					Calendar myCal = new GregorianCalendar();
					myCal.setTime(date);

					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
							+ myCal.get(Calendar.DAY_OF_MONTH));
					String dayNumberSuffix = getDayNumberoftheSuffix(myCal
							.get(Calendar.DAY_OF_MONTH));
					// Example: day 22 gets suffix "nd", giving pattern MMM d'nd', yyyy; the quotes
					// make the suffix print literally after the day number.
					DateFormat dateFormat = new SimpleDateFormat(
							"MMM d'" + dayNumberSuffix + "', yyyy");
					String format = dateFormat.format(date);

					// created_at receives the display string, which filter also searches, while
					// updated_at keeps the raw column 6 text.
					ps.setCreated_at(format);
					ps.setUpdated_at(c.getString(6));
					arrayhatchtrack.add(ps);

				} while (c.moveToNext());
			}
			hatchadapter = new HatchTrackAdapter(getParent(), arrayhatchtrack);

			listviewhatchtrack.setAdapter(hatchadapter);
			// An empty cache both shows the no-items label and opens NetworkPopup.
			if (arrayhatchtrack.size() == 0)
			{
				noitem.setVisibility(View.VISIBLE);
				Intent i = new Intent(getParent(), NetworkPopup.class);
				startActivity(i);
			}
			else
			{
				noitem.setVisibility(View.GONE);
			}

		} catch (Exception e)
		{
		} finally
		{
			// Cursor and helper are closed on every path, including after a swallowed exception.
			if (c != null)
			{
				c.close();
			}
			mDbHelper.close();
		}
	}

	private String getDayNumberoftheSuffix(int day)
	{
		// 11, 12 and 13 take "th" even though they end in 1 to 3. Otherwise the last digit
		// decides: 12 gives th, 22 gives nd, 31 gives st and 25 gives th.
		if (day >= 11 && day <= 13)
		{
			return "th";
		}
		switch (day % 10)
		{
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

	public class HatchTrackAdapter extends BaseAdapter
	{
		SharedPreferences.Editor e;
		Context mContext;
		LayoutInflater inflater;

		/**
		 * The arraypest argument is not read. arraylist is refilled from the outer
		 * arrayhatchtrack, so creating an adapter resets any active search to the full list.
		 */
		public HatchTrackAdapter(Context context,
				ArrayList<HatchtrackBean> arraypest)
		{
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			arraylist = new ArrayList<HatchtrackBean>();
			arraylist.addAll(arrayhatchtrack);
		}

		@Override
		public int getCount()
		{
			return arraylist.size();
		}

		@Override
		public Object getItem(int position)
		{
			return arraylist.get(position);
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		public class ViewHolder
		{
			TextView title, description;
		}

		public View getView(int position, View view, ViewGroup parent)
		{
			// Inflates a new row on every call; the passed-in view is overwritten and the holder
			// is not stored on it.
			final ViewHolder holder = new ViewHolder();
			view = inflater.inflate(R.layout.pest_list_item, null);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.description = (TextView) view.findViewById(R.id.decription);
			holder.title.setText(arraylist.get(position).getTitle());
			holder.description.setText(arraylist.get(position).getCreated_at());

			return view;
		}

		// -----------------------------------Filter----------------------------------
		public void filter(String charText)
		{
			// Both the query and each field are lowercased with the default locale, making the
			// contains checks case-insensitive.
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0)
			{
				arraylist.addAll(arrayhatchtrack);
				noitem.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else
			{
				System.out.println("outside");
				for (HatchtrackBean wp : arrayhatchtrack)
				{
					// Checks title, then display date, then key terms. The else-if chain adds each
					// bean at most once even when several fields match. Example: "nd" matches
					// every row dated the 2nd or 22nd through the date suffix.
					if (wp.getTitle().toLowerCase(Locale.getDefault())
							.contains(charText))
					{
						System.out.println("vvvvvv  " + wp.getTitle());

						arraylist.add(wp);
					}
					else
						if (wp.getCreated_at().toLowerCase(Locale.getDefault())
							.contains(charText))
						{
							System.out.println("vvvvvv  " + wp.getCreated_at());

							arraylist.add(wp);
						}
					else
						if (wp.getKey_terms().toLowerCase(Locale.getDefault())
							.contains(charText))
						{
							System.out.println("vvvvvv  " + wp.getKey_terms());

							arraylist.add(wp);
						}
				}
				// The no-items label tracks whether the search left any rows; notifyDataSetChanged
				// makes getView redraw from the rebuilt arraylist.
				if (arraylist.size() > 0)
					noitem.setVisibility(View.GONE);
				else
					noitem.setVisibility(View.VISIBLE);
				notifyDataSetChanged();
			}
		}

	}

	// class for reading json
	class GetHatchTrackAsyncTask extends AsyncTask<Integer, Void, JSONObject>
	{
		JSONObject hatchtracks = null;
		private ProgressDialog pdialog;

		@Override
		protected JSONObject doInBackground(Integer... arg0)
		{
			UserFunctions uf = new UserFunctions();
			// Runs off the main thread and hands its result, possibly null, to onPostExecute.
			hatchtracks = uf.getJson(URL.hatchtrack.getUrl());
			System.out.println("filedtips " + hatchtracks);
			return hatchtracks;

		}

		@Override
		protected void onPreExecute()
		{
			// Not cancelable, so it stays until onPostExecute dismisses it; each branch and catch
			// there calls dismiss.
			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected void onPostExecute(JSONObject result)
		{
			// A null result makes result.getString throw, which the generic catch handles by
			// falling back to the cached rows through getData.
			Adapter mDbHelper = new Adapter(getParent());
			Cursor c = null;
			try
			{
				mDbHelper.createDatabase();
				mDbHelper.open();
				// The cached rows are deleted only once the success flag is "true"; on any failure
				// the cached rows show as they do offline.
				if (result.getString("success").equals("true"))
				{
					// Deleting before inserting replaces the table instead of merging. If a later
					// row throws, getData in the catch reads whatever rows were saved before the
					// failure.
					mDbHelper.deleteAllhatchtrack();

					// ..........................................save
					// database.......................................................

					JSONArray jsonarray = result.getJSONArray("data");

					if (jsonarray.length() == 0)
					{
						noitem.setVisibility(View.VISIBLE);
					}
					else
					{
						noitem.setVisibility(View.GONE);
						for (int i = 0; i < jsonarray.length(); i++)
						{
							{
								ContentValues cv = new ContentValues();
								cv.put("id",
										jsonarray.getJSONObject(i).getString(
												"id"));
								cv.put("title",
										jsonarray.getJSONObject(i).getString(
												"title"));
								cv.put("key_terms",
										jsonarray.getJSONObject(i).getString(
												"key_terms"));
								cv.put("pdf",
										jsonarray.getJSONObject(i).getString(
												"pdf"));
								cv.put("created_at", jsonarray
										.getJSONObject(i).getString(
												"created_at"));
								// org.json's getString returns the text "null" for a JSON null, so
								// entries without updated_at store their created_at value there.
								if (jsonarray.getJSONObject(i)
										.getString("updated_at").equals("null")) {
									cv.put("updated_at",
											jsonarray.getJSONObject(i)
													.getString(
															"created_at"));
								} else {
									cv.put("updated_at", jsonarray
											.getJSONObject(i).getString(
													"updated_at"));
								}
								mDbHelper.savehatchtrack(cv);
							}
						}
					}
					// ..............................................
					// Reading database....................................................
					c = mDbHelper.getAllhatchtrack();
					if (c.moveToFirst()) {
						do {

							HatchtrackBean ps = new HatchtrackBean();
							System.out
									.println(c.getString(1) + " " + c.getString(2));
							ps.setId(c.getString(1));
							ps.setTitle(c.getString(2));
							ps.setKey_terms(c.getString(3));
							ps.setPdf(c.getString(4));
							DateFormat inputFormat = new SimpleDateFormat(
									"yyyy-MM-dd");
							Date date = inputFormat.parse(c.getString(6));
							Calendar myCal = new GregorianCalendar();
							myCal.setTime(date);

							System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
									+ myCal.get(Calendar.DAY_OF_MONTH));
							String dayNumberSuffix = getDayNumberoftheSuffix(myCal
									.get(Calendar.DAY_OF_MONTH));
							DateFormat dateFormat = new SimpleDateFormat(
									"MMM d'" + dayNumberSuffix + "', yyyy");
							String format = dateFormat.format(date);
							ps.setCreated_at(format);
							ps.setUpdated_at(c.getString(6));
							arrayhatchtrack.add(ps);

						} while (c.moveToNext());
					}
					// ................................................
					// Reading from database close....................................................

					hatchadapter = new HatchTrackAdapter(getParent(),
							arrayhatchtrack);
					listviewhatchtrack.setAdapter(hatchadapter);
					// The dialog is dismissed only after the new adapter is attached.
					pdialog.dismiss();
				}
				else
				{
					// A success value other than "true" keeps the old cache and shows it through
					// getData.
					noitem.setVisibility(View.VISIBLE);
					pdialog.dismiss();
					getData();
				}

			} catch (JSONException e)
			{

				// JSON errors and any other exception end the same way: dismiss the dialog, then
				// load the cached rows.
				System.out.println("fffff  " + arrayhatchtrack.toString());
				pdialog.dismiss();
				getData();
			}
			catch (Exception e)
			{
				System.out.println("fffff" + arrayhatchtrack.toString());
				pdialog.dismiss();
				getData();
			}
			finally
			{
				if (c != null)
				{
					c.close();
				}
				mDbHelper.close();
			}
		}
	}

}

/*
 * Shows a searchable list of audio lessons and plays one at a time over the network, running
 * inside a parent AnimatedActivity that every back action returns through. onCreate wires the
 * views and calls initData. Online, initData runs GetUnivercityAsyncTask, which fetches JSON,
 * rewrites the local table through Adapter and reads it back; offline, getData reads the same
 * table. Both paths fill the shared arrayunivercity list and install a new UnivercityAdapter,
 * whose own copy of that list is what the search box filters and the play checkboxes mark. A
 * static MediaPlayer and a Timer field are shared by the row listeners and the back handlers,
 * which stop and cancel them before leaving.
 */
package com.prilalia.univercity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.media.MediaPlayer;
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
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.AsyncTaskExecutor;
import com.prilalia.R;
import com.prilalia.beans.AgphdunivercityBean;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.inthefilednews.Home_fmcs;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Must run as a child of an AnimatedActivity: getParent() is cast to it on back and is used as the
 * context for dialogs, adapters and database access.
 */
public class PrilaLiaUnivercity extends Activity implements MediaPlayer.OnErrorListener {
	EditText edittext_search;
	ListView listviewunivercity;
	/**
	 * Static, so it outlives this instance. The row listener releases and replaces it for each new
	 * track, and the back handlers stop whichever one is current.
	 */
	public static MediaPlayer player;
	int totaltime = 0;
	ImageView imageview_back_field = null;
	String type = "all";
	TextView noitem = null;
	UnivercityAdapter univercityadapter = null;
	/**
	 * Master list loaded from the database. Adapters copy it and filter rebuilds from it, so it
	 * must hold every row whatever the search text.
	 */
	ArrayList<AgphdunivercityBean> arrayunivercity = null;
	/**
	 * Created only once a track is prepared. Each back path and each newly started track cancel
	 * it.
	 */
	Timer timer = null;

	@Override
	public void onBackPressed() {
		if (player != null) {
			player.stop();
		}
		if (timer != null) {
			timer.cancel();
		}
		try {
			InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		} catch (Exception e) {

		}
		((AnimatedActivity) this.getParent())
				.finishChildActivity(new Intent(this, Home_fmcs.class));
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_ag_phd_univercity);
		player = new MediaPlayer();
		arrayunivercity = new ArrayList<>();
		// Starts empty and is not set on the list view. initData replaces this field with a filled
		// adapter, and the search listener reads the field at the moment of each edit.
		univercityadapter = new UnivercityAdapter(getParent(), arrayunivercity);
		initview();
		setslisteners();
		initData();

		listviewunivercity.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Any change of scroll state closes the keyboard. getCurrentFocus() can return
				// null, and the catch then swallows the resulting exception.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {

				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});

		imageview_back_field.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (player != null) {
					player.stop();
				}
				if (timer != null) {
					timer.cancel();
				}
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus()
							.getWindowToken(), 0);
				} catch (Exception e) {

				}
				((AnimatedActivity) PrilaLiaUnivercity.this.getParent())
						.finishChildActivity(new Intent(
								PrilaLiaUnivercity.this, Home_fmcs.class));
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
				// Filters on every edit through whichever adapter the field holds at that moment;
				// any exception thrown while filtering is swallowed.
				try {
					String text = edittext_search.getText().toString();
					univercityadapter.filter(text);
				} catch (Exception e) {

				}
			}
		});

	}

	/**
	 * Backs the list view with its own filtered copy of the master list. Beans are shared by
	 * reference with arrayunivercity, so a play flag set here is also seen in the master list.
	 */
	public class UnivercityAdapter extends BaseAdapter implements
			MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
		private ArrayList<AgphdunivercityBean> arraylist;
		LayoutInflater inflater = null;
		SharedPreferences.Editor editor;
		Context mContext;

		public UnivercityAdapter(Context context,
				ArrayList<AgphdunivercityBean> arraylist) {
			mContext = context;
			inflater = LayoutInflater.from(context);
			this.arraylist = new ArrayList<AgphdunivercityBean>();
			// Copies the outer master list rather than the constructor argument; at every call
			// site here they are the same list.
			this.arraylist.addAll(PrilaLiaUnivercity.this.arrayunivercity);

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
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call and convertView is ignored, so no listener
			// from an earlier row carries over.
			View v = inflater.inflate(R.layout.univercity_list_item, null);
			CheckBox play = (CheckBox) v.findViewById(R.id.play);
			final ProgressBar progressplay = (ProgressBar) v
					.findViewById(R.id.progressplay);
			TextView title = (TextView) v.findViewById(R.id.title);
			TextView description = (TextView) v.findViewById(R.id.decription);

			// The bean's play flag drives the row's look. While playing, the text is green, the
			// box is checked and the progress bar is visible; otherwise the text is grey and the
			// progress bar is hidden.
			boolean isselected = arraylist.get(position).isPlay();
			if (isselected == false) {
				title.setTextColor(Color.parseColor("#666666"));
				description.setTextColor(Color.parseColor("#97989D"));
				System.out.println("play");
				play.setChecked(false);
				progressplay.setVisibility(View.GONE);
			} else {
				title.setTextColor(Color.parseColor("#8FD03A"));
				description.setTextColor(Color.parseColor("#8FD03A"));
				System.out.println("pause");
				play.setChecked(true);
				progressplay.setVisibility(View.VISIBLE);
			}

			play.setTag(arraylist.get(position));
			// Attached after setChecked above, so binding the saved state starts no playback. The
			// tag carries this row's bean to the listener.
			play.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

				@Override
				public void onCheckedChanged(CompoundButton buttonView,
						boolean isChecked) {
					NetReachability reachable = new NetReachability(
							PrilaLiaUnivercity.this.getParent());
					// An offline tap clears every play flag and opens NetworkPopup instead of
					// touching the player.
					if (reachable.isInternetOn()) {

						AgphdunivercityBean tappedBean = (AgphdunivercityBean) buttonView
								.getTag();
						// Only the tapped row, matched by id, can be marked playing. Every other
						// row is reset to not playing. The tapped row's branch stops the shared
						// player; once it is checked the player is a new one, still preparing,
						// which the other rows leave alone.
						for (int i = 0; i < arraylist.size(); i++) {
							if (tappedBean.getId() == arraylist.get(i).getId()) {
								if (isChecked == true) {
									// The last track's polling timer stops with it, so it cannot
									// reset the rows while the new track prepares.
									if (timer != null) {
										timer.cancel();
									}
									try {
										if (player != null) {
											player.stop();
											player.release();
										}
									} catch (Exception e) {

									}
									tappedBean.setPlay(isChecked);
									arraylist.set(i, tappedBean);

									try {
										player = new MediaPlayer();
										// The address is a fixed base plus the bean's audio_file
										// name, taken from the position captured when this row was
										// bound.
										player.setDataSource("http://media.example/uploads/university/"
												+ arraylist
														.get(position)
														.getAudio_file());
										// Preparation runs in the background; starting, reading
										// the duration and the polling timer all wait for
										// onPrepared.
										player.prepareAsync();
										player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {

											@Override
											public void onPrepared(
													MediaPlayer mp) {
												// Starts playback and records the track length in
												// totaltime before the polling timer begins.
												player.start();
												System.out.println("time  "
														+ player.getDuration());
												totaltime = player
														.getDuration();
												timer = new Timer();

												// Poll every two seconds and reset all rows once playback has stopped
												timer.schedule(
														new TimerTask() {

															public void run() {
																// The timer thread cannot touch views, so each check
																// is posted to the parent's UI thread. A check that
																// throws cancels the timer.
																getParent().runOnUiThread(
																				new Runnable() {
																					public void run() {

																						try {
																							// Once the player is no longer playing, whether it
																							// finished or was stopped, every row is unmarked and
																							// the timer cancels itself. The list then returns to
																							// its idle look without a tap.
																							if (player
																									.isPlaying() == false) {
																								for (int i = 0; i < arraylist
																										.size(); i++) {
																									timer.cancel();
																									AgphdunivercityBean Bean = arraylist
																											.get(i);
																									Bean.setPlay(false);
																									arraylist
																											.set(i,
																													Bean);
																								}
																								UnivercityAdapter.this
																										.notifyDataSetChanged();
																							}
																						} catch (Exception e) {

																							timer.cancel();
																						}

																					}
																				});

															}

														}, 0, 2000);

											}
										});

										player.setOnBufferingUpdateListener(new MediaPlayer.OnBufferingUpdateListener() {

											@Override
											public void onBufferingUpdate(
													MediaPlayer mp, int percent) {
												System.out.println("inttt  "
														+ percent);

											}
										});

									} catch (IllegalArgumentException e) {
										e.printStackTrace();
									} catch (SecurityException e) {
										e.printStackTrace();
									} catch (IllegalStateException e) {
										e.printStackTrace();
									} catch (IOException e) {
										e.printStackTrace();
									} catch (Exception e) {
										Toast.makeText(
												PrilaLiaUnivercity.this.getParent(), "error",
												Toast.LENGTH_SHORT).show();
									}
								} else {
									// Unchecking the playing row stops the player without
									// releasing it; that same object is released when another
									// track starts.
									player.stop();
									tappedBean.setPlay(isChecked);
									arraylist.set(i, tappedBean);

								}

							} else {
								// When the tap was an uncheck, the player is also stopped once for
								// each other row. Every other row is marked not playing either
								// way.
								if (isChecked == false) {
									player.stop();
								}
								AgphdunivercityBean Bean = arraylist
										.get(i);
								Bean.setPlay(false);
								arraylist.set(i, Bean);
							}

						}

						// One refresh after the loop redraws the visible rows with their new
						// flags, inflating each checkbox in its new state.
						UnivercityAdapter.this.notifyDataSetChanged();
					} else {

						for (int i = 0; i < arraylist.size(); i++) {

							AgphdunivercityBean Bean = arraylist
									.get(i);
							Bean.setPlay(false);

							arraylist.set(i, Bean);

						}
						UnivercityAdapter.this.notifyDataSetChanged();
						Intent in = new Intent(getApplicationContext(),
								NetworkPopup.class);
						startActivity(in);
					}

				}
			});

			title.setText(arraylist.get(position).getTitle());
			description.setText(arraylist.get(position).getCreated_at());
			return v;
		}

		/**
		 * Rebuilds the adapter's copy from the master list. The search text and the fields are
		 * both lowercased with the default locale, and a row matches if its title or its formatted
		 * date contains the text. Typing a month abbreviation therefore finds that month's rows.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			// Empty text restores every row and hides the no-items label; a search with no matches
			// shows the label instead.
			if (charText.length() == 0) {
				arraylist.addAll(PrilaLiaUnivercity.this.arrayunivercity);
				noitem.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else {
				System.out.println("outside");
				for (AgphdunivercityBean wp : PrilaLiaUnivercity.this.arrayunivercity) {

					// Each bean is added at most once, since its date is checked only when its
					// title does not match.
					if (wp.getTitle().toLowerCase(Locale.getDefault())
							.contains(charText)) {
						System.out.println("vvvvvv  " + wp.getTitle());
						arraylist.add(wp);
					} else if (wp.getCreated_at()
							.toLowerCase(Locale.getDefault())
							.contains(charText)) {
						System.out.println("vvvvvv  " + wp.getCreated_at());
						arraylist.add(wp);
					}

				}
				if (arraylist.size() > 0) {
					noitem.setVisibility(View.GONE);
				} else {
					noitem.setVisibility(View.VISIBLE);
				}
				notifyDataSetChanged();
			}

		}

		@Override
		public void onCompletion(MediaPlayer mp) {

		}

		@Override
		public void onPrepared(MediaPlayer mp) {

		}

	}

	private void initview() {

		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back_field = (ImageView) findViewById(R.id.imageview_back_field);
		edittext_search = (EditText) findViewById(R.id.edittext_search);
		listviewunivercity = (ListView) findViewById(R.id.listviewunivercity);

	}

	/**
	 * Picks the data source once per creation: the network when reachable, otherwise the cached
	 * table. Both paths append to arrayunivercity without clearing it first.
	 */
	private void initData() {
		NetReachability reachable = new NetReachability(
				PrilaLiaUnivercity.this.getParent());
		if (reachable.isInternetOn()) {
			new GetUnivercityAsyncTask().executeAsync();
		} else {
			getData();
		}

	}

	/**
	 * Fetches the lesson list, replaces the cached table with it, and loads the list from that
	 * table, all behind a blocking dialog.
	 */
	public class GetUnivercityAsyncTask extends
			AsyncTaskExecutor<Integer> {
		private ProgressDialog pdialog = null;
		JSONObject audios = null;

		/**
		 * The dialog shows as soon as the task is built and cannot be cancelled. Each branch of
		 * onPostExecute, including both catches, dismisses it.
		 */
		public GetUnivercityAsyncTask() {
			pdialog = new ProgressDialog(PrilaLiaUnivercity.this.getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected Void doInBackground(Integer... params) {
			UserFunctions userfunction = new UserFunctions();
			audios = userfunction.getJson(URL.univercity.getUrl());
			System.out.println("filedtips " + audios);
			return null;
		}

		@Override
		protected void onPostExecute() {
			Log.e("PrilaLiaUnivercity", "PrilaLiaUnivercity Api call sucess");
			Adapter adapter = null;
			Cursor cursor = null;
			try {
				// The database is opened here and closed in finally, along with any cursor, on
				// every path.
				adapter = new Adapter(PrilaLiaUnivercity.this.getParent());
				adapter.createDatabase();
				adapter.open();

				// A null response from getJson throws here. It lands in the generic catch, which
				// still dismisses the dialog. The cached table is emptied only on success.
				if (audios.getString("success").equals("true")) {
					adapter.deleteAllunivercity();
					// Each element must have all seven string keys. A missing key throws
					// JSONException, which dismisses the dialog without installing an adapter. By
					// then the table has been emptied and the earlier rows saved.
					JSONArray arradata = audios.getJSONArray("data");
					if (arradata.length() == 0) {
						noitem.setVisibility(View.VISIBLE);
					} else {
						for (int i = 0; i < arradata.length(); i++) {
							noitem.setVisibility(View.GONE);

							ContentValues cv = new ContentValues();
							cv.put("id",
									arradata.getJSONObject(i).getString("id"));
							cv.put("title", arradata
									.getJSONObject(i).getString("title"));
							cv.put("run_time", arradata
									.getJSONObject(i).getString("run_time"));
							cv.put("audio_file", arradata
									.getJSONObject(i).getString("audio_file"));
							cv.put("play_count", arradata
									.getJSONObject(i).getString("play_count"));
							cv.put("created_at", arradata
									.getJSONObject(i).getString("created_at"));
							// A missing update date falls back to the creation date
							if (arradata
									.getJSONObject(i)
									.getString("updated_at")
									.equals("null")) {
								// getString yields the text null for a JSON null value, which is
								// why the check above compares strings.
								cv.put("updated_at",
										arradata.getJSONObject(i).getString(
												"created_at"));

							} else {
								cv.put("updated_at",
										arradata.getJSONObject(i).getString(
												"updated_at"));

							}

							adapter.saveunivercity(cv);

						}
					}

					// Rows are read back from the table rather than from the JSON, so online and
					// offline loads build beans the same way.
					cursor = adapter.getAllunivercity();
					if (cursor.moveToFirst()) {
						do {
							AgphdunivercityBean univercitybean = new AgphdunivercityBean();
							System.out.println(cursor.getString(1) + " "
									+ cursor.getString(2));
							// Columns are read by position. Columns 1 to 5 give the id, title, run
							// time, audio file and play count. Column 7 supplies both the date
							// shown and updated_at, and columns 0 and 6 are not read.
							univercitybean.setId(cursor.getString(1));
							univercitybean.setTitle(cursor.getString(2));
							univercitybean.setRun_time(cursor.getString(3));
							univercitybean.setAudio_file(cursor.getString(4));
							univercitybean.setPlay_count(cursor.getString(5));
							// Only the leading yyyy-MM-dd part is parsed and any trailing text is
							// ignored. A value that does not parse throws and ends the whole load
							// in the catch.
							Date d = new SimpleDateFormat("yyyy-MM-dd",
									Locale.ENGLISH).parse(cursor.getString(7));
							Calendar calendar = new GregorianCalendar();
							calendar.setTime(d);
							System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
									+ calendar.get(Calendar.DAY_OF_MONTH));
							// The suffix is quoted into the pattern, so day 22 formats as 22nd
							// between the month abbreviation and the year.
							String dayNumberSuffix = getDayNumberoftheSuffix(calendar
									.get(Calendar.DAY_OF_MONTH));
							DateFormat formatter = new SimpleDateFormat(
									"MMM d'" + dayNumberSuffix + "', yyyy", Locale.ENGLISH);

							univercitybean.setCreated_at(formatter.format(d));

							univercitybean.setUpdated_at(cursor.getString(7));
							univercitybean.setPlay(false);

							arrayunivercity.add(univercitybean);

						} while (cursor.moveToNext());

					}
					System.out.println("arrr tips 111 " + arrayunivercity);

					// The new adapter is built only after the list is complete, because the
					// adapter copies the list only in its constructor.
					univercityadapter = new UnivercityAdapter(
							PrilaLiaUnivercity.this.getParent(),
							arrayunivercity);
					listviewunivercity.setAdapter(univercityadapter);

					System.out.println("arrr tips  " + arrayunivercity);

					pdialog.dismiss();
				} else {
					noitem.setVisibility(View.VISIBLE);
					pdialog.dismiss();
				}
			} catch (JSONException e) {

				System.out.println("aaaaa");
				pdialog.dismiss();
			} catch (Exception e) {
				System.out.println("aaaaa");
				pdialog.dismiss();

			} finally {
				if (cursor != null) {
					cursor.close();
				}
				if (adapter != null) {
					adapter.close();
				}
			}
		}

		@Override
		protected void onCancelled() {

		}
	}

	/**
	 * Offline path, using the same column mapping and date formatting as onPostExecute. Any
	 * exception, including a bad date, is swallowed, and the cursor and database are still closed.
	 */
	public void getData() {

		Adapter adapter = null;
		Cursor cursor = null;
		try {
			adapter = new Adapter(PrilaLiaUnivercity.this.getParent());
			adapter.createDatabase();
			adapter.open();

			cursor = adapter.getAllunivercity();
			if (cursor.moveToFirst()) {
				do {
					AgphdunivercityBean univercitybean = new AgphdunivercityBean();
					System.out.println(cursor.getString(1) + " "
							+ cursor.getString(2));
					univercitybean.setId(cursor.getString(1));
					univercitybean.setTitle(cursor.getString(2));
					univercitybean.setRun_time(cursor.getString(3));
					univercitybean.setAudio_file(cursor.getString(4));
					univercitybean.setPlay_count(cursor.getString(5));
					Date d = new SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
							.parse(cursor.getString(7));
					Calendar calendar = new GregorianCalendar();
					calendar.setTime(d);
					System.out.println("vvvvvvvvvvvvvvvvvvvvvvvvvvvvv"
							+ calendar.get(Calendar.DAY_OF_MONTH));
					String dayNumberSuffix = getDayNumberoftheSuffix(calendar
							.get(Calendar.DAY_OF_MONTH));
					DateFormat formatter = new SimpleDateFormat("MMM d'" + dayNumberSuffix
							+ "', yyyy", Locale.ENGLISH);

					univercitybean.setCreated_at(formatter.format(d));

					univercitybean.setUpdated_at(cursor.getString(7));
					univercitybean.setPlay(false);

					arrayunivercity.add(univercitybean);

				} while (cursor.moveToNext());

			}
			System.out.println("arrr tips 111 " + arrayunivercity);

			univercityadapter = new UnivercityAdapter(getParent(),
					arrayunivercity);
			listviewunivercity.setAdapter(univercityadapter);
			// An empty cache with no connection leaves nothing to show, so the label appears and
			// NetworkPopup is opened.
			if (arrayunivercity.size() == 0) {
				noitem.setVisibility(View.VISIBLE);
				Intent in = new Intent(getParent(), NetworkPopup.class);
				startActivity(in);
			} else {
				noitem.setVisibility(View.GONE);
			}
		} catch (Exception e) {

		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if (adapter != null) {
				adapter.close();
			}
		}

	}

	/**
	 * Returns the English ordinal suffix for a day of the month. Days 11 to 13 are handled first,
	 * because their last digits would otherwise give st, nd and rd. For other days the last digit
	 * decides: 1 and 21 give st, 22 gives nd, 23 gives rd, and 4 or 30 give th.
	 */
	private String getDayNumberoftheSuffix(int day) {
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

	private void setslisteners() {

	}

	@Override
	public boolean onError(MediaPlayer mp, int what, int extra) {
		return false;
	}

}

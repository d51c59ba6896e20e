/*
 * Lists the pests that the local database returns for state "1", inside a tab whose parent
 * activity starts the detail screens. onCreate prepares the database, then initData launches
 * PestAsyncTask. That task loads rows into arraypest off the main thread, and its onPostExecute
 * either wraps them in a PestAdapter for the swipe list or shows the empty label and a help
 * dialog. Tapping a row opens an insect or other-pest detail screen according to pest_type. A
 * row's remove button updates the database and drops the item from both the adapter's list and
 * arraypest. Back and the back image both switch the tab host to its first tab.
 */
package com.PrilaLia.fieldguide;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.PrilaLia.fieldguide.beans.PestsBeans;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.home.AnimatedActivity;
import com.PrilaLia.fieldguide.pestdetection.Insectsview;
import com.PrilaLia.fieldguide.pestdetection.Select_Pest_informations;
import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class Saved_Pests extends Activity {

	/**
	 * Preferences read in onPostExecute to decide whether the help dialog appears on an empty
	 * list.
	 */
	private SharedPreferences sp;
	SwipeListView listview = null;
	PestAdapter pestadapter = null;
	/**
	 * Label shown when no saved pests remain, either after loading or after the last removal.
	 */
	TextView noitem = null;
	/**
	 * Rows loaded by PestAsyncTask. doInBackground replaces this list, the swipe listener and
	 * filter read it, and removals shrink it at the same index as the adapter's own copy.
	 */
	ArrayList<PestsBeans> arraypest = null;
	SharedPreferences pref = null;

	ImageView imageview_back;

	/**
	 * Does not call super, so back never finishes this activity; it only selects the first tab.
	 */
	@Override
	public void onBackPressed() {
		MainTab.tabHost.setCurrentTab(0);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved__pests);
		initView();
		// The database is created before initData starts the task that queries it.
		Adapter mDbHelper = new Adapter(getParent());
		mDbHelper.createDatabase();
		mDbHelper.open();
		mDbHelper.close();
		initData();
		imageview_back.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				MainTab.tabHost.setCurrentTab(0);
			}
		});

		// Only the start-open, start-close and click callbacks do anything; the others are left
		// empty.
		listview.setSwipeListViewListener(new BaseSwipeListViewListener() {
			@Override
			public void onOpened(int position, boolean toRight) {

			}

			@Override
			public void onClosed(int position, boolean fromRight) {

			}

			@Override
			public void onListChanged() {

			}

			@Override
			public void onMove(int position, float x) {

			}

			@Override
			public void onStartOpen(int position, int action, boolean right) {

				Log.d("swipe", String.format("onStartOpen %d - action %d >>>>", position, action));
				// Closing every open row when another starts opening keeps at most one row swiped
				// open.
				listview.closeOpenedItems();
			}

			@Override
			public void onStartClose(int position, boolean right) {
				Log.d("swipe", String.format("onStartClose %d", position));
			}

			@Override
			public void onClickFrontView(int position) {
				Log.d("swipe", String.format("onClickFrontView %d", position));
				// getCurrentFocus can return null when nothing has focus; the empty catch swallows
				// the resulting exception so navigation still happens.
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				} catch (Exception e) {
				}
				// Rows whose pest_type is exactly "insect" open Insectsview, and any other value
				// opens Select_Pest_informations. Both receive the id, the position as a string
				// and "activity" set to "tab". Both are started through the parent, which must be
				// an AnimatedActivity or the cast throws.
				if (!arraypest.get(position).getPest_type().equals("insect")) {
					AnimatedActivity pActivity = (AnimatedActivity) Saved_Pests.this.getParent();
					Intent intent = new Intent(Saved_Pests.this, Select_Pest_informations.class);
					intent.putExtra("pestselect_id", arraypest.get(position).getId());
					intent.putExtra("pestselect_position", position + "");
					intent.putExtra("pestselect_type", arraypest.get(position).getPest_type());
					intent.putExtra("activity", "tab");
					pActivity.startActivity(intent);
				} else {
					AnimatedActivity pActivity = (AnimatedActivity) Saved_Pests.this.getParent();
					Intent intent = new Intent(Saved_Pests.this, Insectsview.class);
					intent.putExtra("pestselect_id", arraypest.get(position).getId());
					intent.putExtra("pestselect_position", position + "");
					intent.putExtra("pestselect_type", arraypest.get(position).getPest_type());
					intent.putExtra("activity", "tab");
					pActivity.startActivity(intent);
				}
				System.out.println("position " + position + " " + arraypest.get(position).getId());
			}

			@Override
			public void onClickBackView(int position) {
				Log.d("swipe", String.format("onClickBackView %d", position));

				// Tapping the back view only slides that row closed again.
				listview.closeAnimate(position);

			}

			@Override
			public void onDismiss(int[] reverseSortedPositions) {

			}

		});

		// Swipe list view settings
		listview.setSwipeMode(3);
		// Offsets are given in dp and converted, so on a 320 dpi screen 400 dp becomes 800 px and
		// 200 dp becomes 400 px.
		listview.setOffsetRight(convertDpToPixel(400f));
		listview.setOffsetLeft(convertDpToPixel(200f));
		listview.setAnimationTime(300); // Animation time
		listview.setSwipeOpenOnLongPress(false);

	}

	/**
	 * Scales by densityDpi/160 and truncates toward zero. For example, 10 dp at 240 dpi gives 15
	 * px, and 1 dp at 200 dpi gives 1.25, truncated to 1 px.
	 */
	public int convertDpToPixel(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}

	/**
	 * Help dialog for the empty list. Both buttons store a value under "open": OK stores "open" so
	 * the dialog appears on the next empty load, while the other button stores "close", which the
	 * check in onPostExecute treats as do-not-show.
	 */
	private void showDialogs() {
		final Dialog dialog1 = new Dialog(getParent(), android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
		dialog1.setContentView(R.layout.disclamer);
		dialog1.setCanceledOnTouchOutside(false);

		TextView tv1 = (TextView) dialog1.findViewById(R.id.txtutilitytitle);
		TextView tv2 = (TextView) dialog1.findViewById(R.id.txtmsg);
		tv1.setText("Saved Pests Help");
		tv2.setGravity(Gravity.LEFT);
		tv2.setText("To save a pest, tap the + sign in the upper right of a pest details screen.\n\n"
				+ "To remove a saved pest from the list, tap the - sign in the upper right of a pest details screen or swipe left on the pest name in the saved pests screen.");
		Button btn_ok = (Button) dialog1.findViewById(R.id.btnok);
		Button btndont = (Button) dialog1.findViewById(R.id.btndont);

		btn_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pref = getSharedPreferences("prilalia", MODE_PRIVATE);
				SharedPreferences.Editor e = pref.edit();
				e.putString("open", "open");
				e.commit();
				dialog1.dismiss();
			}
		});
		btndont.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				pref = getSharedPreferences("prilalia", MODE_PRIVATE);
				SharedPreferences.Editor e = pref.edit();
				e.putString("open", "close");
				e.commit();
				dialog1.dismiss();
			}
		});

		dialog1.show();
	}

	private void initView() {
		listview = (SwipeListView) findViewById(R.id.listview);
		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back = (ImageView) findViewById(R.id.back);
	}

	/**
	 * The adapter built here wraps an empty list and is not attached to the list view;
	 * onPostExecute builds and attaches the one the user sees.
	 */
	private void initData() {
		arraypest = new ArrayList<PestsBeans>();
		pestadapter = new PestAdapter(getParent(), arraypest);
		new PestAsyncTask().execute();
	}

	/**
	 * Adapter over its own copy of the pests. The constructor copies the list passed in, so later
	 * changes to arraypest reach it only through filter or the removal handler below.
	 */
	public class PestAdapter extends BaseAdapter {

		private ArrayList<PestsBeans> arraylist = new ArrayList<PestsBeans>();
		Context mContext;
		SharedPreferences.Editor e;
		LayoutInflater inflater;

		public PestAdapter(Context context, ArrayList<PestsBeans> arraypest) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			this.arraylist.addAll(arraypest);
		}

		public class ViewHolder {
			RelativeLayout front = null;
			TextView title;
			TextView description;
			public TextView description2;
			TextView RemoveFavrateBtn;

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
			// Row ids are simply positions, so they shift when a row is removed.
			return position;
		}

		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			holder = new ViewHolder();
			view = inflater.inflate(R.layout.save_pests_items, null);
			holder.front = (RelativeLayout) view.findViewById(R.id.front);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.description = (TextView) view.findViewById(R.id.decription);
			holder.description2 = (TextView) view.findViewById(R.id.decription2);
			holder.RemoveFavrateBtn = (TextView) view.findViewById(R.id.RemoveFavrateBtn);

			// Names are split at "(": the part before it is the title, and the part after it,
			// minus its last character, is the description. For "Aphid (green)" the title is
			// "Aphid " with its trailing space and the description is "green". A name without "("
			// hides both description views.
			holder.title.setText(arraylist.get(position).getName().split("\\(")[0]);
			if (arraylist.get(position).getName().split("\\(").length > 1) {
				holder.description.setText(arraylist
						.get(position)
						.getName()
						.split("\\(")[1]
						.substring(0, arraylist.get(position).getName().split("\\(")[1].length() - 1));
				holder.description.setVisibility(View.VISIBLE);
				holder.description2.setVisibility(View.INVISIBLE);
			} else {
				holder.description.setVisibility(View.GONE);
				holder.description2.setVisibility(View.GONE);
			}

			holder.front.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					try {
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);

						imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
					} catch (Exception e) {
					}
					// Same navigation as the swipe list's front-view click, but read from the
					// adapter's own list.
					if (!arraylist.get(position).getPest_type().equals("insect")) {
						AnimatedActivity pActivity = (AnimatedActivity) Saved_Pests.this.getParent();
						Intent intent = new Intent(Saved_Pests.this, Select_Pest_informations.class);
						intent.putExtra("pestselect_id", arraylist.get(position).getId());
						intent.putExtra("pestselect_position", position + "");
						intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
						intent.putExtra("activity", "tab");
						pActivity.startActivity(intent);
					} else {
						AnimatedActivity pActivity = (AnimatedActivity) Saved_Pests.this.getParent();
						Intent intent = new Intent(Saved_Pests.this, Insectsview.class);
						intent.putExtra("pestselect_id", arraylist.get(position).getId());
						intent.putExtra("pestselect_position", position + "");
						intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
						intent.putExtra("activity", "tab");
						pActivity.startActivity(intent);
					}
					System.out.println("position " + position + " " + arraylist.get(position).getId());
				}
			});
			holder.RemoveFavrateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Every column of the row is passed with its id to updatepestitems, along with
					// "0" and an empty string; the database is opened and closed around this
					// single call.
					ContentValues cv = new ContentValues();
					cv.put("id", arraylist.get(position).getId());
					cv.put("name", arraylist.get(position).getName());
					cv.put("pest_type", arraylist.get(position).getPest_type());
					cv.put("thumbnail", arraylist.get(position).getThumbnail());
					cv.put("information", arraylist.get(position).getInformation());
					cv.put("corn", arraylist.get(position).getCorn());
					cv.put("soybeans", arraylist.get(position).getSoybeans());
					cv.put("wheat", arraylist.get(position).getWheat());
					cv.put("control", arraylist.get(position).getControl());

					Adapter mDbHelper = new Adapter(getParent());
					mDbHelper.createDatabase();
					mDbHelper.open();

					mDbHelper.updatepestitems(cv, arraylist.get(position).getId(), "0", "");
					mDbHelper.close();
					// Removing the same index from both lists keeps arraypest matching the
					// adapter's rows, and notifyDataSetChanged then redraws them.
					arraylist.remove(position);
					arraypest.remove(position);
					notifyDataSetChanged();
					if (arraylist.size() == 0) {
						noitem.setVisibility(View.VISIBLE);
					} else {
						noitem.setVisibility(View.GONE);
					}
				}
			});

			return view;
		}

		// Filter Class
		public void filter(String charText) {
			// Matching is a case-insensitive substring search on the name using the default
			// locale. An empty string restores every pest from arraypest. Only the non-empty
			// branch calls notifyDataSetChanged.
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0) {
				arraylist.addAll(arraypest);
			} else {
				System.out.println("outside");
				for (PestsBeans wp : arraypest) {
					if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
						System.out.println("vvvvvv  " + wp.getName());
						arraylist.add(wp);
					}
				}
				notifyDataSetChanged();
			}
		}

	}

	/**
	 * onPreExecute shows a blocking dialog, doInBackground reads the rows on a background thread,
	 * and onPostExecute hands them to the list on the UI thread.
	 */
	class PestAsyncTask extends AsyncTask<Integer, Void, Integer> {
		private ProgressDialog pdialog;
		JSONObject responsejson = null;

		@Override
		protected Integer doInBackground(Integer... params) {
			try {
				Adapter mDbHelper = new Adapter(getParent());
				mDbHelper.createDatabase();
				mDbHelper.open();
				arraypest = new ArrayList<PestsBeans>();
				// Cursor columns 1 through 10 map to the bean fields in order; column 0 is not
				// read.
				Cursor c = mDbHelper.getpestbystate("1");
				System.out.println("outt  " + c.getCount());
				if (c.getCount() != 0) {
					if (c.moveToFirst()) {
						do {
							PestsBeans ps = new PestsBeans();
							System.out.println(c.getString(1) + " " + c.getString(2));
							ps.setId(c.getString(1));
							ps.setName(c.getString(2));
							ps.setPest_type(c.getString(3));
							ps.setThumbnail(c.getString(4));
							ps.setInformation(c.getString(5));
							ps.setCorn(c.getString(6));
							ps.setSoybeans(c.getString(7));
							ps.setWheat(c.getString(8));
							ps.setControl(c.getString(9));
							ps.setSave_states(c.getString(10));
							arraypest.add(ps);
						} while (c.moveToNext());
					}
				}
				c.close();
				mDbHelper.close();
			} catch (Exception e) {
			}

			// The result is always 0 and is unused. If an exception is thrown, the list keeps
			// whatever rows were added before it.
			return 0;
		}

		@Override
		protected void onPreExecute() {

			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading...");
			// Not cancelable, so the user waits until onPostExecute dismisses it.
			pdialog.setCancelable(false);
			pdialog.show();

		}

		@Override
		protected void onPostExecute(Integer result) {
			super.onPostExecute(result);
			try {
				sp = Saved_Pests.this.getSharedPreferences("prilalia", MODE_PRIVATE);
				// A non-empty list is shown through a new adapter. The database is then queried
				// again with the same state only to set the empty label.
				if (arraypest.size() != 0) {

					pestadapter = new PestAdapter(getParent(), arraypest);
					listview.setAdapter(pestadapter);
					System.out.println("jjjjjj  " + sp.getString("disclamer", "0"));
					Adapter mDbHelper = new Adapter(getParent());
					mDbHelper.createDatabase();
					mDbHelper.open();
					Cursor c = mDbHelper.getpestbystate("1");
					System.out.println("outt  " + c.getCount());
					if (c.getCount() == 0) {
						noitem.setVisibility(View.VISIBLE);

					} else {
						noitem.setVisibility(View.GONE);
					}
					c.close();
					mDbHelper.close();

				} else {
					noitem.setVisibility(View.VISIBLE);
					// The help dialog appears on an empty list unless the user stored "close"
					// earlier; a missing key counts as "open".
					if (!sp.getString("open", "open").equals("close")) {
						showDialogs();
					}
				}
				// The progress dialog is dismissed on both the normal path and the exception path.
				pdialog.dismiss();
			} catch (Exception e) {
				pdialog.dismiss();
			}

		}
	}
}

/*
 * Lists the pests whose saved state is "1" in the local database as a swipeable list inside a tab
 * host, and lets the user open or unsave each one. onCreate finds the views, makes sure the
 * database exists, then starts PestAsyncTask, which reads the rows off the UI thread into
 * arraypest and in onPostExecute hands a copy to a PestAdapter bound to the list. A tap on a row,
 * through the swipe listener or the adapter's front view, starts a details screen through the
 * parent activity. Removing an item updates the database and drops the same index from the
 * adapter's copy and from arraypest, so both lists must keep the same order. When nothing is
 * saved, a help dialog appears unless the "open" preference is "close".
 */
package com.prilalia;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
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

import com.AsyncTaskExecutor;
import com.prilalia.beans.PestsBeans;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.pestdetection.Insectsview;
import com.prilalia.pestdetection.Select_Pest_informations;
import com.fortysevendeg.android.swipelistview.BaseSwipeListViewListener;
import com.fortysevendeg.android.swipelistview.SwipeListView;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONObject;

public class Saved_Pests extends Activity {
    ImageView imageview_back;
    private SharedPreferences sp;
    TextView tvPrivacyPolicy;
    @Override
    public void onBackPressed() {
        MainTab.tabHost.setCurrentTab(0);
    }

    SwipeListView listview=null;
	PestAdapter pestadapter=null;
	TextView noitem=null;
	/**
	 * Rows loaded by PestAsyncTask. The adapter keeps its own copy, and the swipe listener and
	 * filter read this list, so its order must match the adapter's.
	 */
	ArrayList<PestsBeans> arraypest=null;
	
	/**
	 * Assigned only by the help dialog's buttons before they write the "open" flag.
	 */
	SharedPreferences pref=null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.saved__pests);
		
		initView();
		
		// The database is created before the load task starts. The task opens its own helper.
		Adapter myDbHelper = new Adapter(getParent());
		myDbHelper.createDatabase();
		myDbHelper.open();
		myDbHelper.close();
		
		// Creates an empty list and starts the load task, which fills the list in the background.
		initData();
        tvPrivacyPolicy=findViewById(R.id.tvPrivacyPolicy);
        tvPrivacyPolicy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((AnimatedActivity) getParent()).startActivity(new Intent(Saved_Pests.this, PrivacyPolicyActivity.class));
            }
        });
		imageview_back.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
                    MainTab.tabHost.setCurrentTab(0);
				}
			});


		// Only the click and start callbacks act; the open, close, move and dismiss callbacks are
		// left empty.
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
				}

				@Override
				public void onStartClose(int position, boolean right) {
					Log.d("swipe", String.format("onStartClose %d", position));
				}

				@Override
				public void onClickFrontView(int position) {
					Log.d("swipe", String.format("onClickFrontView %d", position));

                    // getCurrentFocus can return null when nothing has focus; the resulting
                    // exception is swallowed, so the tap still opens the pest.
                    try{
                        InputMethodManager imm = (InputMethodManager)getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(Saved_Pests.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    catch(Exception e){}

					// Every type except "insect" opens Select_Pest_informations. Position indexes
					// arraypest, which stays aligned with the adapter because removals drop the
					// same index from both.
					if(!arraypest.get(position).getPest_type().equals("insect"))
					{
					
					AnimatedActivity pActivity = (AnimatedActivity)getParent();
					Intent intent;
					intent = new Intent(Saved_Pests.this,Select_Pest_informations.class);
					intent.putExtra("pestselect_id",arraypest.get(position).getId());
					// The position is sent as a string, not an int extra.
					intent.putExtra("pestselect_position",""+position);
					intent.putExtra("pestselect_type",arraypest.get(position).getPest_type());
					intent.putExtra("activity","tab");
					pActivity.startActivity(intent);
					}
				
				
					else
					{
					AnimatedActivity pActivity = (AnimatedActivity)getParent();
					Intent intent;
					intent = new Intent(Saved_Pests.this,Insectsview.class);
					intent.putExtra("pestselect_id",arraypest.get(position).getId());
					intent.putExtra("pestselect_position",""+position);
					intent.putExtra("pestselect_type",arraypest.get(position).getPest_type());
					intent.putExtra("activity","tab");
					pActivity.startActivity(intent);
					}
   }

				@Override
				public void onClickBackView(int position) {
					Log.d("swipe", String.format("onClickBackView %d", position));
					// A tap on the revealed back view slides the row closed again.
					listview.closeAnimate(position);
				}

				@Override
				public void onDismiss(int[] reverseSortedPositions) {
				}

			});
		
		listview.setSwipeMode(3);
		// Offsets are given in dp and converted to pixels for this device's density.
		listview.setOffsetRight(convertDpToPixel(400f));
		listview.setOffsetLeft(convertDpToPixel(200f));
		listview.setAnimationTime(300);
		listview.setSwipeOpenOnLongPress(false);


		
	}
	
	/**
	 * Scales by densityDpi/160 and truncates toward zero. For example, 400 dp at 480 dpi gives 400
	 * * 3 = 1200 px, and 200 dp at 240 dpi gives 300 px.
	 */
	public int convertDpToPixel(float dp) {
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float px = dp * (metrics.densityDpi / 160f);
		return (int) px;
	}
	
	/**
	 * Help dialog shown when the saved list is empty. OK stores "open", so the dialog shows again
	 * next time; the other button stores "close", which onPostExecute checks to stop showing it.
	 */
	private void showDialogs()
	{
		final Dialog dialog1; 
		
		// Uses the parent activity as the context, because this screen runs embedded in a tab.
		dialog1=new Dialog(getParent(),android.R.style.Theme_Translucent_NoTitleBar);
		dialog1.getWindow().getAttributes().windowAnimations = R.style.dialog_animation1;
		dialog1.setContentView(R.layout.disclamer); 
	
		// Only a button click closes it, not a touch outside.
		dialog1.setCanceledOnTouchOutside(false);
		TextView textview = (TextView)dialog1.findViewById(R.id.txtutilitytitle);
		TextView textview_msg = (TextView)dialog1.findViewById(R.id.txtmsg);
		textview.setText("Saved Pests Help");
		textview_msg.setGravity(Gravity.LEFT);
		textview_msg.setText("To save a pest, tap the + sign in the upper right of a pest details screen.\n\nTo remove a saved pest from the list, tap the - sign in the upper right of a pest details screen or swipe left on the pest name in the saved pests screen.");
		Button   btnok = (Button) dialog1.findViewById(R.id.btnok);
		Button   btndont = (Button) dialog1.findViewById(R.id.btndont);
		
		btnok.setOnClickListener(new View.OnClickListener() {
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
	
	private void initView()
	{

		listview = (SwipeListView) findViewById(R.id.listview);
		noitem = (TextView) findViewById(R.id.noitem);
		imageview_back = (ImageView) findViewById(R.id.back);
	}
	
	
	/**
	 * The adapter made here is not attached to the list; onPostExecute attaches a new one after
	 * the task replaces arraypest.
	 */
	private void initData()
	{
		arraypest = new ArrayList<PestsBeans>();
		pestadapter = new PestAdapter(getParent(),arraypest);
		
		PestAsyncTask task = new PestAsyncTask();
		task.executeAsync();
		
	}
	
	/**
	 * The progress dialog is shown as soon as the task is constructed, and onPostExecute dismisses
	 * it on both its success and exception paths.
	 */
	public class PestAsyncTask extends AsyncTaskExecutor<Integer> {

		private ProgressDialog pdialog = null;
		JSONObject responsejson = null;
		
		public PestAsyncTask() {
			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}

		@Override
		protected Void doInBackground(Integer... params) {
			try {
				
				Adapter myDbHelper = new Adapter(getParent());
				myDbHelper.createDatabase();
				myDbHelper.open();
				
				// Assigns a fresh list to the outer field, so onPostExecute reads exactly the rows
				// loaded here.
				arraypest =  new ArrayList<PestsBeans>();
				
				Cursor cursor =   myDbHelper.getpestbystate("1");
				
				System.out.println("outt  "+cursor.getCount());
				
				if(cursor.getCount()!=0)
				{
				if(cursor.moveToFirst()){
			    do{
			    	PestsBeans bean = new PestsBeans();
					
			    System.out.println(cursor.getString(1)+" "+cursor.getString(2));	
		    	// Column 0 is skipped. Columns 1 to 10 map in order to id, name, type, thumbnail,
		    	// information, corn, soybeans, wheat, control and saved state.
		    	bean.setId(cursor.getString(1));
			    bean.setName(cursor.getString(2));
			    bean.setPest_type(cursor.getString(3));
			    bean.setThumbnail(cursor.getString(4));
			    bean.setInformation(cursor.getString(5));
			    bean.setCorn(cursor.getString(6));
			    bean.setSoybeans(cursor.getString(7));
			    bean.setWheat(cursor.getString(8));
			    bean.setControl(cursor.getString(9));
			    bean.setSave_states(cursor.getString(10));
			    
			    arraypest.add(bean);
			    }
               while(cursor.moveToNext());
				}
			   }
				
				// The cursor and helper are closed only when no exception occurred before this
				// point.
				cursor.close();
				myDbHelper.close();
			}
			catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onCancelled() {

		}

		@Override
        protected void onPostExecute()
        {
        	try
        	{

        		 // Read here as well as in showDialogs, because the else branch needs the "open"
        		 // flag.
        		 sp = getSharedPreferences("prilalia", MODE_PRIVATE);
        		
        	if(arraypest.size()!=0)
        	{
			    // Built only after the load, so the adapter's copy holds the loaded rows in the
			    // same order as arraypest.
			    pestadapter = new PestAdapter(getParent(),arraypest);
			    listview.setAdapter(pestadapter);

        		System.out.println("jjjjjj  "+sp.getString("disclamer","0"));
        		
			    // A second query counts the saved rows again and decides whether the "no items"
			    // label stays visible.
			    Adapter myDbHelper = new Adapter(getParent());
				myDbHelper.createDatabase();
				myDbHelper.open();
				
				Cursor cursor =   myDbHelper.getpestbystate("1");
				
				System.out.println("outt  "+cursor.getCount());
				if(cursor.getCount()==0)
				{
				  noitem.setVisibility(View.VISIBLE);
				}
				else
			{
				noitem.setVisibility(View.GONE);
			}
				
				cursor.close();
				myDbHelper.close();
        		
        	}
        	
        	
        	else 
        	{
	    		noitem.setVisibility(View.VISIBLE);
            	
			    // The default "open" means the help appears on every empty load until the user
			    // picks the button that stores "close".
			    if(!sp.getString("open", "open").equals("close")){
			    	showDialogs();
            	}
        	}
        	
     		
        		pdialog.dismiss();
        	}
        	catch(Exception e)
        	{
        		pdialog.dismiss();
				
        	}
            
        }

	}
	
	
	/**
	 * Keeps its own list, filled from arraypest in the constructor and refilled by filter; item
	 * ids are just positions.
	 */
	public class PestAdapter extends BaseAdapter {


        private ArrayList<PestsBeans> arraylist = new ArrayList<PestsBeans>();


        Context mContext = null;
		LayoutInflater inflater = null;


		/**
		 * Copies the entries into arraylist, so later changes to the passed list do not reach the
		 * adapter until filter runs.
		 */
		public PestAdapter(Context context, ArrayList<PestsBeans> arraypest) {
			
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			arraylist.addAll(arraypest);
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

		public class ViewHolder 
		{
			TextView title,description;
			RelativeLayout front=null;
			public TextView description2;
			TextView RemoveFavrateBtn;	
		}


		SharedPreferences.Editor e;
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new holder and a freshly inflated row are made on every call; convertView is never
			// reused.
			final ViewHolder holder = new ViewHolder();
			View view = null;

				view = inflater.inflate(R.layout.save_pests_items, null);
			
			holder.front   = (RelativeLayout) view.findViewById(R.id.front);
			holder.title = (TextView) view.findViewById(R.id.title);
			holder.description = (TextView) view.findViewById(R.id.decription);
			holder.description2 = (TextView) view.findViewById(R.id.decription2);
			holder.RemoveFavrateBtn = (TextView) view.findViewById(R.id.RemoveFavrateBtn);

			// The name before "(" is the title, the text inside the parentheses the description
			holder.title.setText(arraylist.get(position).getName().split("\\(")[0]);

			// The description is the second "(" segment with its last character cut off. For
			// example, "Aphid (Soybean)" gives the title "Aphid " with its trailing space and the
			// description "Soybean". A name with no "(" hides both description views.
			if( arraylist.get(position).getName().split("\\(").length>1) {
				holder.description.setText(arraylist.get(position).getName().split("\\(")[1].substring(0,arraylist.get(position).getName().split("\\(")[1].length()-1));
				holder.description2.setVisibility(View.INVISIBLE);
				holder.description.setVisibility(View.VISIBLE);
			}
			else
			{
				holder.description.setVisibility(View.GONE);
				holder.description2.setVisibility(View.GONE);
			}

			holder.front.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

                    try{
                        InputMethodManager imm = (InputMethodManager)getSystemService(
                                Context.INPUT_METHOD_SERVICE);

                        imm.hideSoftInputFromWindow(Saved_Pests.this.getCurrentFocus().getWindowToken(), 0);
                    }
                    catch(Exception e){}
					
					
					// Same dispatch as the swipe listener's onClickFrontView, but it indexes the
					// adapter's own list.
					if(!arraylist.get(position).getPest_type().equals("insect"))
					{
					
					AnimatedActivity pActivity = (AnimatedActivity)getParent();
					
					Intent intent;
                    intent = new Intent(Saved_Pests.this,Select_Pest_informations.class);
				
					intent.putExtra("pestselect_id",arraylist.get(position).getId());
					intent.putExtra("pestselect_position",""+position);
					intent.putExtra("pestselect_type",arraylist.get(position).getPest_type());
					intent.putExtra("activity","tab");
					pActivity.startActivity(intent);

					
					}
					
					else
					{
					
					AnimatedActivity pActivity = (AnimatedActivity)getParent();
					Intent intent;
                    intent = new Intent(Saved_Pests.this,Insectsview.class);
					intent.putExtra("pestselect_id",arraylist.get(position).getId());
					intent.putExtra("pestselect_position",""+position);
					intent.putExtra("pestselect_type",arraylist.get(position).getPest_type());
					intent.putExtra("activity","tab");
					pActivity.startActivity(intent);
					}
					
					System.out.println("position "+position+" "+arraylist.get(position).getId());
				}
			});
			
			
			// Writes the row's fields back with "0" and "" through updatepestitems, then drops the
			// row from the screen without reloading from the database.
			holder.RemoveFavrateBtn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					
					ContentValues values = new ContentValues();
	        		values.put("id", arraylist.get(position).getId());
	        		values.put("name", arraylist.get(position).getName());
	        		values .put("pest_type", arraylist.get(position).getPest_type());
	        		values .put("thumbnail", arraylist.get(position).getThumbnail());
	        		values .put("information", arraylist.get(position).getInformation());
	        		values .put("corn", arraylist.get(position).getCorn());
	        		values .put("soybeans", arraylist.get(position).getSoybeans());
	        		values .put("wheat", arraylist.get(position).getWheat());
	        		values .put("control", arraylist.get(position).getControl());
	        		
	        		Adapter myDbHelper = new Adapter(getParent());
					myDbHelper.createDatabase();
					myDbHelper.open();
					
					
					myDbHelper.updatepestitems(values, arraylist.get(position).getId(), "0","");
					myDbHelper.close();
					


				    // Removes the same index from both lists so arraypest stays aligned with the
				    // adapter. notifyDataSetChanged then rebuilds the rows, so each listener
				    // captures its new position.
				    arraylist.remove(position);
				    arraypest.remove(position);
    			    
					
    			    notifyDataSetChanged();
				    // The label follows the adapter's remaining count rather than a new database
				    // query.
				    if(arraylist.size()==0)
					{
					  noitem.setVisibility(View.VISIBLE);
					}
					else
				{
					noitem.setVisibility(View.GONE);
				}
			}
			});
			

			return view;
			
		}

		
		/**
		 * Matching is case-insensitive using the default locale, and checks whether the name
		 * contains the query as a substring. For example, "aph" keeps "Aphid (Soybean)". An empty
		 * query restores every row from arraypest.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0) {
				arraylist.addAll(arraypest);
			} 
			else {
				System.out.println("outside");
				
				
				for (PestsBeans wp : arraypest) 
				{
					if(wp.getName().toLowerCase(Locale.getDefault()).contains(charText))
					{
					   System.out.println("vvvvvv  "+wp.getName());
					   arraylist.add(wp);
					}
				}
			}
			notifyDataSetChanged();
		}


	}
	

}

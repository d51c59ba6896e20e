/*
 * Shows a searchable list of field tips inside a parent AnimatedActivity, which hosts this screen
 * and receives the back navigation to Home_fmcs. On create, initData picks a source. When online,
 * GetFieldTipsAsyncTask fetches the tips JSON, replaces the stored tips in the local database
 * through Adapter, and reloads the list from that database. When offline, or when that load
 * throws, getdats reads whatever is stored. The activity's arraytips holds every loaded tip, and
 * TipsAdapter keeps the visible subset in arraylist, which the search box rebuilds. A tapped row
 * opens FieldsInDetails with that tip's headline and summary.
 */
package com.PrilaLia.fieldguide.inthefilednews;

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
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AbsListView.OnScrollListener;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.prilalia.R;
import com.prilalia.beans.TipsBean;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.inthefilednews.FieldsInDetails;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fmcs_fieldtips extends Activity 
{
	EditText edittext;
	ListView listview;
	private TextView noitem;
	String type="all";
	TipsAdapter tipsadapter=null;
	ImageView imageview_back_field=null;
	/**
	 * Full set of loaded tips; search filtering never removes from it, so clearing the search can
	 * restore every row.
	 */
	ArrayList<TipsBean> arraytips=null;
	/**
	 * Rows currently shown; it is assigned by each TipsAdapter constructor and rebuilt by filter,
	 * and the item click handler reads positions from it.
	 */
	private ArrayList<TipsBean> arraylist=null;
	
	public void onBackPressed()
	{ 
		 try
		 {
			 // getCurrentFocus returns null when no view has focus; the empty catch absorbs that
			 // failure so back navigation still runs.
			 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	    	 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0); 
	     }
	     catch(Exception e){}
		 AnimatedActivity pActivity = (AnimatedActivity) getParent();  
		 Intent intent = new Intent(this,Home_fmcs.class);
		 pActivity.finishChildActivity(intent);
	}
	
	 protected void onCreate(Bundle savedInstanceState) 
	 {
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.home_fmcs_field_tips);
			arraytips = new ArrayList<TipsBean>();
			// Built before any data loads, so it starts from an empty copy of arraytips; the load
			// paths later replace it with a new adapter.
			tipsadapter=new TipsAdapter(getParent(),arraytips);
			initview();
			setslisteners();
			initData();
			
			// Hides the soft keyboard whenever the list's scroll state changes, so the search
			// keyboard does not cover rows while scrolling.
			listview.setOnScrollListener(new OnScrollListener() 
			 {
 
				 @Override
				 public void onScrollStateChanged(AbsListView view, int scrollState)
				 {
			          try
			          {
			        	  InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
					      imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
					   }
			          catch(Exception e){}
			     }
				 @Override
				 public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,int totalItemCount) { }
			});
			
			imageview_back_field.setOnClickListener(new OnClickListener()
			{
                @Override
                public void onClick(View v)
                {
                	try
	   			     {
	   			    	 InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
	   				     imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0); 
	   			     }
	   			     catch(Exception e){}
                	AnimatedActivity pActivity = (AnimatedActivity) getParent();  
           		    Intent intent = new Intent(Fmcs_fieldtips.this,Home_fmcs.class);
           		    pActivity.finishChildActivity(intent);
                }
			});
			
			edittext.addTextChangedListener(new TextWatcher()
			{
                @Override
                public void onTextChanged(CharSequence s, int start, int before,int count) { }
                
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count,int after) { }
                
                @Override
                public void afterTextChanged(Editable s)
                {
         			try
         			{
                        // Runs on every edit, so the list narrows as the user types and returns to
                        // the full set when the box is emptied.
                        String text = edittext.getText().toString();
                        tipsadapter.filter(text);
         			}
         			catch(Exception e)
         			{
         				
         			}
                    
                }
            });
			
			listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position,long id)
                {
                    try
					{
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE); 
				    	 imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),0);
				    }
                    catch(Exception e){}
                    
                    AnimatedActivity pActivity = (AnimatedActivity) Fmcs_fieldtips.this.getParent();
          	        // The intent is built on the parent's context and started by the parent,
          	        // keeping the detail screen inside the hosting activity.
          	        Intent i= new Intent(Fmcs_fieldtips.this.getParent(),FieldsInDetails.class);
          	        // Reads from the filtered list, not arraytips, so the position matches the row
          	        // the user saw after a search.
          	        i.putExtra("title", arraylist.get(position).getHeadline());
          	        i.putExtra("content", arraylist.get(position).getSummary());
          	        pActivity.startActivity(i);
                	
                }
            });
		}

	 
	 private void initview()
	 {
		noitem=(TextView)findViewById(R.id.noitem);
		edittext=(EditText)findViewById(R.id.edittext_search);
	 	listview=(ListView)findViewById(R.id.listviewfieldtips);
	 	imageview_back_field=(ImageView)findViewById(R.id.imageview_back_field);
	 	listview.setChoiceMode(AbsListView.CHOICE_MODE_SINGLE);
	 }
	 
	 /**
	  * Network state decides only whether to fetch first; both paths end by filling arraytips and
	  * setting a fresh TipsAdapter on the list.
	  */
	 private void initData()
	 {
		 NetReachability na=new NetReachability(getParent());
		 if(na.isInternetOn())
		 {
			 new GetFieldTipsAsyncTask().execute();
		 }
		 else
		 {
			 getdats();
		 }
	 }

	 private void setslisteners()
	 {
		 
	 }
	 
     /**
      * doInBackground runs the request off the UI thread, and onPostExecute receives its
      * JSONObject on the UI thread, where the views and the progress dialog are touched.
      */
     class GetFieldTipsAsyncTask extends AsyncTask<Integer, Void, JSONObject>
	 {
		private ProgressDialog pdialog;
		JSONObject fieldtips=null;
		
	    @Override
	    protected JSONObject doInBackground(Integer... params)
	    {
		   UserFunctions uf=new UserFunctions();	
		   fieldtips =uf.getJson(URL.Tips.getUrl());	
		   System.out.println("filedtips "+fieldtips);
	     return fieldtips;
	    }
	
      @Override
      protected void onPreExecute() 
      {
        // Not cancelable, so the user cannot dismiss it; every branch of onPostExecute dismisses
        // it, including both catch blocks.
        pdialog=new ProgressDialog(getParent());
        pdialog.setMessage("Loading...");
        pdialog.setCancelable(false);
        pdialog.show();
      }

      /**
       * A null result makes result.getString throw. The catches then dismiss the dialog and
       * load the stored tips, as an offline open does.
       */
      @Override
      protected void onPostExecute(JSONObject result)
      {
			
    	  Adapter mDbHelper=new Adapter(getParent());
    	  try
    	  {
        	  mDbHelper.createDatabase();
        	  mDbHelper.open();
        	  if(result.getString("success").equals("true"))
              {
        		  // Stored tips are cleared only once the success flag is "true", so a failed
        		  // load keeps them for the next offline load.
        		  mDbHelper.deleteAlltips();
        		  // Each element must carry string keys "id", "headline" and "summary"; a missing
        		  // key throws JSONException after the old rows are already deleted, so getdats
        		  // then shows only the rows saved before the failure.
        		  JSONArray jsonarray= result.getJSONArray("data");
        		  
        		  
        		  if(jsonarray.length()==0)
        		  {
        			  noitem.setVisibility(View.VISIBLE);
        		  }
        		  else
        		  {
        			  
        			  noitem.setVisibility(View.GONE);

        			  for(int i=0;i<jsonarray.length();i++)
        			  {
					   
        				  ContentValues cv=new ContentValues();
        				  cv.put("id",jsonarray.getJSONObject(i).getString("id"));
        				  cv.put("headline",jsonarray.getJSONObject(i).getString("headline"));
        				  cv.put("summary",jsonarray.getJSONObject(i).getString("summary"));
        				    
        				  mDbHelper.savetips(cv);  
        			  }
        		 }
        		  
        		// The list is filled from the database rather than straight from the JSON, so
        		// online and offline loads map rows the same way: column 1 to id, 2 to headline, 3
        		// to summary, with column 0 unread.
        		Cursor c=mDbHelper.getAlltips();
        		if(c.moveToFirst())
        		{
        			do {
        					TipsBean ps = new TipsBean();
        					System.out.println(c.getString(1)+" "+c.getString(2));
		   					ps.setId(c.getString(1));
		        			ps.setHeadline(c.getString(2));
		        			ps.setSummary(c.getString(3));
		        			// Appends to arraytips, which is empty at this point on a fresh
		        			// activity since only one load path runs per create.
		        			arraytips.add(ps);
		        		}while(c.moveToNext());
        	 	
		        	}
			
		        	// The new adapter copies the now-filled arraytips into arraylist; the adapter
		        	// from onCreate holds an empty copy and would show nothing.
		        	tipsadapter=new TipsAdapter(getParent(),arraytips);
		        	listview.setAdapter(tipsadapter);
		        	System.out.println("arrr tips  " + arraytips);
		        	
		        	pdialog.dismiss();
        	 		c.close();
          }
          else
          {
        	  // A reply whose success flag is not "true" leaves the stored tips untouched and
        	  // unloaded, so the list stays empty with the no-item text shown.
        	  noitem.setVisibility(View.VISIBLE);
        	  pdialog.dismiss();
          }
    	  }
    	  catch(JSONException e)
    	  {
    		    	pdialog.dismiss();
    		    	getdats();
    	  }catch(Exception e)
    	  {
    		   
    		  pdialog.dismiss();
    		  getdats();
    		  
    	  }
    	  finally
    	  {
    		  // Runs on every path, including the catches; getdats opens and closes its own
    		  // helper, so it does not depend on this one.
    		  mDbHelper.close();
    	  }
      }
	}

     /**
      * Loads every stored tip into arraytips and shows it. It serves the offline path and the
      * fallback after a failed online load.
      */
     public void getdats()
     {
     Adapter mDbHelper=new Adapter(getParent());
     mDbHelper.createDatabase();
     mDbHelper.open();
     Cursor c=mDbHelper.getAlltips();
     if(c.moveToFirst())
     {
    	 do
    	 {
    		 TipsBean ps = new TipsBean();
    		 System.out.println(c.getString(1)+" "+c.getString(2));
    		 ps.setId(c.getString(1));
    		 ps.setHeadline(c.getString(2));
    		 ps.setSummary(c.getString(3));
    		 arraytips.add(ps);
    		 
    	 }while(c.moveToNext());
     }
     // Closing the cursor and database before building the adapter works because the adapter
     // copies arraytips and never reads the cursor.
     c.close();
     mDbHelper.close();
     tipsadapter=new TipsAdapter(getParent(),arraytips);
     listview.setAdapter(tipsadapter);
     		
     // When nothing is stored, the no-item text shows and NetworkPopup opens, since there is
     // neither a reply nor saved data to display.
     if(arraytips.size()==0)
     {
         noitem.setVisibility(View.VISIBLE);
         Intent i=new Intent(getParent(),NetworkPopup.class);
         startActivity(i);
     }
     else
     {
         noitem.setVisibility( View.GONE);
     }
	 }
     
     /**
      * getCount, getItem and getView all read arraylist, so filter only has to rebuild that list
      * and call notifyDataSetChanged.
      */
     public class TipsAdapter extends BaseAdapter
     {
    	 Context mContext;
    	 LayoutInflater inflater;
    	 SharedPreferences.Editor e;
    	 
    	 // Copies the activity's tips list into the filtered list; the passed list is not used.
    	 public TipsAdapter(Context context, ArrayList<TipsBean> list)
    	 {
    		 mContext = context;
    		 inflater = LayoutInflater.from(mContext);
    		 arraylist = new ArrayList<TipsBean>();
    		 arraylist.addAll(arraytips);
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
    		 // The row position doubles as the id, so ids change whenever filtering shifts rows.
    		 return position;
    	 }

    	 /**
    	  * Inflates a new row on every call and ignores the passed view; only the headline is
    	  * shown, because the description view is hidden.
    	  */
    	 public View getView(int position, View view, ViewGroup parent)
    	 {
    		 final ViewHolder holder;
    		 {
    			 holder = new ViewHolder();
    			 view = inflater.inflate(R.layout.pest_list_item, null);
    			 holder.title = (TextView) view.findViewById(R.id.title);
    			 holder.description = (TextView) view.findViewById(R.id.decription);
    			 holder.description.setVisibility(View.GONE);
    			 holder.title.setText(arraylist.get(position).getHeadline());
    		 }
    		 return view;
    	 }
    	 public class ViewHolder
    	 {
    		 TextView title;
    		 TextView description;
    	 }

    	 /**
    	  * Matching is a case-insensitive substring test on the headline, lowercased with the
    	  * default locale. For example, "Corn" becomes "corn" and keeps a tip headlined "Early
    	  * Corn Rust". An empty string restores every tip.
    	  */
    	 public void filter(String charText)
    	 {
    		 
    		 String s = charText.toLowerCase(Locale.getDefault());
    		 // Cleared first, so each call rebuilds the visible set from arraytips instead of
    		 // narrowing the previous result.
    		 arraylist.clear();
    		 if (s.length() == 0)
    		 {
    			 arraylist.addAll(arraytips);
    			 noitem.setVisibility( View.GONE);
    			 notifyDataSetChanged();
    		 } 
    		 else
    		 {
    			 System.out.println("outside");
    			 for (TipsBean wp : arraytips)
    			 {
    				 if (wp.getHeadline().toLowerCase(Locale.getDefault()).contains(s))
    				 {
    					 System.out.println("vvvvvv  "+wp.getHeadline());
    					 arraylist.add(wp);
    				 }   
    			 }
    			 notifyDataSetChanged();
    		 }

    		 // This final check sets the no-item text for both branches: hidden when anything
    		 // matched, shown when the search matched nothing.
    		 if(arraylist.size()>0)
    		 {
    			 noitem.setVisibility( View.GONE);
    		 }
    		 else
    		 {
    			 noitem.setVisibility( View.VISIBLE);
    		 }
    	 }
     }
}

/*
 * Lists field tips in a searchable list and opens a tapped tip in a detail screen. On create,
 * initData checks connectivity. When online, GetFieldTipsAsyncTask downloads the tips, replaces
 * the local database cache and reloads the list from it. When offline, or after a failed download,
 * getdats reads the cache instead. arraytips holds every loaded tip, while TipsAdapter shows the
 * outer arraylist, a copy that filter narrows by headline as the search text changes. The screen
 * runs inside an AnimatedActivity parent, whose context is used for dialogs, the adapter and the
 * database helper, and both back actions return to Home_fmcs through it.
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
import com.prilalia.beans.TipsBean;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Fmcs_fieldtips extends Activity{
	
	ListView listview;
	private TextView noitem;
	String type="all";
	TipsAdapter tipsadapter=null;
	EditText edittext;
	ImageView imageview_back_field=null;
	/**
	 * Every tip loaded from the cache; the search filter reads it but never changes it.
	 */
	ArrayList<TipsBean> arraytips=null;
	@Override
	public void onBackPressed()
	{
		// getCurrentFocus() returns null when no view has focus, which makes this call throw; the
		// empty catch lets the back navigation still run.
		try{
			InputMethodManager imm = (InputMethodManager)this.getSystemService(Context.INPUT_METHOD_SERVICE);
			imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
		}
		catch(Exception e)
		{
			
		}
		((AnimatedActivity) getParent())
		.finishChildActivity(new Intent(Fmcs_fieldtips.this,Home_fmcs.class));
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.home_fmcs_field_tips);
		arraytips=new ArrayList<TipsBean>();
		// This adapter is built before any data is loaded, so it copies an empty arraytips and is
		// never set on the list; getdats or onPostExecute replaces it with one built from the
		// loaded tips.
		tipsadapter=new TipsAdapter(getParent(), arraytips);
		initview();
		setslisteners();
		initData();
		listview.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e)
				{
					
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
				try{
					InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e)
				{
					
				}
				((AnimatedActivity) getParent())
				.finishChildActivity(new Intent(Fmcs_fieldtips.this,Home_fmcs.class));
			}
		});
		
		edittext.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				
			}
			// Each edit rebuilds the visible rows from arraytips, so deleting characters brings
			// earlier matches back.
			@Override
			public void afterTextChanged(Editable s) {
				
				try {
					String text = edittext.getText().toString();
					tipsadapter.filter(text);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{

			@Override
			public void onItemClick(AdapterView<?> parentView, View itemView,
					 int pos, long id) {
				try{
					InputMethodManager imm = (InputMethodManager)Fmcs_fieldtips.this.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(Fmcs_fieldtips.this.getCurrentFocus().getWindowToken(), 0);
				}
				catch(Exception e)
				{
					e.printStackTrace();
				}
				AnimatedActivity ac=(AnimatedActivity) Fmcs_fieldtips.this.getParent();
				Intent i=new Intent(Fmcs_fieldtips.this.getParent(),FieldsInDetails.class);
				// pos indexes arraylist, the filtered rows the adapter shows, so the tip opened
				// matches the visible row even while a search is active.
				i.putExtra("title", arraylist.get(pos).getHeadline());
				i.putExtra("content", arraylist.get(pos).getSummary());
				ac.startActivity(i);
				
			}
			
		});
	}
	
	private void setslisteners() {
		
	}
	private void initview() {
		noitem=(TextView) findViewById(R.id.noitem);
		edittext=(EditText) findViewById(R.id.edittext_search);
		listview=(ListView) findViewById(R.id.listviewfieldtips);
		imageview_back_field=(ImageView) findViewById(R.id.imageview_back_field);
		listview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
	}
	
	private void initData() 
	{
		NetReachability net = new NetReachability(this.getParent());
		// When online, the download's onPostExecute fills the list; when offline, the cache is
		// read directly.
		if (net.isInternetOn() == true)
		{
			GetFieldTipsAsyncTask getfieldtip	= new GetFieldTipsAsyncTask();
			getfieldtip.executeAsync();
			
		}
		else
		{
			getdats();
		}
	}
	
	// Offline mode: load the tips cached in the local database
	public void getdats()
	{
		Adapter mDbHelper=new Adapter(Fmcs_fieldtips.this.getParent());
		mDbHelper.createDatabase();
		mDbHelper.open();
	    Cursor cur = mDbHelper.getAlltips();
	    // Column 0 is not read; columns 1, 2 and 3 map to id, headline and summary. Rows are
	    // appended to arraytips as they are read.
	    if(cur.moveToFirst())
	    {
	    	do
	    	{
	    		TipsBean newtips=new TipsBean();
	    		System.out.println(cur.getString(1)+" "+cur.getString(2));
	    		newtips.setId(cur.getString(1));
	    		newtips.setHeadline(cur.getString(2));
	    		newtips.setSummary(cur.getString(3));
	    		arraytips.add(newtips);		
	    		}while(cur.moveToNext());
	    	}
	   cur.close();
	   mDbHelper.close();
	   
	   // A new adapter is needed because the constructor copies arraytips at the moment it runs.
	   tipsadapter=new TipsAdapter(getParent(), arraytips);
	   listview.setAdapter(tipsadapter);
		
	   
		// With no connection and an empty cache, the no-item label and the network popup are both
		// shown.
		if(arraytips.size()==0)
		{
			noitem.setVisibility(View.VISIBLE);
			startActivity(new Intent(Fmcs_fieldtips.this.getParent(),NetworkPopup.class));
		}
		else
		{
			noitem.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Rows the adapter shows. The TipsAdapter constructor and filter rebuild it, and the item
	 * click listener reads it.
	 */
	private ArrayList<TipsBean> arraylist=null;
	public class TipsAdapter extends BaseAdapter 
	{
		Context mContext;
		LayoutInflater inflater;
		SharedPreferences.Editor e;
		

		/**
		 * The list argument is not read; the constructor copies the current arraytips into the
		 * outer arraylist, replacing whatever that list held.
		 */
		public TipsAdapter(Context context,
				ArrayList<TipsBean> list) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			arraylist = new ArrayList<TipsBean>();
			arraylist.addAll(arraytips);
		}

		public class ViewHolder 
		{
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
		
		/**
		 * Each call inflates a fresh row and fills only the headline; the description view is
		 * hidden.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			View row = inflater.inflate(R.layout.pest_list_item, null);
			holder.title = (TextView) row.findViewById(R.id.title);
			holder.description = (TextView)row.findViewById(R.id.decription);
			holder.description.setVisibility(View.GONE);
			holder.title.setText(arraylist.get(position).getHeadline());
			return row;
		}

		


		/**
		 * Keeps tips whose headline contains the text, ignoring case in the default locale.
		 * Example: "Corn" becomes "corn", so "Corn Planting Basics" is kept and "Soybean Care" is
		 * dropped. Empty text restores all tips.
		 */
		public void filter(String charText)
		{
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0) 
			{
				arraylist.addAll(arraytips);
				noitem.setVisibility(View.GONE);
				notifyDataSetChanged();
			}
			else
			{
				System.out.println("outside");
				for (TipsBean cp : arraytips) 
				{
					if (cp.getHeadline().toLowerCase(Locale.getDefault())
							.contains(charText)) 
					{
					
						System.out.println("vvvvvv  "+ cp.getHeadline());
						arraylist.add(cp);
						
					}
				}
				notifyDataSetChanged();
			}
			// The no-item label follows the result, so a search with no match shows it even when
			// tips are loaded.
			if(arraylist.size()>0)
			{
				noitem.setVisibility(View.GONE);
			}
			else
			{
				noitem.setVisibility(View.VISIBLE);
			}
			
		}
	}
	
	
	
	public class GetFieldTipsAsyncTask extends AsyncTaskExecutor<String>
	{
		private ProgressDialog pdialog = null;
		JSONObject fieldtips=null;
		/**
		 * The progress dialog appears as soon as the task is constructed and cannot be cancelled;
		 * the success, failure and exception paths of onPostExecute each dismiss it.
		 */
		public GetFieldTipsAsyncTask() {
			pdialog = new ProgressDialog(Fmcs_fieldtips.this.getParent());
			pdialog.setMessage("Loading...");
			pdialog.setCancelable(false);
			pdialog.show();
		}
		
		@Override
		protected void onCancelled() {
		}
		
		@Override
		protected Void doInBackground(String... params) {
			UserFunctions usr=new UserFunctions();
	    	fieldtips=usr.getJson(URL.Tips.getUrl());
	    	System.out.println("filedtips "+fieldtips);
			return null;
		}
		@Override
		protected void onPostExecute() {
			Adapter mDbHelper=new Adapter(Fmcs_fieldtips.this.getParent());
			try {
				mDbHelper.createDatabase();
				mDbHelper.open();
			// "success" must be the string "true". A null fieldtips or a missing key throws, and
			// the catch blocks fall back to the cached tips through getdats.
			if (fieldtips.getString("success").equals("true")) 
			{
				// The cache is emptied only once the response reports success, then refilled
				// from "data"; a failed load keeps the tips cached earlier.
				mDbHelper.deleteAlltips();
				JSONArray array=fieldtips.getJSONArray("data");
				if(array.length()==0)
				{
					noitem.setVisibility(View.VISIBLE);
				}
				else
				{
					noitem.setVisibility(View.GONE);
					for(int i=0;i<array.length();i++)
					{
						ContentValues obj=new ContentValues();
						obj.put("id", array.getJSONObject(i).getString("id"));
						obj.put("headline",array.getJSONObject(i).getString("headline"));
						obj.put("summary",array.getJSONObject(i).getString("summary"));
						mDbHelper.savetips(obj);
						}
				}
				
			    // The list is read back from the database rather than from the JSON, so the screen
			    // shows what was just cached, or nothing if "data" was empty.
			    Cursor cur = mDbHelper.getAlltips();
			    if(cur.moveToFirst())
			    {
			    	do
			    	{
			    		TipsBean newtips=new TipsBean();
			    		System.out.println(cur.getString(1)+" "+cur.getString(2));
			    		newtips.setId(cur.getString(1));
			    		newtips.setHeadline(cur.getString(2));
			    		newtips.setSummary(cur.getString(3));
			    		arraytips.add(newtips);		
			    		}while(cur.moveToNext());
			    	}
				tipsadapter=new TipsAdapter(getParent(), arraytips);
				listview.setAdapter(tipsadapter);
				System.out.println("arrr tips  "+arraytips);
				pdialog.dismiss();
				cur.close();
			}
			else
			{
				noitem.setVisibility(View.VISIBLE);
				pdialog.dismiss();
			}
			} catch (JSONException e) {
				pdialog.dismiss();
				getdats();
			}
			catch (Exception a) {
				pdialog.dismiss();
				getdats();
				}
			finally {
				// Closes only this helper; getdats, when called from the catch blocks, opens and
				// closes its own.
				mDbHelper.close();
			}
		}
		}
	
}

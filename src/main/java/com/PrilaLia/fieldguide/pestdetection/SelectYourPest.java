/*
 * Shows a list of pests from a local database and lets the user narrow it with type buttons and a
 * search box. When a connection is present, the list is first refreshed from a web service. On
 * create, initData either starts PestAsyncTask or, when offline, calls setTypeList straight away.
 * PestAsyncTask replaces the stored pest rows with the downloaded list in the background and then
 * calls setTypeList. setTypeList reads the stored rows for the chosen type into arraypest, and
 * each new PestAdapter copies arraypest into arraylist, which the list shows and the search filter
 * rewrites. A tapped row opens a detail screen through the parent AnimatedActivity, which must
 * host this activity.
 */
package com.PrilaLia.fieldguide.pestdetection;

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
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prilalia.Home;
import com.prilalia.R;
import com.PrilaLia.fieldguide.beans.PestsBeans;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.honorato.multistatetogglebutton.MultiStateToggleButton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs as a child of an AnimatedActivity: getParent() is cast to it for navigation and is also the
 * Context for the dialog and the database.
 */
public class SelectYourPest extends Activity {
	private TextView noitem;
	ListView searchlist=null;
	MultiStateToggleButton button=null;
	/**
	 * Current type filter. An empty string means every type; otherwise it is compared with stored
	 * column 3, using the "weed" or "insect" values the buttons set.
	 */
	String type="";
	private Button mBtnWeeds;
	private Button mBtnInsects;
	private Button mBtnAll;
	
	boolean updatebool=false;
	PestAdapter pestadapter=null;
	EditText searchtext=null;
	/**
	 * All rows for the current type, rebuilt by setTypeList. The search filter always starts from
	 * this list, so search and type combine.
	 */
	ArrayList<PestsBeans> arraypest=null;



	Adapter mDbHelper = null;
	/**
	 * Rows the list shows. Each PestAdapter constructor replaces it and filter rewrites it, so
	 * item-click positions index this list, not arraypest.
	 */
	private ArrayList<PestsBeans> arraylist = null;
	private ProgressDialog pdialog;
	boolean loadbool=false;
	ImageView imageview_back;
	@Override
	public void onBackPressed()
	{
        // getCurrentFocus() returns null when no view has focus; the empty catch swallows the
        // resulting exception so navigation still happens.
        try
        {
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        }

        catch(Exception e)
        {

        }
		// Closes this child through the host with an intent to Home; the cast fails if the parent
		// is not an AnimatedActivity.
		AnimatedActivity pActivity = (AnimatedActivity) getParent();
		Intent intent = new Intent(this, Home.class);
		pActivity.finishChildActivity(intent); 

	}
	private RelativeLayout progress_more;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_select_your_pest);
		// initialize all resource
		initView();
		// Starts empty, so the first adapter shows nothing until initData's path reaches
		// setTypeList.
		arraypest=new ArrayList<PestsBeans>();
	
		pestadapter = new PestAdapter(this);
		searchlist.setAdapter(pestadapter);
		// initialize all data	

		initData();
		// Looked up after initData; setTypeList never touches these buttons, so neither initData
		// path needs them.
		mBtnAll = (Button) findViewById(R.id.btnAll);
		mBtnInsects = (Button) findViewById(R.id.btnInsects);
		mBtnWeeds = (Button) findViewById(R.id.btnWeeds);
		// Any change of scroll state hides the soft keyboard; onScroll does nothing.
		searchlist.setOnScrollListener(new AbsListView.OnScrollListener() {


			public void onScrollStateChanged(AbsListView view, int scrollState) {
				try
				{
					InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

				}
				catch(Exception e)
				{
				}
			}

			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
		searchtext.addTextChangedListener(new TextWatcher()
		{

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) 
			{

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) 
			{

			}

			@Override
			public void afterTextChanged(Editable s)
			{
				try
				{
					// Every edit re-filters the current adapter with the whole text. The type
					// buttons clear the text, which runs this with an empty string before
					// setTypeList swaps the adapter.
					String text = searchtext.getText().toString();


					pestadapter.filter(text);
				}
				catch(Exception e)
				{
				}

			}
		});
		imageview_back.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v)
			{
                try
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                }

                catch(Exception e)
                {
                }

				AnimatedActivity pActivity = (AnimatedActivity) getParent();
				Intent intent = new Intent(SelectYourPest.this, Home.class);
				pActivity.finishChildActivity(intent);
			}
		});
		// All starts selected, matching the empty type that initData's paths use.
		mBtnAll.setSelected(true);
		mBtnAll.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View view) {
				// Clearing the box first resets the old adapter; setTypeList then reloads the rows
				// for the new type and builds a fresh adapter.
				type="";
				searchtext.setText("");
				setTypeList(type, "click");
				mBtnAll.setSelected(true);
				mBtnWeeds.setSelected(false);
				mBtnInsects.setSelected(false);
				
				
			}
		});
		mBtnWeeds.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View view) {
				type="weed";
				searchtext.setText("");
				setTypeList(type, "click");
				mBtnAll.setSelected(false);
				mBtnWeeds.setSelected(true);
				mBtnInsects.setSelected(false);
				
			}
		});
		mBtnInsects.setOnClickListener(new View.OnClickListener() {
			

			@Override
			public void onClick(View view) {
				type="insect";
				searchtext.setText("");
				setTypeList(type, "click");
				mBtnAll.setSelected(false);
				mBtnWeeds.setSelected(false);
				mBtnInsects.setSelected(true);
				
			}
		});
		
		searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() 
		{

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) 
			{
				try
                {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

                }

                catch(Exception e)
                {
                }
				// position indexes arraylist, the filtered rows. Type "insect" opens Insectsview
				// and every other type opens Select_Pest_informations, both with the same extras
				// and the position sent as a string.
				if(arraylist.get(position).getPest_type().equals("insect"))
				{
					
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(SelectYourPest.this, Insectsview.class);
					intent.putExtra("pestselect_id", arraylist.get(position).getId());
					intent.putExtra("pestselect_position", position+"");
					intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
					intent.putExtra("activity", "withouttab");
					pActivity.startActivity(intent);	
					
				}
				else
				{
					AnimatedActivity pActivity = (AnimatedActivity) getParent();
					Intent intent = new Intent(SelectYourPest.this, Select_Pest_informations.class);
					intent.putExtra("pestselect_id", arraylist.get(position).getId());
					intent.putExtra("pestselect_position", position+"");
					intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
					intent.putExtra("activity", "withouttab");
					pActivity.startActivity(intent);	
					
				}
				System.out.println("position "+position+" "+arraylist.get(position).getId());
			}
		});


	}
	/**
	 * Reads every stored pest and keeps rows whose column 14 equals "1" and, when type is
	 * non-empty, whose column 3 equals type, copying columns 1 to 9 and 15 into a PestsBeans. The
	 * form argument picks the scroll target: "click" leaves the default, "async" and "asyncupdate"
	 * select row (pagecount*20)-20, which is (1*20)-20 = 0 while pagecount stays 1, and any other
	 * value selects arraylist.size().
	 */
	private void setTypeList(String type ,String form) {
		arraypest=new ArrayList<PestsBeans>();
		mDbHelper = new Adapter(getParent());
		mDbHelper.createDatabase();
		mDbHelper.open();
		Cursor c=mDbHelper.getAllpests();
		// moveToFirst is false on an empty table, so no rows are added and the empty path below
		// runs.
		if(c.moveToFirst()){
			do {
				if(type.equals(""))
				{
					if(c.getString(14).equals("1"))
					{
						PestsBeans ps=new PestsBeans();
						System.out.println(c.getString(1)+" "+c.getString(2));
						System.out.println(c.getString(4)+c.getString(9));
						ps.setId(c.getString(1));
						ps.setName(c.getString(2));
						ps.setPest_type(c.getString(3));
						ps.setThumbnail(c.getString(4));
						ps.setInformation(c.getString(5));
						ps.setCorn(c.getString(6));
						ps.setSoybeans(c.getString(7));
						ps.setWheat(c.getString(8));
						ps.setControl(c.getString(9));
						ps.setOriginalurl(c.getString(15));
						arraypest.add(ps);
					}

				}
				else if(c.getString(3).equals(type) && c.getString(14).equals("1"))
				{
					PestsBeans ps=new PestsBeans();
					System.out.println(c.getString(1)+" "+c.getString(2));
					ps.setId(c.getString(1));
					ps.setName(c.getString(2));
					ps.setPest_type(c.getString(3));
					ps.setThumbnail(c.getString(4));
					ps.setInformation(c.getString(5));
					ps.setCorn(c.getString(6));
					ps.setSoybeans(c.getString(7));
					ps.setWheat(c.getString(8));
					ps.setControl(c.getString(9));
					ps.setOriginalurl(c.getString(15));
					arraypest.add(ps);
				}

			} while (c.moveToNext());
		}
		c.close();
		mDbHelper.close();
		System.out.println("heyyyyyy  "+arraypest);
		// Each branch builds a new adapter so arraylist is copied afresh from arraypest; noitem is
		// shown only when nothing matched.
		if(form.equals("click")){
			if(arraypest.size()==0 )
			{
				noitem.setVisibility(View.VISIBLE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
			}
			else
			{
				noitem.setVisibility(View.GONE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
			}}
		else if(form.equals("async")){
			if(arraypest.size()==0 )
			{
				noitem.setVisibility(View.VISIBLE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection((pagecount*20)-20);
			}
			else
			{
				noitem.setVisibility(View.GONE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection((pagecount*20)-20);
			}}
		else if(form.equals("asyncupdate")){
			if(arraypest.size()==0 )
			{
				noitem.setVisibility(View.VISIBLE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection((pagecount*20)-20);
			}
			else
			{
				noitem.setVisibility(View.GONE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection((pagecount*20)-20);
			}}
		else
		{

			if(arraypest.size()==0 )
			{
				noitem.setVisibility(View.VISIBLE);

				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection(arraylist.size());
			}
			else
			{
				noitem.setVisibility(View.GONE);
				pestadapter=new PestAdapter(this);
				searchlist.setAdapter(pestadapter);
				searchlist.setSelection(arraylist.size());
			}}
		// arraylist was just refilled from arraypest, so NetworkPopup opens whenever no row
		// matched, including for a type with no stored rows.
		if(arraylist.size()==0){
			Intent i=new Intent(getParent(),NetworkPopup.class);
			startActivity(i);
		}
	}

	private void initView() {

		noitem=(TextView) findViewById(R.id.noitem);
		progress_more=(RelativeLayout) findViewById(R.id.progress_more);
		searchlist=(ListView) findViewById(R.id.searchlist);
		searchtext=(EditText) findViewById(R.id.searchtext);
		imageview_back=(ImageView) findViewById(R.id.imageview_back);
		searchlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
	}
	
	SharedPreferences pref = null;
	NetReachability na = null;
	/**
	 * Uses the parent as Context for the reachability check and the dialog. The dialog cannot be
	 * cancelled; onPostExecute dismisses it on each of its paths.
	 */
	private void initData() {
		na = new NetReachability(getParent());
		if (na.isInternetOn()) {
			pdialog = new ProgressDialog(getParent());
			pdialog.setMessage("Loading pests...");
			pdialog.setCancelable(false);
			pdialog.show();
			new PestAsyncTask().execute();
		}
		else
		{
			setTypeList("", "click");
		}
		

	}
	boolean state=true;
	String from="";
	private int pagecount=1;
	private int pagenumber=0;
	/**
	 * Constructing one overwrites the activity's arraylist with a copy of arraypest, so this
	 * adapter and the click handler share that list.
	 */
	public class PestAdapter extends BaseAdapter{
		Context mContext;
		LayoutInflater inflater;

		public class ViewHolder {
			TextView title,description;

		}
		public PestAdapter(Context context){
			mContext =context;
			inflater = LayoutInflater.from(mContext);
			arraylist = new ArrayList<PestsBeans>();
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

		/**
		 * Inflates a fresh row on every call instead of reusing the passed-in view.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder = new ViewHolder();
			view = inflater.inflate(R.layout.pest_list_item, null);

			holder.title = (TextView) view.findViewById(R.id.title);
			holder.description=(TextView) view.findViewById(R.id.decription);
			

			// text before "(" is the title, the bracketed part the description
			holder.title.setText(arraylist.get(position).getName().split("\\(")[0]);
			// "Corn borer (Ostrinia)" gives the title "Corn borer " and, after dropping the last
			// character of the second piece, the description "Ostrinia". A name ending in a bare
			// "(" yields one piece, since split drops trailing empty strings, so the description
			// is hidden.
			if(arraylist.get(position).getName().split("\\(").length>1)
				{
			holder.description.setText(arraylist.get(position).getName().split("\\(")[1].substring(0,arraylist.get(position).getName().split("\\(")[1].length()-1));
			holder.description.setVisibility(View.VISIBLE);
				}
			else{
				holder.description.setVisibility(View.GONE);
			}
			
	

			return view;
		}
		/**
		 * Matches by a case-insensitive substring test in the default locale against the names in
		 * arraypest; empty text restores every row and hides noitem.
		 */
		public void filter(String charText) {
			charText = charText.toLowerCase(Locale.getDefault());
			arraylist.clear();
			if (charText.length() == 0) {
				arraylist.addAll(arraypest);
				noitem.setVisibility(View.GONE);
				notifyDataSetChanged();
			} else {
				System.out.println("outside");
				for (PestsBeans wp : arraypest) {
					if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
						System.out.println("vvvvvv  "+wp.getName());

						arraylist.add(wp);
					}
				}
				if(arraylist.size()>0){
					noitem.setVisibility(View.GONE);
				}
				else{
					noitem.setVisibility(View.VISIBLE);
				}
				notifyDataSetChanged();
			}
		}

	}
	/**
	 * Downloads the pest list and writes it to the database off the UI thread, then updates the
	 * screen in onPostExecute, passing the response along as the task result.
	 */
	class PestAsyncTask extends AsyncTask<Integer, Void, JSONObject>{

		JSONObject responsejson=null;
		@Override
		protected JSONObject doInBackground(Integer... params) {
			JSONArray jsonarray = null;         
			UserFunctions uf=new UserFunctions();
			
			{
				responsejson= uf.getJson(URL.allpest.getUrl());
			}
			try
			{


				// connect to the database
				mDbHelper 	= new Adapter(getParent());
				mDbHelper.createDatabase();
				mDbHelper.open();
				
				{
				// Sets the field result, which onPostExecute's parameter of the same name shadows.
				// If the response is null, the next line throws into the generic catch before any
				// row is deleted.
				result=responsejson;

				if(result.getString("success").equals("true"))
				{
				
					jsonarray = result.getJSONArray("data");
					System.out.println("arrraa  "+jsonarray.toString());
					// An empty data array leaves the stored rows in place.
					if(jsonarray.length()!=0)
					{
						if(!loadbool)
						{
							loadbool=true;
						}
						state=true;
						// replace the stored pests with the downloaded list
						mDbHelper.deleteAllpests();
						// This cursor serves only the count log and is closed after the loop.
						Cursor cur=mDbHelper.getAllpests();
						System.out.println("countt  "+cur.getCount());
						for(int i=0;i<jsonarray.length();i++)
						{
							ContentValues cv=new ContentValues();
							cv.put("id", jsonarray.getJSONObject(i).getString("id"));
							cv.put("name", jsonarray.getJSONObject(i).getString("name"));
							cv.put("pest_type", jsonarray.getJSONObject(i).getString("pest_type"));
							cv.put("thumbnail", jsonarray.getJSONObject(i).getString("thumbnail"));
							// The server's original_img and status keys map to the originalurl and
							// state columns; save_states starts at "0".
							cv.put("originalurl", jsonarray.getJSONObject(i).getString("original_img"));
							cv.put("information", jsonarray.getJSONObject(i).getString("information"));
							cv.put("corn", jsonarray.getJSONObject(i).getString("corn"));
							cv.put("soybeans", jsonarray.getJSONObject(i).getString("soybeans"));
							cv.put("wheat", jsonarray.getJSONObject(i).getString("wheat"));
							cv.put("control", jsonarray.getJSONObject(i).getString("control"));
							cv.put("save_states", "0");
							Calendar c = Calendar.getInstance();
							System.out.println("Current time => " + c.getTime());
							// Each row is stamped with the local time in the pattern yyyy-MM-dd
							// HH:mm:ss, and page_count and total_page_count are fixed at "1".
							SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							String formattedDate = df.format(c.getTime());
							System.out.println("time  "+formattedDate);
							cv.put("data_getting_date", formattedDate);
							cv.put("page_count", "1");
							cv.put("total_page_count", "1");
							cv.put("state", jsonarray.getJSONObject(i).getString("status"));
							mDbHelper.savepests(cv);
						}
						cur.close();
					}
				
				}}}
			catch(JSONException e)
			{

			}
			catch(Exception e)
			{
				
			}
			// Sits outside the try, so a swallowed parse failure still reaches this close.
			mDbHelper.close();

			return responsejson;
		}

		@Override
		protected void onPreExecute() {
		}
		private JSONObject result=null;
		@Override
		protected void onPostExecute(JSONObject result) {
			super.onPostExecute(result);

			JSONArray jsonarray = null;         
			try
			{
				// connect to the database
				mDbHelper 	= new Adapter(getParent());
				mDbHelper.createDatabase();
				mDbHelper.open();
				// Nothing here queries it; setTypeList opens its own.
				mDbHelper.close();



			
				
				// A null result throws here and lands in the generic catch, which shows the stored
				// rows as offline does.
				if(result.getString("success").equals("true"))
				{
				
					jsonarray = result.getJSONArray("data");
					System.out.println("arrraa  "+jsonarray.toString());
				
				// An empty data array did not replace the stored rows, and setTypeList below
				// recomputes noitem from those rows, overriding this setting.
				if(jsonarray.length()==0 )
				{
					if(pdialog!=null){
						pdialog.dismiss();
					}
						progress_more.setVisibility(View.GONE);
						noitem.setVisibility(View.VISIBLE);
					}
					else{
						if(!loadbool)
						{
							loadbool=true;
						}
						state=true;

						noitem.setVisibility(View.GONE);

						if(pdialog!=null){
							pdialog.dismiss();
						}
					

					}
					
					
					progress_more.setVisibility(View.GONE);
					// Uses the current type, which a button may have changed while the download
					// ran.
					setTypeList(type, "async");
				}
				else
				{
					// Any other success value shows all stored rows unfiltered, in the click form.
					if(pdialog!=null){
						pdialog.dismiss();
					}
					progress_more.setVisibility(View.GONE);
					noitem.setVisibility(View.VISIBLE);
					setTypeList("", "click");
				}
				
			}
			catch(JSONException e)
			{
				// Any failure falls back to the stored rows of every type.
				System.out.println("jsoneeee");
				
				if(pdialog!=null){
					pdialog.dismiss();
				}
					progress_more.setVisibility(View.GONE);
					pdialog.dismiss();
					setTypeList("", "click");
			}
			catch(Exception e)
			{
				System.out.println("exception");
				if(pdialog!=null){
					pdialog.dismiss();
				}
					progress_more.setVisibility(View.GONE);
					pdialog.dismiss();
					setTypeList("", "click");
			}

		}
	}

}

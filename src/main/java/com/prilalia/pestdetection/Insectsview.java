/*
 * Displays one pest record, loaded from the local database by the "pestselect_id" extra, inside a
 * hosting parent activity whose context is used for the database, dialogs and navigation. onCreate
 * copies the row into fields before it builds the views and listeners, because both of those steps
 * read the fields. Information and Control share one text view, while Photos swaps in a thumbnail
 * grid whose taps open full images. The plus/minus icon flips the row's save flag and reloads the
 * fields, the edit icon shares the text and two images when online, and back either reopens the
 * tab screen or hands SelectYourPest to the parent's finishChildActivity.
 */
package com.prilalia.pestdetection;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilalia.MainTab;
import com.prilalia.R;
import com.prilalia.beans.PestsBeans;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Arrays;

public class Insectsview extends Activity implements View.OnClickListener {

	private ScrollView linearlayout;
	/**
	 * Thumbnail URLs from the row's comma-separated thumbnail column, kept in stored order; the
	 * Photos grid shows these.
	 */
	private ArrayList<String> arraypestselectesimages;
	private GridView gridview;
	private ImageView imageview, image_view_back_insectpest,image_view_edit_insectpest;
	private RelativeLayout relativelayout;
	private TextView textview_pest_names_insectpest;
	private Button button_infopestinsect, button_pestphotos,
			buttoncontrolpest;
	private ImageView image_view_adds_insectpest;
	private Adapter dbh;
	private Dialog dialog;
	private TextView textview_pest_infors_insectpest,textview_pestinformations;
	private SharedPreferences.Editor editor;
	private LinearLayout linearlayoutinsectpestviewcontrolinformation;
	/**
	 * Full-size URLs from column 15, split the same way. A grid tap passes this list with the
	 * tapped index, so thumbnail i opens the matching image only if both comma lists share order
	 * and length.
	 */
	private ArrayList<String> arrayoriginal=null;

	private String name;
	private String get_insecthumb;
	private String typeselectes;
	private String corn;
	private String soybeans;
	private String wheat;
	/**
	 * Id read back from the loaded row. It stays null when no row matched, and then every view
	 * update that compares it with pest_id skips its text.
	 */
	private String id;
	/**
	 * Requested id from the launching intent. It is the query key and is compared with id before
	 * text or photos are shown.
	 */
	private String pest_id;
	private String info;
	private String control;
	/**
	 * "1" when the pest is in the saved list, "0" or null otherwise; reloaded from the database
	 * after every toggle.
	 */
	private String saved_states="0";
	/**
	 * The private "Guides" preferences, written by both branches of the save-flag toggle.
	 */
	private SharedPreferences sharedpreferences=null;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.inscetitem);
		pest_id=getIntent().getStringExtra("pestselect_id");
		sharedpreferences=getSharedPreferences("Guides", Context.MODE_PRIVATE);
		// Must run before initview and setlisteners, which read name, id, info and saved_states;
		// these stay null or "0" until a row is loaded.
		getallpestsstorein();
		initview();
		setlisteners();
	}

	private void setlisteners() {

		button_infopestinsect.setOnClickListener(this);
		button_pestphotos.setOnClickListener(this);
		buttoncontrolpest.setOnClickListener(this);
		image_view_edit_insectpest.setOnClickListener(this);
		image_view_back_insectpest.setOnClickListener(this);
		image_view_adds_insectpest.setOnClickListener(this);
		image_view_adds_insectpest.setOnClickListener(this);
		// Shows the name up to its first "(", so "Aphid (green)" becomes "Aphid "; a name with no
		// "(" is shown whole.
		this.textview_pest_names_insectpest.setText(name.split("\\(")[0]);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Control tab: shows the text area and hides the photo container, then marks this button
		// green with white text and returns the other two to the normal look.
		case R.id.button_pestcorns_insectpest:
			linearlayout.setVisibility(View.VISIBLE);
			linearlayoutinsectpestviewcontrolinformation
					.setVisibility(View.VISIBLE);
			
			relativelayout.setVisibility(View.GONE);
			button_pestphotos.setBackgroundResource(R.drawable.btn_normal);
			buttoncontrolpest
					.setBackgroundResource(R.drawable.btn_green);
			button_infopestinsect.setBackgroundResource(R.drawable.btn_normal);

			button_pestphotos.setTextColor(Color.parseColor("#000000"));
			buttoncontrolpest.setTextColor(Color.parseColor("#FFFFFF"));
			button_infopestinsect.setTextColor(Color.parseColor("#000000"));
			
			// equals returns false when no row was loaded and id is null, which leaves the
			// previous heading and text in place.
			if(pest_id.equals(id))
			{
				
				String infors=this.control;

				this.textview_pest_infors_insectpest.setText("Control");
				this.textview_pestinformations.setText(infors);
			}
			
			
			break;

		// Information tab: the same layout switch as Control, but the heading and body come from
		// the information column.
		case R.id.button_pestinfo_insectpest:
			linearlayout.setVisibility(View.VISIBLE);
			linearlayoutinsectpestviewcontrolinformation
					.setVisibility(View.VISIBLE);
		
			relativelayout.setVisibility(View.GONE);
			button_pestphotos.setBackgroundResource(R.drawable.btn_normal);
			buttoncontrolpest.setBackgroundResource(R.drawable.btn_normal);
			button_infopestinsect
					.setBackgroundResource(R.drawable.btn_green);
			button_infopestinsect.setTextColor(Color.parseColor("#FFFFFF"));
			
			button_pestphotos.setTextColor(Color.parseColor("#000000"));
			buttoncontrolpest.setTextColor(Color.parseColor("#000000"));
			if(pest_id.equals(id))
			{
				
				String infors=this.info;

				this.textview_pest_infors_insectpest.setText("Informations");
				this.textview_pestinformations.setText(infors);
			}
			
			break;

		// Photos tab: hides both text layouts and shows the grid container.
		case R.id.button_pestphotosx_insectpest:
			linearlayout.setVisibility(View.GONE);
			
			relativelayout.setVisibility(View.VISIBLE);
			
			linearlayoutinsectpestviewcontrolinformation
					.setVisibility(View.GONE);
			button_pestphotos.setBackgroundResource(R.drawable.btn_green);
			
			button_infopestinsect.setBackgroundResource(R.drawable.btn_normal);
			buttoncontrolpest.setBackgroundResource(R.drawable.btn_normal);
			button_pestphotos.setTextColor(Color.parseColor("#FFFFFF"));
			buttoncontrolpest.setTextColor(Color.parseColor("#000000"));
			button_infopestinsect.setTextColor(Color.parseColor("#000000"));
			
			if(pest_id.equals(id))
			{
				// A new adapter is built on each tap. It copies the thumbnail list, so a later
				// reload that replaces arraypestselectesimages does not change the grid already
				// shown.
				PestAdapter adapter = new PestAdapter(getApplicationContext(),
						arraypestselectesimages);
				gridview.setAdapter(adapter);
			}
			
			break;
		case R.id.image_view_adds_insectpest:
			
				// The database adapter is created on the hosting parent's context, opened here and
				// closed after the write.
				dbh =new Adapter(this.getParent());
				dbh.createDatabase();
				dbh.open();
				
				// Toggle: an unsaved pest (flag "0" or null) is written with flag "1" and the icon
				// turns to minus; a saved one is written with "0" and the icon returns to plus.
				if(this.saved_states == null || this.saved_states.equals("0"))
				{
					ContentValues values = new ContentValues();
					values.put("id", this.id);
					values.put("name", this.name);
					values.put("pest_type", this.typeselectes);
					values.put("thumbnail", this.get_insecthumb);
					values.put("information", this.info);
					values.put("corn", this.corn);
					values.put("soybeans", this.soybeans);
					values.put("wheat", this.wheat);
					values.put("control", this.control);
					System.out.println("select 0" +this.saved_states);
					
					dbh.updatepestitems(values, this.id,"1","");
					
					// Both branches store state "1" and this pest id in "Guides". Here apply()
					// writes in the background, while the delete branch's commit() blocks until
					// the value is written.
					editor=this.sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", this.pest_id);
					editor.apply();
					image_view_adds_insectpest.setImageResource(R.drawable.minus_icon);
					messages("Your pest has been saved.","Pest Saved");
				}
				else
				{
					ContentValues values = new ContentValues();
					values.put("id", this.id);
					values.put("name", this.name);
					values.put("pest_type", this.typeselectes);
					values.put("thumbnail", this.get_insecthumb);
					values.put("information", this.info);
					values.put("corn", this.corn);
					values.put("soybeans", this.soybeans);
					values.put("wheat", this.wheat);
					values.put("control", this.control);
					System.out.println("select" +this.saved_states);
					

					dbh.updatepestitems(values, this.id,"0","");
					
					editor=this.sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", this.pest_id);
					editor.commit();
					image_view_adds_insectpest.setImageResource(R.drawable.plus_iconimages);
					
					messages("Pest has been deleted from \nyour saved list.","Pest Deleted");
				}
				
				dbh.close();
				// The icon was changed directly, but saved_states changes only through this
				// reload, so the next tap's branch follows the flag read back from the database.
				getallpestsstorein();

			
			break;
			
		case R.id.image_view_back_insectpest:
			
			 // The "activity" extra picks the return path. "tab" starts MainTab at position 1 with
			 // the slide-back animation and finishes the hosting parent; any other value lets the
			 // parent AnimatedActivity swap this child for SelectYourPest.
			 if(getIntent().getExtras().getString("activity").equals("tab"))
	         {
				 Intent intent = new Intent(this.getParent(), MainTab.class);
		         intent.putExtra("pos", 1);
		      	   startActivity(intent);
		      	   overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
		           this.getParent().finish();
	         }
	         else
	         {
			    ((AnimatedActivity) this.getParent()).finishChildActivity(new Intent(this, SelectYourPest.class));
	         }
		
			break;
			case R.id.image_view_edit_insectpest:
				// NetReachability gets the parent's context. When it reports offline, NetworkPopup
				// is started instead of the share sheet.
				NetReachability test=new NetReachability(this.getParent());
    	    	boolean online =test.isInternetOn();
				if(!online)
				{
					Intent intent=new Intent(getApplicationContext(), NetworkPopup.class);
	    			startActivity(intent);
				}
				else
				{
					Intent intent = new Intent("android.intent.action.SEND_MULTIPLE");
				    intent.setType("image/*");  
				    intent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ag PhD -"+this.name);
				    // For the name "Aphid" the body is "Aphid", a blank line, "Information", a
				    // blank line and the info text, then "Control" and the control text laid out
				    // the same way.
				    intent.putExtra(android.content.Intent.EXTRA_TEXT, this.name+"\n\nInformation\n\n"+this.info+"\n\nControl\n\n"+this.control);
				    // two bundled drawable resources attached to the share
				    Uri bmpUri = Uri.parse("android.resource://com.prilalia/2131165274");
				    Uri bmpUri1 = Uri.parse("android.resource://com.prilalia/2131165328");
				    
				    ArrayList<Uri> uris = new ArrayList<Uri>();
				    uris.add(bmpUri);
				    uris.add(bmpUri1);
				   
					intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
					
					// createChooser makes Android show the app picker each time rather than reuse
					// a default handler.
					startActivity(Intent.createChooser(intent, "Share using"));
				}
				
			break;
			default:
			break;
		}
	}

	/**
	 * Finds the views, then sets the starting state: the Information tab is selected, the photo
	 * grid is hidden, and the save icon is chosen from saved_states.
	 */
	private void initview() {
		image_view_edit_insectpest=(ImageView)
				findViewById(R.id.image_view_edit_insectpest);	
		image_view_adds_insectpest = (ImageView) findViewById(R.id.image_view_adds_insectpest);
		image_view_back_insectpest = (ImageView)findViewById(R.id.image_view_back_insectpest);
		textview_pest_names_insectpest = (TextView) findViewById(R.id.textview_pest_names_insectpest);
		textview_pest_infors_insectpest = (TextView) findViewById(R.id.textview_pest_infors_insectpest);
		textview_pestinformations=(TextView)findViewById(R.id.textview_pest_generalinformation_insectpest);
		button_infopestinsect = (Button) findViewById(R.id.button_pestinfo_insectpest);
		button_pestphotos = (Button) findViewById(R.id.button_pestphotosx_insectpest);
		buttoncontrolpest = (Button) findViewById(R.id.button_pestcorns_insectpest);
		image_view_back_insectpest = (ImageView) findViewById(R.id.image_view_back_insectpest);
		linearlayout = (ScrollView) findViewById(R.id.scrollview_selectname_insectview);
		gridview = (GridView) findViewById(R.id.gridviewpestimagesinsectpest);
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayoutpestselectesimages_insectpest);
		
		button_pestphotos.setBackgroundResource(R.drawable.btn_normal);
		buttoncontrolpest.setBackgroundResource(R.drawable.btn_normal);
		linearlayoutinsectpestviewcontrolinformation = (LinearLayout) findViewById(R.id.linear_layout_pest_informations_insectpest);
		
		button_pestphotos.setTextColor(Color.parseColor("#000000"));
		buttoncontrolpest.setTextColor(Color.parseColor("#000000"));
		button_infopestinsect.setTextColor(Color.parseColor("#FFFFFF"));
		button_infopestinsect.setBackgroundResource(R.drawable.btn_green);
		linearlayout.setVisibility(View.VISIBLE);
		linearlayoutinsectpestviewcontrolinformation
		.setVisibility(View.VISIBLE);
		relativelayout.setVisibility(View.GONE);
		
		if(pest_id.equals(id))
		{
			
			String infors=this.info;

			this.textview_pest_infors_insectpest.setText("Informations");
			this.textview_pestinformations.setText(infors);
		}
		
		
		// Calling equals on the literal means a null flag gives false and shows the plus icon
		// instead of throwing.
		if("1".equals(this.saved_states))
		{
			image_view_adds_insectpest.setImageResource(R.drawable.minus_icon);
		}
		else
		{
			image_view_adds_insectpest.setImageResource(R.drawable.plus_iconimages);
		}
		this.gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position,
					long rowId) {
				
				// Opens ViewImages with the full-size list and the tapped index, passed under the
				// key "postion".
				Intent intent = new Intent(Insectsview.this,
						ViewImages.class);
				intent.putStringArrayListExtra("image", arrayoriginal);
				intent.putExtra("postion", position);
				startActivity(intent);
			}
		});

	}
	/**
	 * Shows a message dialog with title titletext and text messagetext; taps outside it are
	 * ignored and the OK button dismisses it.
	 */
	protected void messages(String messagetext,String titletext) {
		// The dialog is built on the hosting parent's context. Each call replaces the dialog
		// field, and the OK listener dismisses whichever dialog that field holds at click time.
		dialog =new Dialog (this.getParent());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.newsdialog);					
		dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
		TextView title=(TextView)dialog.findViewById(R.id.textview_m);
		
		TextView messages=(TextView)dialog.findViewById(R.id.textview_messages);
		messages.setText(""+messagetext);
		title.setText(titletext);
		Button btn_ok=(Button)dialog.findViewById(R.id.button_ok);		
		btn_ok.setOnClickListener(new View.OnClickListener() 
        {                     
            public void onClick(View v) 
            {                     	
            	dialog.dismiss(); 
            }
        });		
		dialog.show();
	}

	/**
	 * Queries the rows for pest_id and copies each one into the fields. With several rows the last
	 * one wins, and with none the fields keep their previous values. Columns are read by position:
	 * 1 to 10 for id through the save flag, and 15 for the full-size URLs.
	 */
	private void getallpestsstorein() {
		dbh =new Adapter(this.getParent());
		dbh.createDatabase();
		dbh.open();
		PestsBeans beans =null;
		Cursor mCursor=dbh.getPestbyid(this.pest_id);
		// moveToFirst is false on an empty cursor, so the loop body never runs.
		if (mCursor.moveToFirst()) {
			do {

				beans = new PestsBeans();
				beans.setId(mCursor.getString(1));
				beans.setName(mCursor.getString(2));
				 beans.setPest_type(mCursor.getString(3));
				 beans.setThumbnail(mCursor.getString(4));
				 beans.setInformation(mCursor.getString(5));
				 beans.setCorn(mCursor.getString(6));
				 beans.setSoybeans(mCursor.getString(7));
				 beans.setWheat(mCursor.getString(8));
				 beans.setControl(mCursor.getString(9));
				 beans.setSave_states(mCursor.getString(10));
			
				 beans.setOriginalurl(mCursor.getString(15));
				 
					
				System.out.println("select" +mCursor.getString(1)+" "+mCursor.getString(10));
				 arraypestselectesimages = new ArrayList<String>();
				 arrayoriginal = new ArrayList<String>();
				 this.name=beans.getName();
				 this.info=beans.getInformation();
				 this.control=beans.getControl();
				 this.id=beans.getId();
				 this.typeselectes=beans.getPest_type();
				 this.wheat=beans.getWheat();
				 this.corn=beans.getCorn();
				 this.soybeans=beans.getSoybeans();
				 this.get_insecthumb=beans.getThumbnail();
				 // Splitting on "," turns "a.jpg,b.jpg" into two entries, and a value without
				 // commas becomes a one-item list.
				 arraypestselectesimages = new ArrayList<String>(
							Arrays.asList(beans.getThumbnail().split(",")));
				 arrayoriginal = new ArrayList<String>(
							Arrays.asList(beans.getOriginalurl().split(",")));
				 System.out.println("="+	 beans.getInformation());
				 this.saved_states=beans.getSave_states();
				 this.name=beans.getName();
			} while (mCursor.moveToNext());
		}
		// The cursor is closed before the database it reads from.
		mCursor.close();
		dbh.close();
}
	/**
	 * Grid adapter that shows one Picasso-loaded image per URL, working from its own copy of the
	 * list given at construction.
	 */
	public static class PestAdapter extends BaseAdapter {
		private Context mContext;
		private LayoutInflater inflater;
		private ArrayList<String> arraylist = new ArrayList<String>();

		PestAdapter(Context context, ArrayList<String> array) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			arraylist.addAll(array);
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
			// Returns the position as the id, because the items carry no separate key.
			return position;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {

			ViewHolder holder;
			// A cell is inflated only when no recycled view is offered. A recycled view already
			// holds its ViewHolder in its tag, which avoids another findViewById.
			if (view == null) {
				view = inflater.inflate(R.layout.grid_view_select_image_pest,
						parent, false);

				holder = new ViewHolder(view);
				view.setTag(holder);

			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Picasso loads asynchronously and replaces any pending request for the same
			// ImageView, so a recycled cell ends up with its current URL's image.
			Picasso.get().load(arraylist.get(position)).into(holder.imageview);

			return view;

		}

		/**
		 * Caches the cell's ImageView lookup so that each bind skips findViewById.
		 */
		class ViewHolder {
			ImageView imageview;

			ViewHolder(View view) {
				imageview = (ImageView) view.findViewById(R.id.imageview);
			}
		}
	}
	
	/**
	 * Repeats the back icon's routing but compares "tab" ignoring case. It does not call super, so
	 * the default finish never happens.
	 */
	@Override
	public void onBackPressed() {
		 if(getIntent().getExtras().getString("activity").equalsIgnoreCase("tab"))
         {
			 Intent intent = new Intent(this.getParent(), MainTab.class);
	         intent.putExtra("pos", 1);
	      	   startActivity(intent);
	      	   overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
	           this.getParent().finish();
         }
         else
         {
		    ((AnimatedActivity) this.getParent()).finishChildActivity(new Intent(this, SelectYourPest.class));
         }
	}
}

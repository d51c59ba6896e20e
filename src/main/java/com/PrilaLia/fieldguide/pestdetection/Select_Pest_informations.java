/*
 * Shows one pest's details inside a parent activity. onCreate reads the pest id from the intent
 * and loads that pest's database row into fields, then binds the views and click handlers. A row
 * of tab buttons switches a scroll view between information, corn, wheat and soybean text, or
 * swaps it for a grid of thumbnail images backed by the inner PestAdapter. Other buttons toggle
 * the pest's saved state in the database and shared preferences, share its text with two bundled
 * images, or go back. Every handler reads the fields that getallpestsstorein fills, so that method
 * must run before initview and setlisteners.
 */
package com.PrilaLia.fieldguide.pestdetection;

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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.prilalia.MainTab;
import com.prilalia.R;
import com.PrilaLia.fieldguide.beans.PestsBeans;
import com.prilalia.pestdetection.ViewImages;
import com.PrilaLia.fieldguide.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.PrilaLia.fieldguide.networkcheck.NetworkPopup;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * The database helper, the dialogs, the network check and back navigation are all built on
 * getParent(), so this activity expects to be hosted inside a parent activity.
 */
public class Select_Pest_informations extends Activity {
	ImageView imageview_addsavedpests, imageview_back, imageview_eidtinfo;
	TextView textview_pestnames, textviewindetail, textview;
	/**
	 * pest_id and position come from the launching intent's "pestselect_id" and
	 * "pestselect_position" extras.
	 */
	String pest_id = "", position = "", selecttypepestposition = "";
	ScrollView linearlayout;
	RelativeLayout relativelayout;
	GridView gridview;
	/**
	 * Together with the row fields below, these hold the last row read by getallpestsstorein.
	 * Before any text or images are shown, id is compared against pest_id.
	 */
	String id, name, info;
	private String get_insecthumb;
	private String typeselectes;
	private String control;
	/**
	 * These lists come from comma-separated columns, so "a.jpg,b.jpg" becomes [a.jpg, b.jpg]. The
	 * grid shows thumbnails from the first list, and a tap opens the second list at the same
	 * index, so both lists must keep the same order and count.
	 */
	ArrayList<String> arraypestselectesimages, arrayoriginal;
	/**
	 * Both are set at the end of onCreate and read only by PestAdapter.getView, which runs after
	 * the photos tab is pressed.
	 */
	private DisplayImageOptions options;
	private ImageLoader imageLoader;
	String corn, soybeans, wheat;
	Button button_pestcorn, button_pestinformation, button_pestphotor,
			button_pestwheat, button_pestsoybean;
	Context mcontext = this;
	/**
	 * Holds the saved flag as text from column 10, where "1" means saved. It starts as "0" until a
	 * row is read.
	 */
	String saved_states = "0";
	SharedPreferences sharedpreferences = null;
	private Dialog dialog;
	SharedPreferences.Editor editor;
	@Override
	public void onBackPressed() {
		// When launched from a tab, this reopens MainTab on page index 1 through the parent and
		// finishes the parent. Otherwise it asks the hosting AnimatedActivity to finish this child
		// with an intent for SelectYourPest. The launching intent is expected to carry an
		// "activity" string extra.
		if(this.getIntent().getExtras().getString("activity").equals("tab")){
			Intent i = new Intent(getParent(),MainTab.class);
			i.putExtra("pos", 1);
			this.startActivity(i);  
			// Called right after startActivity so the slide-back animation applies to this
			// transition.
			this.overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
			getParent().finish();
		}
		else{
		AnimatedActivity pActivity = (AnimatedActivity) this.getParent();
		Intent intent = new Intent(this, SelectYourPest.class);
		pActivity.finishChildActivity(intent);
		}
	}   

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pestitems);
		pest_id = getIntent().getStringExtra("pestselect_id");
		position = getIntent().getStringExtra("pestselect_position");
		sharedpreferences = getSharedPreferences("Guides",
				Context.MODE_PRIVATE);
		// The order matters: the row must be loaded before initview reads id, info and
		// saved_states, and before setlisteners reads name and touches the views that initview
		// binds.
		this.getallpestsstorein();
		this.initview();
		this.setlisteners();
		// Integer.parseInt means the position extra must hold a decimal integer string, or a
		// NumberFormatException is thrown here.
		System.out.println("pestposition" + pest_id + id
				+ Integer.parseInt(position));
		// Images show thumb_frame while loading or when the URI is empty, and are cached both in
		// memory and on disc.
		this.options = new DisplayImageOptions.Builder()
				.showStubImage(R.drawable.thumb_frame)
				.showImageForEmptyUri(R.drawable.thumb_frame).cacheInMemory()
				.cacheOnDisc().build();
		this.imageLoader = ImageLoader.getInstance();
		// Initialises the shared ImageLoader singleton with a default configuration built from
		// this activity's context.
		this.imageLoader.init(ImageLoaderConfiguration.createDefault(this));
	}

	void getallpestsstorein() {
		// The helper is built on the parent's context, and createDatabase and open run before the
		// query. The cursor and the helper are both closed after the loop.
		Adapter mDbHelper = new Adapter(getParent());
		mDbHelper.createDatabase();
		mDbHelper.open();
		Cursor c = mDbHelper.getPestbyid(pest_id);
		// Each row overwrites the same fields, so if several rows match, the last one wins. If no
		// row matches, the fields keep their previous values.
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
				// The original-image URLs are read from column 15; columns 11 to 14 are not read
				// here.
				ps.setOriginalurl(c.getString(15));
				this.arraypestselectesimages = new ArrayList<String>();
				arrayoriginal = new ArrayList<String>();
				name = ps.getName();
				this.info = ps.getInformation();
				this.control = ps.getControl();
				id = ps.getId();
				typeselectes = ps.getPest_type();
				wheat = ps.getWheat();
				corn = ps.getCorn();
				soybeans = ps.getSoybeans();
				this.get_insecthumb = ps.getThumbnail();
				// Splitting on commas means a thumbnail string with no comma gives a one-element
				// list. An empty string gives [""], which yields one grid cell that shows the
				// empty-URI stub image.
				this.arraypestselectesimages = new ArrayList<String>(Arrays
						.asList(ps.getThumbnail().split(",")));
				arrayoriginal = new ArrayList<String>(Arrays.asList(ps
						.getOriginalurl().split(",")));
				System.out.println("="+ps.getInformation());
				// This refreshes the flag that the save button uses to pick its branch on the next
				// click.
				saved_states = ps.getSave_states();
				name = ps.getName();

			} while (c.moveToNext());
		}
		c.close();
		mDbHelper.close();
	}

	private void setlisteners() {
		button_pestphotor.setOnClickListener(setlisteners);
		button_pestcorn.setOnClickListener(setlisteners);
		button_pestinformation.setOnClickListener(setlisteners);
		button_pestsoybean.setOnClickListener(setlisteners);
		button_pestwheat.setOnClickListener(setlisteners);
		imageview_back.setOnClickListener(setlisteners);
		imageview_addsavedpests.setOnClickListener(setlisteners);
		imageview_eidtinfo.setOnClickListener(setlisteners);
		// The title keeps only the text before the first "(", so "Armyworm (larva)" shows as
		// "Armyworm ". A name without "(" is shown whole, and Html.fromHtml renders any markup or
		// entities in it.
		this.textview_pestnames.setText(Html.fromHtml("" + name.split("\\(")[0]));
	}

	private void initview() {
		imageview_addsavedpests = (ImageView) findViewById(R.id.image_view_adds);
		imageview_back = (ImageView) findViewById(R.id.image_view_back);
		imageview_eidtinfo = (ImageView) findViewById(R.id.image_view_edit);
		textview = (TextView) findViewById(R.id.textview_pest_infors);
		textview_pestnames = (TextView) findViewById(R.id.textview_pest_names);
		textviewindetail = (TextView) findViewById(R.id.textview_pest_generalinformation);
		this.button_pestcorn = (Button) findViewById(R.id.button_pestcorns);
		this.button_pestinformation = (Button) findViewById(R.id.button_pestinfo);
		this.button_pestphotor = (Button) findViewById(R.id.button_pestphotosx);
		this.button_pestsoybean = (Button) findViewById(R.id.button_pestsoy_beans);
		this.button_pestwheat = (Button) findViewById(R.id.button_pestwheats);
		linearlayout = (ScrollView) findViewById(R.id.scrollview_selectname);
		gridview = (GridView) findViewById(R.id.gridview_pestimages);
		this.relativelayout = (RelativeLayout) findViewById(R.id.relativelayoutpestselectesimages);
		// Sets the starting tab state: Information is green with white text, the other four are
		// normal with black text, and the text scroll view is shown while the image grid is
		// hidden.
		this.button_pestphotor
				.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		this.button_pestcorn
				.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		this.button_pestsoybean
				.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		this.button_pestinformation
				.setBackgroundResource(R.drawable.btn_greensmallviews);
		this.button_pestwheat
				.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		this.button_pestwheat.setTextColor(Color.parseColor("#000000"));
		this.button_pestphotor.setTextColor(Color.parseColor("#000000"));
		this.button_pestcorn.setTextColor(Color.parseColor("#000000"));
		this.button_pestsoybean.setTextColor(Color.parseColor("#000000"));
		this.button_pestinformation.setTextColor(Color.parseColor("#FFFFFF"));

		this.linearlayout.setVisibility(View.VISIBLE);
		this.relativelayout.setVisibility(View.GONE);
		// Text is filled only when the loaded row's id equals the requested pest_id.
		if (pest_id.equals(id)) {
			String pestinformation = this.info;
			this.textview.setText("Information");
			textviewindetail.setText(pestinformation);

		}
		// The icon mirrors the saved flag: "1" shows the minus icon, and any other value,
		// including null, shows the plus icon.
		if ("1".equals(this.saved_states)) {
			imageview_addsavedpests.setImageResource(R.drawable.minus_icon);
		} else {
			imageview_addsavedpests.setImageResource(R.drawable.plus_iconimages);

		}
	}

	/**
	 * One listener serves every button and dispatches on the view id. Each tab case paints its own
	 * button green with white text, resets the other four to normal with black text, and sets
	 * which of the scroll view and the grid is visible.
	 */
	View.OnClickListener setlisteners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.image_view_back:
				// Same navigation as onBackPressed, so a change to one should be mirrored in the
				// other.
				if(getIntent().getExtras().getString("activity").equals("tab")){
				Intent i = new Intent(getParent(),MainTab.class);
				i.putExtra("pos", 1);
				startActivity(i);  
				overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
				getParent().finish();
			}
			else{
			AnimatedActivity pActivity = (AnimatedActivity) getParent();
			Intent intent = new Intent(Select_Pest_informations.this, SelectYourPest.class);
			pActivity.finishChildActivity(intent);
			}
				break;
			case R.id.button_pestphotosx:

				// Only the photos tab hides the text scroll view and shows the layout that holds
				// the grid.
				linearlayout.setVisibility(View.GONE);
				relativelayout.setVisibility(View.VISIBLE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestwheat
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestphotor.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestcorn.setTextColor(Color.parseColor("#000000"));
				button_pestsoybean.setTextColor(Color.parseColor("#000000"));
				button_pestinformation.setTextColor(Color.parseColor("#000000"));
				button_pestwheat.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {

					// A new adapter is built on every photos click and copies the current
					// thumbnail list, so it reflects the most recent getallpestsstorein.
					PestAdapter gridadapter = new PestAdapter(
							getApplicationContext(), arraypestselectesimages);
					gridview.setAdapter(gridadapter);

				}
				break;
			case R.id.button_pestcorns:

				linearlayout.setVisibility(View.VISIBLE);
				relativelayout.setVisibility(View.GONE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestwheat
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestphotor.setTextColor(Color.parseColor("#000000"));
				button_pestsoybean.setTextColor(Color.parseColor("#000000"));
				button_pestinformation.setTextColor(Color.parseColor("#000000"));
				button_pestwheat.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {
					String pestcorn = corn;
					// The header label and body text change together, so the label always names
					// the crop whose text is shown.
					textview.setText("Corn");
					textviewindetail.setText(pestcorn);
				}
				break;
			case R.id.button_pestwheats:
				linearlayout.setVisibility(View.VISIBLE);
				relativelayout.setVisibility(View.GONE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestwheat
						.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestwheat.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestphotor.setTextColor(Color.parseColor("#000000"));
				button_pestcorn.setTextColor(Color.parseColor("#000000"));
				button_pestsoybean.setTextColor(Color.parseColor("#000000"));
				button_pestinformation.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {
					String pestinformations = wheat;
					// The header reads "Wheats" as written, unlike the "Wheat" heading used in the
					// shared text.
					textview.setText("Wheats");
					textviewindetail.setText(pestinformations);
				}
				break;
			case R.id.button_pestsoy_beans:
				linearlayout.setVisibility(View.VISIBLE);
				relativelayout.setVisibility(View.GONE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestwheat
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestphotor.setTextColor(Color.parseColor("#000000"));
				button_pestcorn.setTextColor(Color.parseColor("#000000"));
				button_pestinformation.setTextColor(Color.parseColor("#000000"));
				button_pestwheat.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {
					String pestsoybeanv = soybeans;
					textview.setText("Soybeans");
					textviewindetail.setText(pestsoybeanv);
				}
				break;
			case R.id.button_pestinfo:
				linearlayout.setVisibility(View.VISIBLE);
				relativelayout.setVisibility(View.GONE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestwheat
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestphotor.setTextColor(Color.parseColor("#000000"));
				button_pestcorn.setTextColor(Color.parseColor("#000000"));
				button_pestsoybean.setTextColor(Color.parseColor("#000000"));
				button_pestwheat.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {
					String pestinformation = info;
					textview.setText("Information");
					textviewindetail.setText(pestinformation);
				}
				break;
			case R.id.image_view_adds:
				// Toggles the pest between saved and not saved
				Adapter mDbHelper = new Adapter(getParent());
				mDbHelper.createDatabase();
				mDbHelper.open();
				// "0" or null saves the pest by writing state "1"; anything else unsaves it by
				// writing "0". Both branches store state "1" and the pest id under "Guides" in the
				// shared preferences.
				if (saved_states == null || saved_states.equals("0")) {
					// The ContentValues are built from the fields loaded for this pest. Together
					// with the id, they are passed with the new state "1".
					ContentValues cv = new ContentValues();
					cv.put("id", id);
					cv.put("name", name);
					cv.put("pest_type", typeselectes);
					cv.put("thumbnail", get_insecthumb);
					cv.put("information", info);
					cv.put("corn", corn);
					cv.put("soybeans", soybeans);
					cv.put("wheat", wheat);
					cv.put("control", control);
					System.out.println("select 0" + saved_states);
					mDbHelper.updatepestitems(cv, id, "1", "");
					editor = sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", pest_id);
					editor.commit();
					imageview_addsavedpests
							.setImageResource(R.drawable.minus_icon);
					 // The dialog is built on the parent's context. requestWindowFeature must come
					 // before setContentView, because Android rejects feature requests once
					 // content has been set. Touching outside does not close the dialog; the OK
					 // button dismisses it.
					 dialog = new Dialog(getParent());
						dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
						dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
						dialog.setCanceledOnTouchOutside(false);
						dialog.setContentView(R.layout.newsdialog);
						// The window animation is set on the attributes before show() so it
						// applies when the dialog appears.
						dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
						TextView textview = (TextView) dialog.findViewById(R.id.textview_m);  
						textview.setText("Pest Saved");
						TextView textview_messages = (TextView) dialog.findViewById(R.id.textview_messages);  
						textview_messages.setText("Your pest has been saved.");
						Button okmessagesbuttonalert = (Button)dialog.findViewById(R.id.button_ok);
						okmessagesbuttonalert.setOnClickListener(new View.OnClickListener() 
						{
							
							@Override
							public void onClick(View v) 
							{
								dialog.dismiss();
							}
						});
						dialog.show();
				} else {
					// The same values as the save branch are sent, but with state "0".
					ContentValues cv = new ContentValues();
					cv.put("id", id);
					cv.put("name", name);
					cv.put("pest_type", typeselectes);
					cv.put("thumbnail", get_insecthumb);
					cv.put("information", info);
					cv.put("corn", corn);
					cv.put("soybeans", soybeans);
					cv.put("wheat", wheat);
					cv.put("control", control);
					System.out.println("select" + saved_states);
					mDbHelper.updatepestitems(cv, id, "0", "");
					editor = sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", pest_id);
					editor.commit();
					imageview_addsavedpests
							.setImageResource(R.drawable.plus_iconimages);
					dialog = new Dialog(getParent());
					dialog.requestWindowFeature(dialog.getWindow().FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.newsdialog);
					dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
					TextView textview = (TextView) dialog.findViewById(R.id.textview_m);  
					textview.setText("Pest Deleted");
					TextView textview_messages = (TextView) dialog.findViewById(R.id.textview_messages);  
					textview_messages.setText("Pest has been deleted from \nyour saved list.");
					Button okmessagesbuttonalert = (Button)dialog.findViewById(R.id.button_ok);
					okmessagesbuttonalert.setOnClickListener(new View.OnClickListener() 
					{
						
						@Override
						public void onClick(View v) 
						{
							dialog.dismiss();
						}
					});
					dialog.show();
				}
				// After closing the helper, the row is read again, so the next click's branch
				// depends on whatever column 10 now holds.
				mDbHelper.close();
				getallpestsstorein();
				break;
			case R.id.image_view_edit:
				// Sharing needs a connection according to NetReachability. Without one, the
				// NetworkPopup activity opens instead.
				NetReachability r = new NetReachability(getParent());
				if (r.isInternetOn()) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND_MULTIPLE);
					sharingIntent.setType("image/*");
					String sharebody = name;
					sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT,
							sharebody);
					// The body depends on pest_type. An "insect" pest shares its information and
					// control text, and any other type shares information plus the corn, wheat and
					// soybean text.
					if (!typeselectes.equals("insect")) {
						sharingIntent
								.putExtra(
										android.content.Intent.EXTRA_TEXT,
										""
												+ name
												+ "\n\n"
												+ "Information\n\n"
												+ info
												+ "\n\n"
												+ "Corn\n\n"
												+ corn
												+ "\n\n"
												+ "Wheat\n\n"
												+ wheat
												+ "\n\n"
												+ "Soybean \n\n"
												+ soybeans
												+ "\n\n");
					} else {
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, ""
										+ name + "\n\n"
										+ "Information\n\n" + info + "\n\n"
										+ "Control\n\n" + control);
					}
					Uri uriagphicon = Uri
							.parse("android.resource://com.prilalia/2130837563");
					Uri urifmcicon = Uri
							.parse("android.resource://com.prilalia/2130837610");
					ArrayList<Uri> urisimages = new ArrayList<Uri>();
					urisimages.add(uriagphicon);
					urisimages.add(urifmcicon);
					sharingIntent.putParcelableArrayListExtra(
							android.content.Intent.EXTRA_STREAM, urisimages);
					// The chooser lets the user pick the target app under the title "Share using".
					startActivity(Intent.createChooser(sharingIntent,
							"Share using"));
				} 
				else {
					Intent intent = new Intent(getApplicationContext(),
							NetworkPopup.class);
					startActivity(intent);
				}
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Feeds the photo grid one image cell per thumbnail URL, and opens the full-size viewer when a
	 * cell is tapped.
	 */
	public class PestAdapter extends BaseAdapter {
		Context mContext;
		LayoutInflater inflater;
		private ArrayList<String> arraylist = new ArrayList<String>();
		SharedPreferences.Editor e;

		public PestAdapter(Context context, ArrayList<String> arraypest) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			// The list is copied into the adapter's own list, so reassigning the outer field later
			// does not change a grid that is already showing.
			arraylist.addAll(arraypest);
		}

		public class ViewHolder {
			ImageView imageview;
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
			// The id is simply the position, since the list holds plain URL strings.
			return position;
		}

		/**
		 * A fresh cell is inflated on every call, and the passed-in view is not reused. The
		 * ImageLoader fetches the URL at this position into the cell using the activity's options.
		 */
		public View getView(final int position, View view, ViewGroup parent) {
			final ViewHolder holder;
			View view1;
			view1 = inflater.inflate(R.layout.grid_view_select_image_pest, null);
			holder = new ViewHolder();
			holder.imageview = (ImageView) view1.findViewById(R.id.imageview);
			imageLoader.displayImage(arraylist.get(position), holder.imageview,
					options, new SimpleImageLoadingListener() {
					});
			holder.imageview
					.setOnClickListener(new android.view.View.OnClickListener() {

						@Override
						public void onClick(View v) {

							// Opens ViewImages with the whole original-URL list and the tapped
							// index under the key "postion". The thumbnail at index n therefore
							// maps to the original at index n.
							Intent intent = new Intent(Select_Pest_informations.this,ViewImages.class);
							intent.putStringArrayListExtra("image", arrayoriginal);
							intent.putExtra("postion", position);
							startActivity(intent);
						}
					});
			System.out.println("arraylist " + arraylist.get(position));
			return view1;
		}
	}
}

/*
 * Shows the detail screen for one pest, chosen by the id passed in the launching intent, using
 * data read from the local pest database. onCreate reads the id, getallpestsstorein copies the
 * matching row into fields, initview binds the views and opens the Information tab, and
 * setlisteners wires one shared click listener and sets the title. That order matters, because
 * both view methods read fields that only the database load fills. Five tab buttons switch between
 * a photo grid and a text panel. The other icons toggle the pest's saved flag, share its text, or
 * go back through the parent activity.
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
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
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

/**
 * Runs as a child inside a parent activity: dialogs, the database adapter and back navigation all
 * use getParent() rather than this activity.
 */
public class Select_Pest_informations extends Activity {
	TextView textview, textview_pestnames, textviewindetail;
	ImageView imageview_addsavedpests, imageview_back, imageview_eidtinfo;
	Button button_pestphotor, button_pestinformation, button_pestcorn,
			button_pestsoybean, button_pestwheat;
	ScrollView linearlayout;
	RelativeLayout relativelayout;
	GridView gridview;
	/**
	 * The id requested by the caller. Text and the grid are filled only when it equals the id read
	 * back from the database row.
	 */
	String pest_id = "";
	String position = "";
	String selecttypepestposition = "";
	Context mcontext = this;
	ArrayList<String> arraypestselectesimages, arrayoriginal;
	/**
	 * Copies of the loaded row's columns. They are overwritten on every reload, and the save
	 * toggle writes them back unchanged.
	 */
	String info, id, wheat, corn, soybeans, name;
	private String control, typeselectes, get_insecthumb;
	/**
	 * Starts as "0" (not saved) until the database load replaces it with column 10, which may be
	 * null.
	 */
	String saved_states = "0";
	SharedPreferences sharedpreferences = null;
	SharedPreferences.Editor editor;
	private Dialog dialog;

	@Override
	public void onBackPressed() {

		// Expects the launching intent to carry an "activity" extra. "tab" restarts MainTab on its
		// second tab ("pos" 1) and finishes the parent; any other value asks the AnimatedActivity
		// parent to swap this child for SelectYourPest.
		if (getIntent().getExtras().getString("activity").equals("tab")) {
			Intent i = new Intent(Select_Pest_informations.this.getParent(),
					MainTab.class);
			i.putExtra("pos", 1);
			startActivity(i);
			overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
			Select_Pest_informations.this.getParent().finish();

		} else {
			final Intent intent = new Intent(this, SelectYourPest.class);
			((AnimatedActivity) getParent()).finishChildActivity(intent);

		}

	}

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pestitems);
		Intent intent = getIntent();
		pest_id = intent.getStringExtra("pestselect_id");
		position = intent.getStringExtra("pestselect_position");
		// The "Guides" preferences are private to this app.
		sharedpreferences = getSharedPreferences("Guides", MODE_PRIVATE);

		getallpestsstorein();
		initview();
		setlisteners();

	}

	/**
	 * Loads the pest record for pest_id into the fields. createDatabase is called before open so
	 * the database exists before it is queried. Each row overwrites every field, so if the query
	 * returns several rows the last one wins. With no rows the fields keep their previous values;
	 * on the first load id stays null and no tab shows text.
	 */
	void getallpestsstorein() {
		Adapter adapter = new Adapter(getParent());
		adapter.createDatabase();
		adapter.open();
		Cursor cursor = adapter.getPestbyid(pest_id);

		if (cursor.moveToFirst()) {
			do {

				// Column positions are fixed: 1 id, 2 name, 3 type, 4 thumbnails, 5 information, 6
				// corn, 7 soybeans, 8 wheat, 9 control, 10 saved flag, 15 original image URLs.
				PestsBeans ps = new PestsBeans();
				System.out.println(cursor.getString(1) + " "
						+ cursor.getString(2));
				ps.setId(cursor.getString(1));
				ps.setName(cursor.getString(2));
				ps.setPest_type(cursor.getString(3));
				ps.setThumbnail(cursor.getString(4));
				ps.setInformation(cursor.getString(5));
				ps.setCorn(cursor.getString(6));
				ps.setSoybeans(cursor.getString(7));

				ps.setWheat(cursor.getString(8));
				ps.setControl(cursor.getString(9));
				ps.setSave_states(cursor.getString(10));
				ps.setOriginalurl(cursor.getString(15));

				arraypestselectesimages = new ArrayList<String>();
				arrayoriginal = new ArrayList<String>();
				
				
				name = ps.getName();
				info = ps.getInformation();
				control = ps.getControl();
				id = ps.getId();
				typeselectes = ps.getPest_type();
				wheat = ps.getWheat();
				corn = ps.getCorn();
				soybeans = ps.getSoybeans();
				get_insecthumb = ps.getThumbnail();
				// Thumbnails and original URLs are stored as comma-separated lists; for example
				// "a.jpg,b.jpg" becomes two grid entries. The two lists are paired by index when
				// an image is opened.
				String[] images = ps.getThumbnail().split(",");
				arraypestselectesimages = new ArrayList<String>(
						Arrays.asList(images));
				String[] originalurls = ps.getOriginalurl()
						.split(",");
				arrayoriginal = new ArrayList<String>(
						Arrays.asList(originalurls));
				System.out.println("=" + ps.getInformation());
				saved_states = ps.getSave_states();
				name = ps.getName();

			} while (cursor.moveToNext());

		}
		// The cursor is closed before the adapter that produced it.
		cursor.close();
		adapter.close();

	}

	/**
	 * One listener serves every button and icon, dispatching on the view id.
	 */
	View.OnClickListener setlisteners = new View.OnClickListener() {

		@Override
		public void onClick(View v) {

			switch (v.getId()) {

			// Photos tab: hides the text panel, shows the grid and highlights only this button. A
			// new PestAdapter is built on each tap from the current thumbnail list.
			case R.id.button_pestphotosx:
				linearlayout.setVisibility(ScrollView.GONE);
				relativelayout.setVisibility(RelativeLayout.VISIBLE);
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
					gridview.setAdapter(new PestAdapter(getApplicationContext(),
							arraypestselectesimages));
				}
				break;
			// Information tab, the same layout initview sets up at start.
			case R.id.button_pestinfo:
				linearlayout.setVisibility(ScrollView.VISIBLE);
				relativelayout.setVisibility(RelativeLayout.GONE);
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
					String information = info;
					textview.setText("Information");
					textviewindetail.setText(information);
				}
				
				break;
			// Wheat, corn and soybean tabs follow the same pattern, each writing its own column
			// into the shared heading and detail text views.
			case R.id.button_pestwheats:
				linearlayout.setVisibility(ScrollView.VISIBLE);
				relativelayout.setVisibility(RelativeLayout.GONE);
				button_pestphotor
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestcorn
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestsoybean
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestinformation
						.setBackgroundResource(R.drawable.btn_normalsmalllviews);
				button_pestwheat.setBackgroundResource(R.drawable.btn_greensmallviews);
				button_pestwheat.setTextColor(Color.parseColor("#FFFFFF"));
				button_pestphotor.setTextColor(Color.parseColor("#000000"));
				button_pestcorn.setTextColor(Color.parseColor("#000000"));
				button_pestsoybean.setTextColor(Color.parseColor("#000000"));
				button_pestinformation.setTextColor(Color.parseColor("#000000"));
				if (pest_id.equals(id)) {
					textview.setText("Wheats");
					textviewindetail.setText(wheat);
				}

				break;
			case R.id.button_pestcorns:
				linearlayout.setVisibility(ScrollView.VISIBLE);
				relativelayout.setVisibility(RelativeLayout.GONE);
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
					textview.setText("Corn");
					textviewindetail.setText(corn);
				}
				break;
			case R.id.button_pestsoy_beans:
				linearlayout.setVisibility(ScrollView.VISIBLE);
				relativelayout.setVisibility(RelativeLayout.GONE);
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
					textview.setText("Soybeans");
					textviewindetail.setText(soybeans);
				}
				break;
			// Same navigation as onBackPressed, so the back icon and the hardware back key behave
			// alike.
			case R.id.image_view_back:
				if (getIntent().getExtras().getString("activity")
						.equals("tab")) {

					Intent i = new Intent(Select_Pest_informations.this
							.getParent(), MainTab.class);
					i.putExtra("pos", 1);
					startActivity(i);
					overridePendingTransition(R.anim.slide_back_in, R.anim.slide_back_out);
					Select_Pest_informations.this.getParent().finish();

				} else {

				
					final Intent intent = new Intent(
							Select_Pest_informations.this, SelectYourPest.class);
					((AnimatedActivity) getParent()).finishChildActivity(intent);

				}
				break;
			case R.id.image_view_adds:
				// Toggle whether this pest is in the saved list
				Adapter adapter = new Adapter(getParent());
				adapter.createDatabase();
				adapter.open();
				// saved_states "0" or null means not saved, so this tap saves with flag "1". Any
				// other value takes the delete branch and writes "0".
				if (saved_states == null || saved_states.equals("0")) {
					// Every column is written back except the original URLs and the saved flag;
					// the flag is passed separately as the third argument.
					ContentValues values = new ContentValues();
					values.put("id", id);
					values.put("name", name);
					values.put("pest_type", typeselectes);
					values.put("thumbnail", get_insecthumb);
					values.put("information", info);
					values.put("corn", corn);
					values.put("soybeans", soybeans);
					values.put("wheat", wheat);
					values.put("control", control);

					System.out.println("select 0" + saved_states);

					adapter.updatepestitems(values, id, "1", "");
					// Records in the "Guides" preferences the state "1" and the id of the pest
					// that was just changed.
					editor = sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", pest_id);
					editor.commit();

					// The icon is set here directly, because the reload at the end of this case
					// updates only fields and not views.
					imageview_addsavedpests
							.setImageResource(R.drawable.minus_icon);

					// The confirmation dialog has no title, a transparent background and cannot be
					// dismissed by an outside touch; only its OK button closes it.
					dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.newsdialog);
					dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
					((TextView) dialog.findViewById(R.id.textview_m))
							.setText("Pest Saved");
					((TextView) dialog.findViewById(R.id.textview_messages))
							.setText("Your pest has been saved.");
					Button save = (Button) dialog.findViewById(R.id.button_ok);
					save.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();

				} else {

					ContentValues values = new ContentValues();
					values.put("id", id);
					values.put("name", name);
					values.put("pest_type", typeselectes);
					values.put("thumbnail", get_insecthumb);
					values.put("information", info);
					values.put("corn", corn);
					values.put("soybeans", soybeans);
					values.put("wheat", wheat);
					values.put("control", control);

					System.out.println("select" + saved_states);

					// Passes flag "0" to clear the saved state, with the same column values as the
					// save branch.
					adapter.updatepestitems(values, id, "0", "");

					editor = sharedpreferences.edit();
					editor.putString("state", "1");
					editor.putString("id", pest_id);
					editor.commit();

					imageview_addsavedpests
							.setImageResource(R.drawable.plus_iconimages);

					dialog = new Dialog(getParent());
					dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
					dialog.getWindow().setBackgroundDrawableResource(
							android.R.color.transparent);
					dialog.setCanceledOnTouchOutside(false);
					dialog.setContentView(R.layout.newsdialog);
					dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
					((TextView) dialog.findViewById(R.id.textview_m))
							.setText("Pest Deleted");
					((TextView) dialog.findViewById(R.id.textview_messages))
							.setText("Pest has been deleted from \nyour saved list.");
					Button save = (Button) dialog.findViewById(R.id.button_ok);
					save.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							dialog.dismiss();
						}
					});
					dialog.show();

				}

				// The adapter is closed before the reload opens its own. Re-reading the row
				// refreshes saved_states, so the next tap takes the opposite branch.
				adapter.close();
				getallpestsstorein();
				break;
			// Sharing goes ahead only when NetReachability reports a connection; otherwise the
			// NetworkPopup screen is opened instead.
			case R.id.image_view_edit:
				NetReachability nr = new NetReachability(getParent());
				if (nr.isInternetOn() == true) {
					Intent sharingIntent = new Intent(
							android.content.Intent.ACTION_SEND_MULTIPLE);
					sharingIntent.setType("image/*");
					sharingIntent.putExtra(
							android.content.Intent.EXTRA_SUBJECT, name);

					// Pests of type "insect" share their Information and Control text. Every other
					// type shares Information plus its Corn, Wheat and Soybean text, in that
					// order.
					if (typeselectes.equals("insect")) {
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, name + "\n"
										+ "\nInformation\n" + "\n" + info
										+ "\n" + "\nControl\n" + "\n" + control);

					} else {
						sharingIntent.putExtra(
								android.content.Intent.EXTRA_TEXT, name + "\n"
										+ "\nInformation\n" + "\n" + info
										+ "\n" + "\nCorn\n" + "\n" + corn
										+ "\n" + "\nWheat\n" + "\n" + wheat
										+ "\n" + "\nSoybean \n" + "\n"
										+ soybeans + "\n" + "\n");

					}
					// Two fixed app resource URIs are attached as the shared streams, which is why
					// the intent uses ACTION_SEND_MULTIPLE with an image MIME type.
					Uri imageUri = Uri.parse("android.resource://com.prilalia/2131165274");
					Uri imageUri1 = Uri.parse("android.resource://com.prilalia/2131165328");
					ArrayList<Uri> uris = new ArrayList<Uri>();
					uris.add(imageUri);
					uris.add(imageUri1);
					sharingIntent.putParcelableArrayListExtra(
							Intent.EXTRA_STREAM, uris);
					startActivity(Intent.createChooser(sharingIntent,
							"Share using"));
				} else {
					Intent intent = new Intent(getApplicationContext(),
							NetworkPopup.class);
					startActivity(intent);

				}

			}

		}

	};

	/**
	 * Attaches the shared listener to the five tabs and the three icons. It also sets the title to
	 * the name up to its first "(" read as HTML; for example "Corn borer (larva)" shows "Corn
	 * borer ". The views must already be bound and name loaded before this runs.
	 */
	private void setlisteners() {
		button_pestphotor.setOnClickListener(setlisteners);
		button_pestcorn.setOnClickListener(setlisteners);
		button_pestinformation.setOnClickListener(setlisteners);
		button_pestsoybean.setOnClickListener(setlisteners);
		button_pestwheat.setOnClickListener(setlisteners);
		imageview_back.setOnClickListener(setlisteners);
		imageview_addsavedpests.setOnClickListener(setlisteners);
		imageview_eidtinfo.setOnClickListener(setlisteners);
		textview_pestnames.setText(Html.fromHtml(""+name.split("\\(")[0]));
	}

	/**
	 * Binds every view and starts on the Information tab, with the text panel visible, the grid
	 * hidden and only the Information button highlighted.
	 */
	private void initview() {
		imageview_addsavedpests = (ImageView) findViewById(R.id.image_view_adds);
		imageview_back = (ImageView) findViewById(R.id.image_view_back);
		imageview_eidtinfo = (ImageView) findViewById(R.id.image_view_edit);
		textview = (TextView) findViewById(R.id.textview_pest_infors);
		textview_pestnames = (TextView) findViewById(R.id.textview_pest_names);
		textviewindetail = (TextView) findViewById(R.id.textview_pest_generalinformation);
		button_pestcorn = (Button) findViewById(R.id.button_pestcorns);
		button_pestinformation = (Button) findViewById(R.id.button_pestinfo);
		button_pestphotor = (Button) findViewById(R.id.button_pestphotosx);
		button_pestsoybean = (Button) findViewById(R.id.button_pestsoy_beans);
		button_pestwheat = (Button) findViewById(R.id.button_pestwheats);
		linearlayout = (ScrollView) findViewById(R.id.scrollview_selectname);
		gridview = (GridView) findViewById(R.id.gridview_pestimages);
		relativelayout = (RelativeLayout) findViewById(R.id.relativelayoutpestselectesimages);

		button_pestphotor.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		button_pestcorn.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		button_pestsoybean.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		button_pestinformation.setBackgroundResource(R.drawable.btn_greensmallviews);
		button_pestwheat.setBackgroundResource(R.drawable.btn_normalsmalllviews);
		button_pestwheat.setTextColor(Color.parseColor("#000000"));
		button_pestphotor.setTextColor(Color.parseColor("#000000"));
		button_pestcorn.setTextColor(Color.parseColor("#000000"));
		button_pestsoybean.setTextColor(Color.parseColor("#000000"));
		button_pestinformation.setTextColor(Color.parseColor("#FFFFFF"));

		linearlayout.setVisibility(ScrollView.VISIBLE);
		relativelayout.setVisibility(RelativeLayout.GONE);

		// The same id guard as the tab handlers, so the panel stays empty if the requested pest
		// was not found.
		if (pest_id.equals(id)) {

			String information = info;
			textview.setText("Information");
			textviewindetail.setText(information);
		}

		// Only the exact value "1" shows the minus icon; any other stored value, null included,
		// shows the plus icon.
		if ("1".equals(saved_states)) {
			imageview_addsavedpests.setImageResource(R.drawable.minus_icon);
		} else {
			imageview_addsavedpests
					.setImageResource(R.drawable.plus_iconimages);
		}

		// A tapped thumbnail opens ViewImages with the full list of original URLs and the tapped
		// index under the key "postion". The index refers to the thumbnail list, so it picks the
		// right image only when both comma-separated lists have the same order.
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent i = new Intent(Select_Pest_informations.this,
						ViewImages.class);
				i.putStringArrayListExtra("image", arrayoriginal);
				i.putExtra("postion", position);
				startActivity(i);

			}
		});
	}
	
	/**
	 * Grid adapter over image URLs. The constructor copies the elements into its own list, so a
	 * later reload that replaces arraypestselectesimages does not change a grid already showing.
	 */
	public class PestAdapter extends BaseAdapter {

		LayoutInflater inflater;
		Context mContext;
		private ArrayList<String> arraylist = new ArrayList<String>();

		public PestAdapter(Context context, ArrayList<String> arraylist) {
			mContext = context;
			inflater = LayoutInflater.from(mContext);
			this.arraylist.addAll(arraylist);
		}

		public class ViewHolder {
			ImageView imageview;
			public ViewHolder(View view) {
				imageview = (ImageView) view.findViewById(R.id.imageview);
			}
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
			// There is no separate item id; the position is used.
			return position;
		}

		/**
		 * Recycles row views: a new view is inflated only when none is supplied, and its
		 * ViewHolder is stored as the tag so later binds skip findViewById.
		 */
		@Override
		public View getView(final int position, View view, ViewGroup parent) {
			ViewHolder holder;
			if (view == null) {
				view = inflater.inflate(R.layout.grid_view_select_image_pest, parent, false);
				holder = new ViewHolder(view);
				view.setTag(holder);
			} else {
				holder = (ViewHolder) view.getTag();
			}
			// Picasso loads the URL at this position into the holder's image view each time the
			// view is bound, including recycled views.
			Picasso.get().load(arraylist.get(position)).into(holder.imageview);
			return view;
		}
	}

	

}

/*
 * Shows one pest's details inside a tab host. onCreate reads the pest id from the intent,
 * getallpestsstorein copies that pest's database row into fields, initview binds the views and
 * opens on the information tab, and setlisteners wires one shared click listener. That listener
 * switches between the information, photos and control tabs. It also shares the pest text, or
 * opens NetworkPopup when offline, and toggles the pest's saved flag in the database and in the
 * Guides preferences. Loading must come before view setup, because initview and setlisteners read
 * id, info, saved_states and name. Database helpers and dialogs use getParent(), the hosting
 * activity.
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
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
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
 * Runs as a child of a hosting parent. Going back either restarts MainTab with pos 1 or asks the
 * parent AnimatedActivity to swap in SelectYourPest.
 */
public class Insectsview extends Activity {
    // Details of the selected pest, loaded from the database

    ArrayList<String> arrayoriginal = null;
    /**
     * Wheat, corn and soybeans hold columns 8, 6 and 7 of the row. They are never shown and only
     * go back into the ContentValues written by the save toggle.
     */
    private String wheat;


    /**
     * Column 9, shown on the control tab and added to the shared text.
     */
    private String control;

    private String corn;

    /**
     * Column 3, the pest type. It is only written back by the save toggle.
     */
    private String typeselectes;

    private String soybeans;
    /**
     * The row's own id from column 1. Each tab fills its content only when this equals pest_id
     * from the intent.
     */
    private String id;
    /**
     * The raw comma-separated thumbnail column 4, written back unchanged by the save toggle.
     */
    private String get_insecthumb;
    /**
     * Thumbnail URLs split from column 4 for the photo grid; for example "a.jpg,b.jpg" gives two
     * grid cells.
     */
    private ArrayList<String> arraypestselectesimages;
    /**
     * This is Declaring properties define in Various XML Layout
     */
    TextView textview_pest_names_insectpest, textview_pest_infors_insectpest,
            textview_pestinformations;
    Button button_infopestinsect, button_pestphotos, buttoncontrolpest;
    ImageView image_view_back_insectpest, image_view_edit_insectpest,
            image_view_adds_insectpest,imageview;
    /**
     * From the "pestselect_id" extra. It is the key for getPestbyid and the id stored in the
     * preferences.
     */
    private String pest_id;
    private String position;
    Dialog dialog;
    /**
     * The scroll container for the information and control text, hidden on the photos tab.
     */
    ScrollView linearlayout;
    private GridView gridview;
    LinearLayout linearlayoutinsectpestviewcontrolinformation;
    /**
     * The container for the photo grid, visible only on the photos tab.
     */
    private RelativeLayout relativelayout;
    Context mcontext = this;

    /**
     * Saved flag read from column 10 of the pest row. "1" shows the minus icon; a tap saves only
     * when it is "0" or null (an empty column).
     */
    String saved_states = "0";

    SharedPreferences.Editor editor;
    SharedPreferences sharedpreferences = null;



    /**
     * Column 2. The title shows only the part before the first "(", while the shared subject,
     * shared body and saved row use the full value.
     */
    private String name;
    private String info;


    /**
     * A stub frame is shown while loading and for an empty URI, and images are cached in memory
     * and on disc.
     */
    private DisplayImageOptions options;
    private ImageLoader imageLoader;

    /**
     * This from is making the back button work on the New Activity
     */
    @Override
    public void onBackPressed() {
        // Requires the "activity" extra. "tab" starts a fresh MainTab with pos 1, slides back and
        // finishes the parent. Any other value has the parent AnimatedActivity replace this child
        // with SelectYourPest. The back icon repeats this logic.
        if (getIntent().getExtras().getString("activity").equals("tab")) {

            Intent i = new Intent(getParent(), MainTab.class);
            i.putExtra("pos", 1);
            startActivity(i);
            overridePendingTransition(R.anim.slide_back_in,
                    R.anim.slide_back_out);
            getParent().finish();
        } else {
            AnimatedActivity pActivity = (AnimatedActivity) getParent();
            Intent intent = new Intent(Insectsview.this,
                    SelectYourPest.class);
            pActivity.finishChildActivity(intent);

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // View Layout
        setContentView(R.layout.inscetitem);
        /**
         * This Code is for getting all the information from the previous screen
         */
        pest_id = getIntent().getStringExtra("pestselect_id");
        position = getIntent().getStringExtra("pestselect_position");

        // The save toggle writes "state" and "id" into this same "Guides" file.
        sharedpreferences = getSharedPreferences("Guides", MODE_PRIVATE);
        // Must run before initview and setlisteners, which read the loaded fields.
        getallpestsstorein();
        initview();
        setlisteners();
        //this code is initializing the image universal loader to loader the images
        options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.thumb_frame)
                .showImageForEmptyUri(R.drawable.thumb_frame).cacheInMemory()
                .cacheOnDisc().build();
        // Set up after the views, which is early enough: images load only through PestAdapter, and
        // that is built on a photos-tab click after onCreate returns.
        imageLoader = ImageLoader.getInstance();
        imageLoader.init(ImageLoaderConfiguration.createDefault(this));


    }

    /**
     * Setting the listeners to the layout which is the button take the user to
     * information select user edit page control button and share button
     */
    private void setlisteners() {
        // One listener instance serves every view here and dispatches by view id.
        button_infopestinsect.setOnClickListener(setlisteners);
        button_pestphotos.setOnClickListener(setlisteners);
        buttoncontrolpest.setOnClickListener(setlisteners);
        image_view_edit_insectpest.setOnClickListener(setlisteners);
        image_view_back_insectpest.setOnClickListener(setlisteners);
        image_view_adds_insectpest.setOnClickListener(setlisteners);
        image_view_adds_insectpest.setOnClickListener(setlisteners);
        // Keeps the text before the first "(": "Aphid (Aphis glycines)" shows "Aphid ". A name
        // with no "(" shows in full.
        textview_pest_names_insectpest
                .setText(name.split("\\(")[0]);

    }

    /**
     * Initialization for each property define to the XML layout.
     */
    private void initview() {
        image_view_edit_insectpest = (ImageView) findViewById(R.id.image_view_edit_insectpest);
        image_view_adds_insectpest = (ImageView) findViewById(R.id.image_view_adds_insectpest);
        image_view_back_insectpest = (ImageView) findViewById(R.id.image_view_back_insectpest);
        textview_pest_names_insectpest = (TextView) findViewById(R.id.textview_pest_names_insectpest);
        textview_pest_infors_insectpest = (TextView) findViewById(R.id.textview_pest_infors_insectpest);
        textview_pestinformations = (TextView) findViewById(R.id.textview_pest_generalinformation_insectpest);
        button_infopestinsect = (Button) findViewById(R.id.button_pestinfo_insectpest);
        button_pestphotos = (Button) findViewById(R.id.button_pestphotosx_insectpest);
        buttoncontrolpest = (Button) findViewById(R.id.button_pestcorns_insectpest);
        image_view_back_insectpest = (ImageView) findViewById(R.id.image_view_back_insectpest);
        linearlayout = (ScrollView) findViewById(R.id.scrollview_selectname_insectview);
        gridview = (GridView) findViewById(R.id.gridviewpestimagesinsectpest);
        relativelayout = (RelativeLayout) findViewById(R.id.relativelayoutpestselectesimages_insectpest);
        // Starts in the state the info button sets: info is green with white text, the others are
        // normal with black text, the text panels are visible and the grid is gone.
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
        // Text is filled only when the loaded row's id matches the requested pest_id; otherwise
        // the layout's own text stays.
        if (pest_id.equals(id)) {
            String pestinformation = info;
            textview_pest_infors_insectpest.setText("Informations");
            textview_pestinformations.setText(pestinformation);

        }


        //show minus icon when the pest is already saved, plus icon otherwise
        if("1".equals(saved_states)){
            image_view_adds_insectpest.setImageResource(R.drawable.minus_icon);

        }else{
            image_view_adds_insectpest.setImageResource(R.drawable.plus_iconimages);
        }


    }

    /**
     * this code is for getting the images from that particular id and setting it on the Gridview...
     */

    public class PestAdapter extends BaseAdapter {
        LayoutInflater inflater;
        SharedPreferences.Editor e;
        /**
         * The adapter's own copy of the URL list, filled in the constructor, so the grid keeps the
         * list it was built with. The photos tab builds a new adapter on every click.
         */
        private ArrayList<String> arraylist = new ArrayList<String>();

        Context mContext;

        public PestAdapter(Context context, ArrayList<String> arraypest) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);
            this.arraylist.addAll(arraypest);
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
            // The position doubles as the item id.
            return position;
        }

        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            // Inflates a fresh cell and holder on every call and ignores the recycled view
            // argument. The holder is never stored on the view.
            final ViewHolder holder = new ViewHolder();
            View view1;
            view1 = inflater.inflate(R.layout.grid_view_select_image_pest, null);
            // Locate the ImageView in grid_view_select_image_pest.xml
            holder.imageview = (ImageView) view1.findViewById(R.id.imageview);
            // Load the image for this position into the ImageView
            imageLoader.displayImage(arraylist.get(position), holder.imageview,
                    options, new SimpleImageLoadingListener() {

                    });
            //setting action to the images
            holder.imageview.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the full-size URL list with the tapped grid position under "postion",
                    // so the i-th thumbnail pairs with the i-th entry of arrayoriginal. Both lists
                    // come from comma splits of the same row.
                    Intent intent = new Intent(Insectsview.this,
                            ViewImages.class);
                    intent.putStringArrayListExtra("image",
                            arrayoriginal);
                    intent.putExtra("postion", position);
                    startActivity(intent);
                }
            });

            System.out.println("arraylist " + arraylist.get(position));

            return view1;
        }
    }

    /**
     * this Listner is doing all the events from which will take the user to other Layout Pages
     */
    View.OnClickListener setlisteners = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Dispatches by view id; an id without a case does nothing.
            switch (v.getId()) {
                case R.id.image_view_back_insectpest:
                    if (getIntent().getExtras().getString("activity")
                            .equals("tab")) {
                        Intent i = new Intent(getParent(), MainTab.class);
                        i.putExtra("pos", 1);
                        startActivity(i);
                        overridePendingTransition(R.anim.slide_back_in,
                                R.anim.slide_back_out);
                        getParent().finish();
                    } else {
                        AnimatedActivity pActivity = (AnimatedActivity) getParent();
                        Intent intent = new Intent(Insectsview.this,
                                SelectYourPest.class);
                        pActivity.finishChildActivity(intent);

                    }

                    break;
                case R.id.image_view_edit_insectpest:
                    /**
                     * this is the Share Activity in which user click and go to the other activity
                     * where you can shared the to other social connect tools.
                     */
                    NetReachability na = new NetReachability(
                            Insectsview.this.getParent());
                    // Checked with the parent activity's context. isInternetOn reports true when
                    // that context is null.
                    if (na.isInternetOn()) {
                        Intent sharingIntent = new Intent(
                                android.content.Intent.ACTION_SEND_MULTIPLE);
                        sharingIntent.setType("image/*");
                        sharingIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Ag PhD -"
                                + name);
                        sharingIntent.putExtra(android.content.Intent.EXTRA_TEXT, name + "\n\n"
                                + "Information" + "\n\n"
                                + info
                                + "\n\n" + "Control" + "\n\n" + control);
                        // Two fixed app-resource URIs are attached as the image streams, the same
                        // for every pest.
                        Uri uriagphicon = Uri.parse("android.resource://com.prilalia/2130837563");
                        Uri uriagphicon1 = Uri.parse("android.resource://com.prilalia/2130837610");

                        ArrayList<Uri> imageUris = new ArrayList<Uri>();
                        imageUris.add(uriagphicon);
                        imageUris.add(uriagphicon1);

                        sharingIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, imageUris);
                        startActivity(Intent.createChooser(sharingIntent,
                                "Share using"));
                    } else {
                        // Started without extras, so NetworkPopup keeps the title and message its
                        // layout defines.
                        Intent intent = new Intent(
                                getApplicationContext(),
                                NetworkPopup.class);
                        startActivity(intent);

                    }

                    break;
                case R.id.image_view_adds_insectpest:
                    /**
                     * Saves the pest to, or deletes it from, the user's saved list.
                     */
                    Adapter mDbHelper = new Adapter(
                            getParent());
                    // createDatabase and open must come before the update; the helper is closed at
                    // the end of this case.
                    mDbHelper.createDatabase();
                    mDbHelper.open();
                    //this condition is update and putting all the value inside the updatepestitems
                    if (saved_states == null || saved_states.equals("0")) {
                        // Both branches write the same nine columns from the loaded fields. Only
                        // the flag passed to updatepestitems differs: "1" here and "0" on delete.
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
                        // Records state "1" and this pest_id in Guides, then switches the icon to
                        // minus and shows a confirmation dialog.
                        editor = sharedpreferences.edit();
                        editor.putString("state", "1");
                        editor.putString("id", pest_id);
                        editor.commit();
                        image_view_adds_insectpest.setImageResource(R.drawable.minus_icon);
                        messages("Your pest has been saved.", "Pest Saved");
                    } else {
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
                        // Writes the same two preference values as the save branch, then switches
                        // the icon back to plus.
                        editor = sharedpreferences.edit();
                        editor.putString("state", "1");
                        editor.putString("id", pest_id);
                        editor.commit();
                        image_view_adds_insectpest
                                .setImageResource(R.drawable.plus_iconimages);
                        messages("Pest has been deleted from \n" + "your saved list.",
                                "Pest Deleted");
                    }
                    mDbHelper.close();
                    // Re-reads the row so saved_states follows whatever updatepestitems wrote to
                    // column 10. This lets the next tap take the other branch.
                    getallpestsstorein();
                    break;
                case R.id.button_pestinfo_insectpest:
                    /**
                     * Shows the pest information loaded from the database.
                     * This button changes the state of the buttons from selected to the normal state and also displays the
                     * information in their section
                     */
                    linearlayout.setVisibility(View.VISIBLE);
                    linearlayoutinsectpestviewcontrolinformation
                            .setVisibility(View.VISIBLE);
                    relativelayout.setVisibility(View.GONE);
                    button_pestphotos
                            .setBackgroundResource(R.drawable.btn_normal);
                    buttoncontrolpest
                            .setBackgroundResource(R.drawable.btn_normal);
                    button_infopestinsect
                            .setBackgroundResource(R.drawable.btn_green);
                    button_infopestinsect.setTextColor(Color
                            .parseColor("#FFFFFF"));
                    button_pestphotos.setTextColor(Color.parseColor("#000000"));
                    buttoncontrolpest.setTextColor(Color.parseColor("#000000"));

                    // The information and control tabs share the same two text views, so each tab
                    // rewrites both the heading and the body.
                    if (pest_id.equals(id)) {
                        String pestinformation = info;
                        textview_pest_infors_insectpest.setText("Informations");
                        textview_pestinformations.setText(pestinformation);

                    }

                    break;
                case R.id.button_pestphotosx_insectpest:
                    // The photos tab hides both text containers and shows the grid. A new
                    // PestAdapter over the thumbnail list is set on each click when the ids match.
                    linearlayout.setVisibility(View.GONE);
                    relativelayout.setVisibility(View.VISIBLE);
                    linearlayoutinsectpestviewcontrolinformation
                            .setVisibility(View.GONE);
                    button_pestphotos
                            .setBackgroundResource(R.drawable.btn_green);
                    button_infopestinsect
                            .setBackgroundResource(R.drawable.btn_normal);
                    buttoncontrolpest
                            .setBackgroundResource(R.drawable.btn_normal);
                    button_pestphotos.setTextColor(Color.parseColor("#FFFFFF"));
                    buttoncontrolpest.setTextColor(Color.parseColor("#000000"));
                    button_infopestinsect
                            .setTextColor(Color.parseColor("#000000"));

                    if (pest_id.equals(id)) {
                        PestAdapter gridadapter = new PestAdapter(
                                getApplicationContext(),
                                arraypestselectesimages);
                        gridview.setAdapter(gridadapter);

                    }
                    break;
                case R.id.button_pestcorns_insectpest:
                    // Reuses the information layout; only the highlighted button, the heading and
                    // the body text differ.
                    linearlayout.setVisibility(View.VISIBLE);
                    linearlayoutinsectpestviewcontrolinformation
                            .setVisibility(View.VISIBLE);
                    relativelayout.setVisibility(View.GONE);
                    button_pestphotos
                            .setBackgroundResource(R.drawable.btn_normal);
                    buttoncontrolpest
                            .setBackgroundResource(R.drawable.btn_green);
                    button_infopestinsect
                            .setBackgroundResource(R.drawable.btn_normal);
                    button_pestphotos.setTextColor(Color.parseColor("#000000"));
                    buttoncontrolpest.setTextColor(Color.parseColor("#FFFFFF"));
                    button_infopestinsect
                            .setTextColor(Color.parseColor("#000000"));

                    if (pest_id.equals(id)) {

                        // The control tab shows the control column under the heading "Control".
                        String pestinformations = control;
                        textview_pest_infors_insectpest.setText("Control");
                        textview_pestinformations.setText(pestinformations);

                    }
                    break;
            }

        }
    };

    /**
     * this is sqlite code which take the value from the database and setting it to the variable which is declare
     */
    void getallpestsstorein() {


        // Opens a fresh helper on the parent's context for each load, and closes both the cursor
        // and the helper before returning.
        Adapter mDbHelper = new Adapter(
                getParent());
        mDbHelper.createDatabase();
        mDbHelper.open();
        // Looked up by the intent's pest_id. An empty cursor leaves every field as it was: null on
        // the first load, except saved_states, which stays "0".
        Cursor c = mDbHelper.getPestbyid(pest_id);

        if (c.moveToFirst()) {
            // Fields are reassigned for each row, so with several rows the last one wins. Columns
            // read: 1 id, 2 name, 3 type, 4 thumbnails, 5 information, 6 corn, 7 soybeans, 8
            // wheat, 9 control, 10 saved flag and 15 original URLs.
            do {
                PestsBeans ps = new PestsBeans();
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
                ps.setOriginalurl(c.getString(15));
                System.out.println("select" + c.getString(1) + " "
                        + c.getString(10));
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
                // The thumbnail and original columns are comma lists split into parallel lists:
                // "a.jpg,b.jpg" gives two entries, and a value without a comma gives one.
                arraypestselectesimages = new ArrayList<String>(Arrays.asList(ps
                        .getThumbnail().split(",")));
                arrayoriginal = new ArrayList<String>(Arrays.asList(ps
                        .getOriginalurl().split(",")));
                System.out.println("=" + ps.getInformation());
                // Taken straight from column 10, so an empty column leaves it null, and the toggle
                // treats null like "0".
                saved_states = ps.getSave_states();
                name = ps.getName();

            } while (c.moveToNext());
        }
        c.close();
        mDbHelper.close();
    }
    /**
     * this is the pop up message which create pop up from which is used to verify the states of the
     * users inputs sucessfully saved.
     */
    // Alert Messages For The Saved Items for the databhase
    protected void messages(String messages, String title) {
        // Built on the parent activity, which hosts this screen. The field is replaced on every
        // call.
        dialog = new Dialog(this.getParent());
        // The feature request must come before setContentView. The transparent window background
        // lets the newsdialog layout draw its own frame.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.getWindow().setBackgroundDrawableResource(
                android.R.color.transparent);
        // Touches outside the dialog do not close it; the OK button dismisses it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.newsdialog);
        dialog.getWindow().getAttributes().windowAnimations = R.style.dialog_animation2;
        TextView textview = (TextView) dialog.findViewById(R.id.textview_m);
        TextView textview_messages = (TextView) dialog
                .findViewById(R.id.textview_messages);
        textview_messages.setText("" +messages );
        textview.setText(title);
        Button okmessagesbuttonalert = (Button) dialog
                .findViewById(R.id.button_ok);

        okmessagesbuttonalert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();

    }
}

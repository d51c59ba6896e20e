/*
 * Lists pests from the local database in a filterable ListView, running inside a host
 * AnimatedActivity reached through getParent(). On creation, if the network is up, PestAsyncTask
 * downloads the pest catalogue, inserts rows whose id is not yet stored, and finishes by calling
 * setTypeList; offline, setTypeList runs at once on the stored rows. setTypeList rebuilds
 * arraypest for the chosen type and makes a fresh PestAdapter, whose constructor copies arraypest
 * into the shared arraylist. The search box filters arraylist, and item clicks index into it. The
 * three-state toggle picks all, weed or insect and reloads the list; a click opens a detail screen
 * chosen by pest type.
 */
package com.prilalia.pestdetection;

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
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.AsyncTaskExecutor;
import com.prilalia.Home;
import com.prilalia.R;
import com.prilalia.beans.PestsBeans;
import com.prilalia.helper.Adapter;
import com.prilalia.home.AnimatedActivity;
import com.prilalia.networkcheck.NetReachability;
import com.prilalia.networkcheck.NetworkPopup;
import com.prilalia.webservices.URL;
import com.prilalia.webservices.UserFunctions;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

import org.honorato.multistatetogglebutton.ThreeStateToggleButton;
import org.honorato.multistatetogglebutton.ToggleButton;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SelectYourPest extends Activity {
    ListView searchlist = null;
    ThreeStateToggleButton button = null;
    /**
     * Type passed to setTypeList: "" keeps every type, otherwise only rows whose column 3 equals
     * it; the toggle sets "weed" or "insect".
     */
    String type = "";
    boolean updatebool = false;
    String lastupdatedate = "", pageCountdb = "", currentpagecount = "";
    int scorllstartposition = 0;
    PestAdapter pestadapter = null;
    EditText searchtext = null;
    /**
     * Every stored pest of the current type whose column 14 is "1", rebuilt by setTypeList; filter
     * rebuilds the visible list from this one on every query.
     */
    ArrayList<PestsBeans> arraypest = null;
    Adapter mDbHelper = null;
    private ProgressDialog pdialog;
    private TextView noitem;
    private RelativeLayout progress_more;
    /**
     * Rows the ListView shows and that item clicks index by position; each new PestAdapter
     * replaces it with a copy of arraypest, and filter narrows it in place.
     */
    private ArrayList<PestsBeans> arraylist = null;
    ImageView imageview_back;
    boolean loadbool = false, state = true;
    String from = "";
    /**
     * Nothing in this class assigns pagecount, so it stays 1 and the selection offsets in
     * setTypeList come to 1*20-20 = 0.
     */
    private int pagecount = 1, pagenumber = 0;
    SharedPreferences pref = null;
    NetReachability na = null;


    /**
     * Closes the keyboard, then hands control to the host AnimatedActivity with an Intent for Home
     * instead of finishing this activity directly.
     */
    @Override
    public void onBackPressed() {
        // getCurrentFocus() returns null when no view has focus; the resulting
        // NullPointerException is swallowed so the back step still runs.
        try {
            InputMethodManager inputMethodManager =
                    (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
        } catch (Exception e) {

        }
        ((AnimatedActivity) getParent()).finishChildActivity(new Intent(SelectYourPest.this, Home.class));
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_your_pest);
        initView();
        // arraypest must exist before the adapter is built, because the constructor copies it into
        // arraylist; the list starts empty until initData fills it.
        arraypest = new ArrayList<>();
        pestadapter = new PestAdapter(this);
        searchlist.setAdapter(pestadapter);
        initData();
        // Any change of scroll state hides the keyboard; nothing happens per scrolled item.
        searchlist.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView absListView, int scrollState) {
                try {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
            }

            @Override
            public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

            }
        });

        // Each edit filters the current adapter by the whole text in the box; an empty box
        // restores every row of arraypest.
        searchtext.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable s) {
                try {
                    String searchString = searchtext.getText().toString();
                    pestadapter.filter(searchString);
                } catch (Exception e) {
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

            }
        });


        // The back icon follows the same path as onBackPressed.
        imageview_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
                ((AnimatedActivity) getParent()).finishChildActivity(new Intent(SelectYourPest.this, Home.class));
            }
        });
        // Position 0 shows all types, 1 weeds, and any other position insects; each choice clears
        // the search and reloads from the database.
        button = (ThreeStateToggleButton) findViewById(R.id.mstb_main_id);
        button.setOnValueChangedListener(new ToggleButton.OnValueChangedListener() {
            @Override
            public void onValueChanged(int position) {
                if (position == 0) {
                    type = "";
                    // Clearing the text fires afterTextChanged first, which resets the old adapter
                    // to its full list; setTypeList then replaces both arraypest and the adapter.
                    searchtext.setText("");
                    setTypeList(type, "click");

                } else if (position == 1) {
                    type = "weed";
                    searchtext.setText("");
                    setTypeList(type, "click");

                } else {
                    type = "insect";
                    searchtext.setText("");
                    setTypeList(type, "click");

                }

            }
        });

        // position indexes arraylist, the filtered list, so it matches the tapped row even after a
        // search has narrowed the list.
        searchlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                try {
                    InputMethodManager inputMethodManager =
                            (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);
                } catch (Exception e) {

                }
                // Any type other than exactly "insect", weeds included, opens
                // Select_Pest_informations; insects open Insectsview. Both are started by the host
                // activity and receive the id, the type and the position as a string.
                if (!arraylist.get(position).getPest_type().equals("insect")) {
                    AnimatedActivity parent = (AnimatedActivity) getParent();
                    Intent intent = new Intent(SelectYourPest.this, Select_Pest_informations.class);
                    intent.putExtra("pestselect_id", arraylist.get(position).getId());
                    intent.putExtra("pestselect_position", position + "");
                    intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
                    intent.putExtra("activity", "withouttab");
                    parent.startActivity(intent);
                } else {
                    AnimatedActivity parent = (AnimatedActivity) getParent();
                    Intent intent = new Intent(SelectYourPest.this, Insectsview.class);
                    intent.putExtra("pestselect_id", arraylist.get(position).getId());
                    intent.putExtra("pestselect_position", position + "");
                    intent.putExtra("pestselect_type", arraylist.get(position).getPest_type());
                    intent.putExtra("activity", "withouttab");
                    parent.startActivity(intent);

                }
                System.out.println("position " + position + " " + arraylist.get(position).getId());
            }
        });


    }

    /**
     * Reads every stored pest through a new Adapter. It keeps rows whose column 14 is "1" and,
     * when type is non-empty, whose column 3 equals type, and copies columns 1 to 9 and 15 into
     * PestsBeans. It then swaps in a new PestAdapter and shows noitem only when no row matched.
     * The from tag changes only the selection: "click" sets none, "async" and "asyncupdate" select
     * (pagecount*20)-20, and any other tag selects arraylist.size().
     */
    private void setTypeList(String type, String from) {


        arraypest = new ArrayList<>();
        // The helper is opened for this read alone and closed as soon as the cursor is done.
        mDbHelper = new Adapter(getParent());
        mDbHelper.createDatabase();
        mDbHelper.open();
        Cursor cursor = mDbHelper.getAllpests();
        // An empty table skips the loop and leaves arraypest empty.
        if (cursor.moveToFirst()) {
            do {
                if (type.equals("")) {
                    if (cursor.getString(14).equals("1")) {
                        PestsBeans pestsBeans = new PestsBeans();
                        System.out.println(cursor.getString(1) + " " + cursor.getString(2));
                        System.out.println(cursor.getString(4) + cursor.getString(9));
                        pestsBeans.setId(cursor.getString(1));
                        pestsBeans.setName(cursor.getString(2));
                        pestsBeans.setPest_type(cursor.getString(3));
                        pestsBeans.setThumbnail(cursor.getString(4));
                        pestsBeans.setInformation(cursor.getString(5));
                        pestsBeans.setCorn(cursor.getString(6));
                        pestsBeans.setSoybeans(cursor.getString(7));
                        pestsBeans.setWheat(cursor.getString(8));
                        pestsBeans.setControl(cursor.getString(9));
                        pestsBeans.setOriginalurl(cursor.getString(15));
                        arraypest.add(pestsBeans);
                    }
                } else {
                    // Both checks compare exact strings, so a stored type of "Weed" would not
                    // match "weed".
                    if (cursor.getString(3).equals(type)) {
                        if (cursor.getString(14).equals("1")) {
                            PestsBeans pestsBeans = new PestsBeans();
                            System.out.println(cursor.getString(1) + " " + cursor.getString(2));
                            pestsBeans.setId(cursor.getString(1));
                            pestsBeans.setName(cursor.getString(2));
                            pestsBeans.setPest_type(cursor.getString(3));
                            pestsBeans.setThumbnail(cursor.getString(4));
                            pestsBeans.setInformation(cursor.getString(5));
                            pestsBeans.setCorn(cursor.getString(6));
                            pestsBeans.setSoybeans(cursor.getString(7));
                            pestsBeans.setWheat(cursor.getString(8));
                            pestsBeans.setControl(cursor.getString(9));
                            pestsBeans.setOriginalurl(cursor.getString(15));
                            arraypest.add(pestsBeans);
                        }
                    }
                }
            } while (cursor.moveToNext());
        }
        cursor.close();
        mDbHelper.close();
        System.out.println("heyyyyyy  " + arraypest);
        if(from.equals("click")) {
            if (arraypest.size() == 0) {
                noitem.setVisibility(View.VISIBLE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
            } else {
                noitem.setVisibility(View.GONE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
            }
        }else if(from.equals("async")){
            if (arraypest.size() == 0) {
                noitem.setVisibility(View.VISIBLE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                // With pagecount at 1, this selects (1*20)-20 = 0, the first row.
                searchlist.setSelection((pagecount*20)-20);
            } else {
                noitem.setVisibility(View.GONE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                searchlist.setSelection((pagecount*20)-20);
            }
        }else if(from.equals("asyncupdate")){
            if (arraypest.size() == 0) {
                noitem.setVisibility(View.VISIBLE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                searchlist.setSelection((pagecount*20)-20);
            } else {
                noitem.setVisibility(View.GONE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                searchlist.setSelection((pagecount*20)-20);
            }
        }

        else {
            if (arraypest.size() == 0) {
                noitem.setVisibility(View.VISIBLE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                // arraylist now holds the new adapter's copy of arraypest, so with 12 rows this
                // selects index 12.
                searchlist.setSelection(arraylist.size());
            } else {
                noitem.setVisibility(View.GONE);
                pestadapter = new PestAdapter(this);
                searchlist.setAdapter(pestadapter);
                searchlist.setSelection(arraylist.size());
            }

        }
        // At this point arraylist has as many rows as arraypest, so NetworkPopup opens whenever no
        // stored row matched; an offline first run with an empty table is one such case.
        if (arraylist.size() == 0) {
            Intent intent = new Intent(getParent(), NetworkPopup.class);
            startActivity(intent);
        }

    }

    private void initView() {
        noitem = (TextView) findViewById(R.id.noitem);
        progress_more = (RelativeLayout) findViewById(R.id.progress_more);
        searchlist = (ListView) findViewById(R.id.searchlist);
        searchtext = (EditText) findViewById(R.id.searchtext);
        imageview_back = (ImageView) findViewById(R.id.imageview_back);
        // Single choice mode lets the list mark one row as checked.
        searchlist.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    /**
     * Connectivity is checked once, at creation. Both paths end in setTypeList, so either way the
     * list shows rows from the database.
     */
    private void initData() {
        na = new NetReachability(getParent());
        if (na.isInternetOn()) {
            new PestAsyncTask().executeAsync();
        } else {
            setTypeList("", "click");

        }

    }


    /**
     * Serves arraylist to the ListView. Each construction discards the previous arraylist and
     * copies the current arraypest, which is why setTypeList builds a new adapter after refilling
     * arraypest.
     */
    public class PestAdapter extends BaseAdapter {
        Context mContext;
        LayoutInflater inflater;
        SharedPreferences.Editor e;


        public PestAdapter(Context context) {
            mContext = context;
            inflater = LayoutInflater.from(mContext);

            arraylist = new ArrayList<PestsBeans>();
            arraylist.addAll(arraypest);
        }

        public class ViewHolder {
            TextView title, description;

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
            // The item id is simply the row position.
            return position;
        }

        /**
         * Inflates a new row on every call without reusing view. The name is split at "(": "Corn
         * borer (larva)" gives the title "Corn borer " and, after dropping the final character,
         * the description "larva".
         */
        @Override
        public View getView(final int position, View view, ViewGroup parent) {
            final ViewHolder holder;
            holder = new ViewHolder();
            view = inflater.inflate(
                    R.layout.pest_list_item, null);
            holder.title = (TextView) view.findViewById(R.id.title);
            holder.description = (TextView) view.findViewById(R.id.decription);
            // Names look like "Title (description)"; the part in brackets goes to the second line
            holder.title.setText(arraylist.get(position).getName().split("\\(")[0]);
            // "Foxtail (" splits into one piece because trailing empty strings are dropped, so the
            // description is hidden; "Foxtail ()" gives an empty description that stays visible.
            if (arraylist.get(position).getName().split("\\(").length > 1) {
                holder.description.setText(arraylist.get(position).getName().split("\\(")[1].substring(0, arraylist.get(position).getName().split("\\(")[1].length() - 1));
                holder.description.setVisibility(View.VISIBLE);
            } else {
                holder.description.setVisibility(View.GONE);
            }

            return view;
        }


        /**
         * Lower-cases both sides with the default locale and keeps names that contain the text
         * anywhere, so "BOR" matches "Corn borer". noitem shows only when a non-empty query
         * matches nothing.
         */
        public void filter(String charText) {
            charText = charText.toLowerCase(Locale.getDefault());
            // arraylist is cleared in place, so the ListView keeps reading the same list object
            // through getCount.
            arraylist.clear();
            if (charText.length() == 0) {
                arraylist.addAll(arraypest);

                noitem.setVisibility(View.GONE);
                notifyDataSetChanged();
            } else {
                System.out.println("outside");
                for (PestsBeans wp : arraypest) {
                    if (wp.getName().toLowerCase(Locale.getDefault()).contains(charText)) {
                        System.out.println("vvvvvv  " + wp.getName());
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

    }


    /**
     * Downloads the catalogue off the UI thread, stores new rows, then refreshes the list when
     * done. The progress dialog opens in the constructor, so it is already showing when
     * executeAsync is called, and every branch of onPostExecute dismisses it.
     */
    public class PestAsyncTask extends AsyncTaskExecutor<String> {
        JSONObject responsejson = null;
        /**
         * Hands the parsed response from doInBackground to onPostExecute; it stays null when
         * getJson returned null.
         */
        private JSONObject result = null;

        public PestAsyncTask() {
            pdialog = new ProgressDialog(getParent());
            pdialog.setMessage("Loading...");
            pdialog.setCancelable(false);
            pdialog.show();

        }


        @Override
        protected Void doInBackground(String... params) {

            // If this yields null, the NullPointerException below is swallowed. onPostExecute then
            // ends in its generic catch, which shows the stored rows as offline does.
            responsejson = new UserFunctions().getJson(URL.allpest.getUrl());
            try {
                mDbHelper = new Adapter(getParent());
                mDbHelper.createDatabase();
                mDbHelper.open();
                result = responsejson;
                // A missing "success" or "data" key throws JSONException, which the catch below
                // swallows, so nothing is stored.
                if (result.getString("success").equals("true")) {
                    JSONArray jsonarray = result.getJSONArray("data");
                    System.out.println("arrraa  " + jsonarray.toString());
                    if (jsonarray.length() != 0) {
                        if (!loadbool) {
                            loadbool = true;
                        }
                        state = true;
                        // This cursor only supplies a count for logging and is closed after the
                        // loop.
                        Cursor cursor = mDbHelper.getAllpests();
                        System.out.println("countt  " + cursor.getCount());
                        // Every new row gets save_states "0", the current timestamp as
                        // data_getting_date, page_count and total_page_count "1", and the server's
                        // "status" value stored as "state".
                        for (int i = 0; i < jsonarray.length(); i++) {
                            ContentValues datalogoInitialValue = new ContentValues();
                            datalogoInitialValue.put("id", jsonarray.getJSONObject(i).getString("id"));
                            datalogoInitialValue.put("name", jsonarray.getJSONObject(i).getString("name"));
                            datalogoInitialValue.put("pest_type", jsonarray.getJSONObject(i).getString("pest_type"));
                            datalogoInitialValue.put("thumbnail", jsonarray.getJSONObject(i).getString("thumbnail"));
                            datalogoInitialValue.put("originalurl", jsonarray.getJSONObject(i).getString("original_img"));
                            datalogoInitialValue.put("information", jsonarray.getJSONObject(i).getString("information"));
                            datalogoInitialValue.put("corn", jsonarray.getJSONObject(i).getString("corn"));
                            datalogoInitialValue.put("soybeans", jsonarray.getJSONObject(i).getString("soybeans"));
                            datalogoInitialValue.put("wheat", jsonarray.getJSONObject(i).getString("wheat"));
                            datalogoInitialValue.put("control", jsonarray.getJSONObject(i).getString("control"));
                            datalogoInitialValue.put("save_states", "0");
                            // get current date time with Calendar()
                            Calendar cal = Calendar.getInstance();
                            System.out.println("Current time => " + cal.getTime());
                            SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);
                            String formattedDate = df.format(cal.getTime());
                            System.out.println("time  " + formattedDate);

                            datalogoInitialValue.put("data_getting_date", formattedDate);
                            datalogoInitialValue.put("page_count", "1");
                            datalogoInitialValue.put("total_page_count", "1");
                            datalogoInitialValue.put("state", jsonarray.getJSONObject(i).getString("status"));

                            // A row whose id is already stored is left unchanged; only new ids are
                            // inserted.
                            if (mDbHelper.CheckIsDataAlreadyInDBorNot(jsonarray.getJSONObject(i).getString("id"))) {
                                Log.d("TAG", "value IS exit");
                            } else {
                                mDbHelper.savepests(datalogoInitialValue);
                            }

                        }
                        cursor.close();
                    }
                }
            } catch (Exception e) {

            }
            // Runs after the catch as well, closing the helper opened at the top of the try.
            mDbHelper.close();

            return null;
        }


        /**
         * Called with no arguments when the download finishes, and decides from result what to
         * show. Every branch ends in setTypeList, which resets noitem from the stored rows and so
         * overrides the visibility set here.
         */
        @Override
        protected void onPostExecute() {
            try {
                mDbHelper = new Adapter(getParent());
                mDbHelper.createDatabase();
                mDbHelper.open();
                // Nothing here queries it; setTypeList opens its own.
                mDbHelper.close();
                JSONObject object = result;
                if (object.getString("success").equals("true")) {
                    JSONArray jsonarray = object.getJSONArray("data");
                    System.out.println("arrraa  " + jsonarray.toString());
                    if (jsonarray.length() == 0) {
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }
                        progress_more.setVisibility(View.GONE);
                        noitem.setVisibility(View.VISIBLE);

                    } else {
                        if (!loadbool) {
                            loadbool = true;
                        }
                        state = true;
                        noitem.setVisibility(View.GONE);
                        if (pdialog != null) {
                            pdialog.dismiss();
                        }



                    }
                    progress_more.setVisibility(View.GONE);
                    // Shows the stored rows of the toggle's current type, including rows saved in
                    // earlier runs and not only the ones just downloaded.
                    setTypeList(type,"async");



                } else {
                    // When success is not "true", the stored rows are shown as offline.
                    if (pdialog != null) {
                        pdialog.dismiss();
                    }
                    progress_more.setVisibility(View.GONE);
                    noitem.setVisibility(View.VISIBLE);
                    // Ignores type and lists every stored pest.
                    setTypeList("", "click");


                }

            }
            catch (JSONException e) {
                // Reached when "success" or "data" is missing or is not the expected JSON kind.
                System.out.println("jsoneeee");
                pdialog.dismiss();
                progress_more.setVisibility(View.GONE);
                if (pdialog != null) {
                    pdialog.dismiss();
                }
                setTypeList("", "click");
            } catch (Exception e) {
                System.out.println("exception");
                if (pdialog != null) {
                    pdialog.dismiss();
                }
                progress_more.setVisibility(View.GONE);
                if (pdialog != null) {
                    pdialog.dismiss();
                }
                setTypeList("", "click");

            }
        }

        @Override
        protected void onCancelled() {

        }
    }
}

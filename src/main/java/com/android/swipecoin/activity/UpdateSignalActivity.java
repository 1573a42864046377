/*
 * Implements a signal search screen that fetches paged results from the REST API and shows them in
 * a RecyclerView. The master, time, symbol and trade-type filters are chosen in
 * SearchWheelActivity and come back through onActivityResult into string fields that every search
 * call sends. getSetting fills the option lists for those pickers. search loads page 1 and
 * rebuilds the list, and the scroll listener calls search1 to append later pages, with isLoading
 * and pageNumber shared between them. Server errors can clear the stored credentials and send the
 * user to LoginActivity, directly or through errorAlert and getLogout.
 */
package com.android.swipecoin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.swipecoin.adapter.SearchAdapter;
import com.android.swipecoin.api.RestClient;
import com.android.swipecoin.model.Data;
import com.android.swipecoin.model.ErrorMain;
import com.android.swipecoin.model.LoginModel;
import com.android.swipecoin.model.MainData.Datum;
import com.android.swipecoin.model.MainData.MainDataModel;
import com.android.swipecoin.model.search.SettingMain;
import com.android.swipecoin.model.search.Time;
import com.android.swipecoin.utils.CommonUtils;
import com.android.swipecoin.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvozo.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Activity that acts as its own click listener for the filter frames, the back button and the
 * search text.
 */
public class UpdateSignalActivity extends AppCompatActivity implements View.OnClickListener {

    RecyclerView rvData;
    FrameLayout flSelectMaster, flSelectSymbol, flSelectTime, flSelectTradeType;
    TextView tvSelectMaster, tvSelectSymbol, tvSelectTime, tvSelectTradeType, tvAlert, tvSearch;
    LinearLayout parent;
    Button btnBack;

    /**
     * Assigned in search, search1 and errorAlert before use; getLogout relies on it already being
     * set by one of those.
     */
    SharedPreferences sharedpreferences;
    /**
     * Name of the private preferences file that holds the login flag, email and password under the
     * three key constants below.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static String EMAILKEY = "emailKey";
    public static String PASSKEY = "passKey";
    public static String LOGINKEY = "loginKey";

    /**
     * Picker option lists; they stay null until getSetting's success callback replaces them with
     * fresh lists.
     */
    ArrayList<String> names;
    ArrayList<String> selectsymbols;
    /**
     * Raw time options from the settings response; timeZone holds only their titles, in the same
     * order, for the picker.
     */
    ArrayList<Time> time;
    ArrayList<String> timeZone;

    /**
     * Datum rows returned so far across all loaded pages; this same list is handed to each new
     * SearchAdapter, so appending to it grows the visible list.
     */
    List<Datum> list = new ArrayList<>();
    /**
     * Data entries built from list, one per row each time a response is processed, pairing a full
     * image URL with the row's name and time.
     */
    private ArrayList<Data> al = new ArrayList<>();
    LinearLayoutManager mLayoutManager1;

    /**
     * Filter values sent with every search request; they start empty and are set or reset in
     * onActivityResult.
     */
    String master = "";
    String symbol = "";
    String trade = "";
    String strTime = "";
    /**
     * Options for the trade-type picker; nothing in this class assigns it.
     */
    ArrayList<String> tradeType;
    /**
     * One-based page index; page 1 is loaded by search, and the scroll listener raises it before
     * each search1 call.
     */
    int pageNumber = 1;
    /**
     * Set by the scroll listener before requesting a page and cleared by a response, so only one
     * next-page request is in flight at a time.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE marks the window content as secure, which blocks screenshots and display on
        // non-secure screens.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_search);

        flSelectMaster = findViewById(R.id.flSelectMaster);
        flSelectTime = findViewById(R.id.flSelectTime);
        flSelectSymbol = findViewById(R.id.flSelectSymbol);
        flSelectTradeType = findViewById(R.id.flSelectTradeType);
        tvSelectMaster = findViewById(R.id.tvSelectMaster);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        tvSelectSymbol = findViewById(R.id.tvSelectSymbol);
        tvSelectTradeType = findViewById(R.id.tvSelectTradeType);
        tvAlert            = findViewById(R.id.tvAlert);
        // The screen starts already filtered to the "Update" trade type, both on the label and in
        // the value sent to the server.
        tvSelectTradeType.setText("Update");
        trade            = "Update";
        parent            = findViewById(R.id.parent);
        btnBack            = findViewById(R.id.btnBack);
        tvSearch           = findViewById(R.id.tvSearch);
        rvData            = findViewById(R.id.rvData);

        flSelectMaster.setOnClickListener(this);
        flSelectTime.setOnClickListener(this);
        flSelectSymbol.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // Settings and the first page are requested only when online; otherwise only a snackbar
        // appears and the lists stay empty until a search is tapped.
        if (CommonUtils.isOnline(this)) {
            list.clear();
            // getSetting and search run in parallel, so the first page can arrive before the
            // picker options do.
            getSetting();
            search(pageNumber+"");
        } else {
            CommonUtils.getSnackbar(parent, "No Network Available");
        }
    }

    @Override
    public void onClick(View v) {
        Intent i;
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;

            case R.id.tvSearch:

                // A new search starts again at page 1 and clears the rows already shown.
                pageNumber = 1;
                tvAlert.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);
                list.clear();
                rvData.setAdapter(null);
                // Nulling the layout manager makes the scroll listener return early, and makes the
                // next response restore position 0 instead of the old scroll position.
                mLayoutManager1 = null;
                search(pageNumber+"");
                break;

            case R.id.flSelectMaster:

                // Each picker gets its option list under "value" and a code of 10 to 13; the same
                // code is used as the request code that onActivityResult switches on.
                i = new Intent(this, SearchWheelActivity.class);
                i.putExtra("value", names);
                i.putExtra("code", 10);
                startActivityForResult(i, 10);
                break;

            case R.id.flSelectTime:

                i = new Intent(this, SearchWheelActivity.class);
                i.putExtra("value", timeZone);
                i.putExtra("code", 11);
                startActivityForResult(i, 11);
                break;

            case R.id.flSelectSymbol:

                i = new Intent(this, SearchWheelActivity.class);
                i.putExtra("value", selectsymbols);
                i.putExtra("code", 12);
                startActivityForResult(i, 12);
                break;

            case R.id.flSelectTradeType:

                i = new Intent(this, SearchWheelActivity.class);
                i.putExtra("value", tradeType);
                i.putExtra("code", 13);
                startActivityForResult(i, 13);
                break;
        }
    }

    /**
     * Requests the search settings and copies the names, symbols and time options from the
     * response into the picker lists.
     */
    public void getSetting() {


        RestClient.get().getSearchSetting("YOUR_API_KEY", new Callback<SettingMain>() {

            @Override
            public void success(SettingMain response, Response res) {

                Log.e("success", "" + response.getNames());

                // New lists are created on every success, so a repeat call replaces the options
                // instead of appending to them.
                names = new ArrayList<String>();
                selectsymbols = new ArrayList<String>();
                time = new ArrayList<Time>();
                names.addAll(response.getNames());
                selectsymbols.addAll(response.getSelectsymbols());
                time.addAll(response.getTime());

                timeZone = new ArrayList<String>();

                // Builds timeZone from the time titles, keeping their order, so the picker shows
                // titles and the chosen title comes back as text.
                for(int i=0;i<time.size();i++) {

                    timeZone.add(time.get(i).getTitle());
                }

            }
            @Override
            public void failure(RetrofitError error) {
                // Any exception here, such as a missing response or a body that does not parse, is
                // caught and shown as "No Network Available".
                try {
                    Type listType = new TypeToken<LoginModel>() {
                    }.getType();
                    // The raw error body bytes are decoded as a string and parsed by Gson; with no
                    // HTTP response, getResponse returns null and the resulting exception falls
                    // into the catch.
                    LoginModel logins = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);

                    // The message is chosen by exact locale string: "zh_CN" uses message1, "es_ES"
                    // uses message2, and every other locale uses message.
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, logins.getMessage());
                    }
                } catch (Exception e) {

                    CommonUtils.getSnackbar(parent, "No Network Available");
                }
            }
        });
    }

    /**
     * Loads one page with the current filters and stored credentials, shows a progress dialog
     * until the response arrives, then rebuilds the RecyclerView over the whole list.
     */
    public void search(final String page) {

        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        // Credentials are read from preferences on each call, so a logout or login elsewhere takes
        // effect on the next search.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        // Arguments in order: an empty first value, the API key, stored email and password (empty
        // if absent), then master, strTime, symbol, trade and the page number as text.
        RestClient.get().search("","YOUR_API_KEY", sharedpreferences.getString(EMAILKEY,""), sharedpreferences.getString(PASSKEY,""), master, strTime, symbol, trade,page, new Callback<MainDataModel>() {

            @Override
            public void success(MainDataModel response, Response res) {

                Log.e("jsonPrimitive", "" + response);

                // Any response clears the loading flag, which re-enables paging after a new search
                // even if a next-page request never finished.
                isLoading = false;
                // The error flag is compared as the string "true", not as a boolean.
                if (response.getError().equals("true")) {
                            // On a server error the list is hidden and the alert text shown before
                            // the dialog appears.
                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                    String message = "";

                    if (Locale.getDefault().toString().equals("zh_CN")) {

                        message= response.getMessage1();
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        message= response.getMessage2();

                    } else {

                        message = response.getMessage();
                    }

                    // The Material alert theme is used from Lollipop on; older versions get the
                    // default dialog theme.
                    AlertDialog.Builder builder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder =  new AlertDialog.Builder(UpdateSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {

                        builder = new AlertDialog.Builder(UpdateSignalActivity.this);
                    }
                    builder.setTitle(getResources().getString(R.string.alert))
                            .setMessage(message)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    // Confirming the dialog logs the user out locally: the login
                                    // flag becomes "0" and the stored email and password are
                                    // blanked, and commit writes synchronously before
                                    // LoginActivity starts.
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(LOGINKEY, "0");
                                    editor.putString(EMAILKEY, "");
                                    editor.putString(PASSKEY, "");
                                    editor.commit();

                                    Intent intent = new Intent(UpdateSignalActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }

                // The page's rows are appended to list, so earlier pages stay in place; after a
                // tap on search the list was cleared first, so this becomes page 1.
                list.addAll(response.getData());

                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {

                    String imgpth = "";
                        // The base URL depends on the stored image name: a name containing
                        // "left-blank-logo-628" gets VIDEO_IMAGE_URL, any other gets IMAGE_URL,
                        // e.g. "a.png" becomes IMAGE_URL + "a.png".
                        if(list.get(i).getUploadimage().contains("left-blank-logo-628")){

                            imgpth = Constants.VIDEO_IMAGE_URL;
                        }else{

                            imgpth = Constants.IMAGE_URL;
                        }


                        // Data takes the prefixed image URL, the row's name and its time.
                        al.add(new Data(imgpth+list.get(i).getUploadimage(),list.get(i).getName(),list.get(i).getTime()));
                    }
                }


                // The last visible position is read from the old layout manager before it is
                // replaced, so the view can return there after the rebuild; after a new search it
                // is null and the position is 0.
                int currentPosition = 0;
                if(mLayoutManager1 != null)
                currentPosition = mLayoutManager1.findLastVisibleItemPosition();
                else
                currentPosition =0;

                // A fresh layout manager and adapter are built over the full list on each
                // response, then scrolled back to the saved position.
                mLayoutManager1 = new LinearLayoutManager(UpdateSignalActivity.this);
                rvData.setLayoutManager(mLayoutManager1);
                SearchAdapter postadapter  = new SearchAdapter(UpdateSignalActivity.this, list);
                rvData.setAdapter(postadapter);
                rvData.scrollToPosition(currentPosition);
                // Attaches the paging listener that calls search1 near the end of the list.
                rvData.addOnScrollListener(recyclerViewOnScrollListener);
                // The progress dialog is dismissed only at the end of success, after the adapter
                // is set.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {

                // The dialog is closed first, so it goes away even if parsing the error body
                // throws.
                progressDialog.dismiss();
                // If the error body cannot be read or parsed, the fallback text is "Not a valid
                // user provided."
                try {
                    Type listType = new TypeToken<ErrorMain>() {
                    }.getType();
                    LoginModel logins = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);

                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, logins.getMessage());
                    }
                } catch (Exception e) {

                    CommonUtils.getSnackbar(parent, "Not a valid user provided.");
                }            }
        });
    }

    /**
     * Loads a later page for the scroll listener; it matches search except that it shows no
     * progress dialog and handles isLoading and pageNumber differently.
     */
    public void search1(final String page) {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        RestClient.get().search("","YOUR_API_KEY", sharedpreferences.getString(EMAILKEY,""), sharedpreferences.getString(PASSKEY,""), master, strTime, symbol, trade,page, new Callback<MainDataModel>() {

            @Override
            public void success(MainDataModel response, Response res) {

                Log.e("jsonPrimitive", "" + response);
                // If message1 equals "No Data Available", isLoading stays true, so the scroll
                // listener requests no further pages until a new search's response clears it.
                if(!response.getMessage1().equals("No Data Available")) {
                    isLoading = false;
                }
                if (response.getError().equals("true")) {

                    // A server error on a later page hides the whole list, not only the new page.
                    tvAlert.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                    String message = "";

                    if (Locale.getDefault().toString().equals("zh_CN")) {

                        message= response.getMessage1();
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        message= response.getMessage2();

                    } else {

                        message = response.getMessage();
                    }

                    AlertDialog.Builder builder = null;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder =  new AlertDialog.Builder(UpdateSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {

                        builder = new AlertDialog.Builder(UpdateSignalActivity.this);
                    }
                    builder.setTitle(getResources().getString(R.string.alert))
                            .setMessage(message)
                            .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {

                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(LOGINKEY, "0");
                                    editor.putString(EMAILKEY, "");
                                    editor.putString(PASSKEY, "");
                                    editor.commit();

                                    Intent intent = new Intent(UpdateSignalActivity.this, LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert).show();
                }

                // New rows are appended after the ones already loaded, and the adapter rebuilt
                // below then shows all pages together.
                list.addAll(response.getData());

                if (list.size() != 0) {
                    for (int i = 0; i < list.size(); i++) {

                        String imgpth = "";
                        if(list.get(i).getUploadimage().contains("left-blank-logo-628")){

                            imgpth = Constants.VIDEO_IMAGE_URL;
                        }else{

                            imgpth = Constants.IMAGE_URL;
                        }

                        // Runs over the whole list, not only the rows just added, so rows from
                        // earlier pages are added to al again.
                        al.add(new Data(imgpth+list.get(i).getUploadimage(),list.get(i).getName(),list.get(i).getTime()));
                    }
                }

                // Scrolling back to the last visible position keeps the user near the end of the
                // list after the rebuild.
                int currentPosition = 0;
                if(mLayoutManager1 != null)
                    currentPosition = mLayoutManager1.findLastVisibleItemPosition();
                else
                    currentPosition =0;

                mLayoutManager1 = new LinearLayoutManager(UpdateSignalActivity.this);
                rvData.setLayoutManager(mLayoutManager1);
                SearchAdapter postadapter  = new SearchAdapter(UpdateSignalActivity.this, list);
                rvData.setAdapter(postadapter);
                rvData.scrollToPosition(currentPosition);
                rvData.addOnScrollListener(recyclerViewOnScrollListener);
            }

            @Override
            public void failure(RetrofitError error) {
                // the page failed: let the next scroll ask for it again
                isLoading = false;
                // Example: a failed page 3 sets pageNumber back to 2, so the next trigger raises
                // it to 3 and asks for the same page again.
                pageNumber--;

                try {
                    Type listType = new TypeToken<ErrorMain>() {
                    }.getType();
                    LoginModel logins = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);

                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, logins.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, logins.getMessage());
                    }
                } catch (Exception e) {

                    // With no readable error body, the message shown is "No Network Available".
                    CommonUtils.getSnackbar(parent, "No Network Available");
                }            }
        });
    }

    /**
     * Triggers paging: when the scroll reaches the final row and no request is pending, it asks
     * for the next page.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener =  new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            if (mLayoutManager1 == null) return; // a new search is under way
            // Loads the next page once the last item is fully visible
            if (mLayoutManager1.findLastCompletelyVisibleItemPosition() == list.size()-1 && !isLoading) {
                // pageNumber is raised before the request and set back by search1's failure
                // handler, so it names the page last requested.
                pageNumber ++;
                // Set before the request so further scroll events during the call do not start
                // another one.
                isLoading = true;
                search1(pageNumber+"");
            }
        }
    };

    /**
     * Parses a raw JSON response string and then rebuilds the RecyclerView over list, like the
     * Retrofit success handlers do.
     */
    public void dataParsing(String msg) {

        if (msg != null) {

            try {

                JSONObject json = new JSONObject(msg);
                // Only an "error" value of the string "false" leads to the data array; other
                // responses are checked for the subscription message.
                if (json.getString("error").equals("false")) {


                    JSONArray data = json.getJSONArray("data");


                if (data != null) {
                    // An empty data array shows the alert text only on page 1; an empty later page
                    // leaves the list as it is.
                    if(data.length() == 0){

                        if(pageNumber == 1){

                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                        }
                    }else {
                        // An exception outside the per-field blocks, such as a non-object entry in
                        // the array, stops the loop and is printed.
                        try {
                    for (int i = 0; i < data.length() ; i++) {


                            JSONObject jb = data.getJSONObject(i);

                            // Each field is read in its own try block, so a missing or non-string
                            // key only logs and the next field is still read.
                            try {
                                jb.getString("_id");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                // Image fields are passed through CommonUtils.splitString; its
                                // failures are caught and logged like a missing key.
                                CommonUtils.splitString(jb.getString("userimage"));

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("name");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("link");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("email");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                CommonUtils.splitString(jb.getString("videoUpload"));

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("selectsymbol");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("comments");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("comments2");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("comments3");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("profit3");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("profit2");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("profit1");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("stoploss");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("price");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("buy");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("storyID");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("ac");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("myemail");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("__v");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                CommonUtils.splitString(jb.getString("uploadimage"));

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                CommonUtils.splitString(jb.getString("profileImage"));

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                jb.getString("time");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String timeFrame =jb.getString("timeFrame");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String limit =jb.getString("limit");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String tradeSize =jb.getString("tradeSize");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String aboutMe =jb.getString("aboutMe");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String tradeValue =jb.getString("tradeValue");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String tradePercent =jb.getString("tradePercent");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }

                            try {
                                String price2 =jb.getString("price2");

                            }catch (Exception e) {

                                Log.v("Exception", e.getMessage());
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    }
                }
                }else if(json.getString("message").equals("Subscription Is Due.")){
                    // When the server reports "Subscription Is Due.", errorAlert gets the message
                    // for the current locale, using the same zh_CN/es_ES/default choice as
                    // elsewhere.
                    if (Locale.getDefault().toString().equals("zh_CN")) {


                        errorAlert(json.getString("message1"));
                    } else if (Locale.getDefault().toString().equals("es_ES")) {


                        errorAlert(json.getString("message2"));

                    } else {


                        errorAlert(json.getString("message"));
                    }
                }
            } catch (Exception io) {

                // Any parse error, such as invalid JSON or a missing "error" or "message" key, is
                // printed and the method still goes on to rebuild the list.
                io.printStackTrace();
            }

            // Builds Data entries and rebuilds the adapter from whatever list holds; this method
            // itself adds no rows to list.
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {

                    String imgpth = "";
                    if(list.get(i).getUploadimage().contains("left-blank-logo-628")){

                        imgpth = Constants.VIDEO_IMAGE_URL;
                    }else{

                        imgpth = Constants.IMAGE_URL;
                    }


                    al.add(new Data(imgpth+list.get(i).getUploadimage(),list.get(i).getName(),list.get(i).getTime()));
                }
            }

            // As in the search callbacks, the previous last visible position is captured before
            // the layout manager is replaced.
            int currentPosition = 0;
            if(mLayoutManager1 != null)
                currentPosition = mLayoutManager1.findLastVisibleItemPosition();
            else
                currentPosition =0;

            mLayoutManager1 = new LinearLayoutManager(UpdateSignalActivity.this);
            rvData.setLayoutManager(mLayoutManager1);
            SearchAdapter postadapter  = new SearchAdapter(UpdateSignalActivity.this, list);
            rvData.setAdapter(postadapter);
            rvData.scrollToPosition(currentPosition);
            rvData.addOnScrollListener(recyclerViewOnScrollListener);
        } else {

            // A null message means there is no response to show, so only the snackbar appears.
            CommonUtils.getSnackbar(parent, "Unable to connect");
        }
    }

    /**
     * Logs out on the server with the given credentials, the stored "token" (default "0") and the
     * platform "Android", then clears local login state on success.
     */
    void getLogout(final String emailid, final String password) {

        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);

        // Needs sharedpreferences to be assigned already; errorAlert assigns it just before
        // calling this method.
        RestClient.get().logout("YOUR_API_KEY", emailid, password, sharedpreferences.getString("token", "0"), "Android", new Callback<JsonObject>() {

            @Override
            public void success(JsonObject response, Response res) {

                Log.e("jsonPrimitive", "" + response);

                String jsonInString = response.toString();
                Log.i("jsonInString", jsonInString);

                Type listType = new TypeToken<LoginModel>() {
                }.getType();
                // The success body is converted to text and parsed as LoginModel to get the
                // message shown in the snackbar.
                LoginModel logins = new Gson().fromJson(jsonInString, listType);

                try {

                    CommonUtils.getSnackbar(parent, logins.getMessage());

                    // The login flag, email and password are reset the same way the search error
                    // dialogs reset them, then LoginActivity is opened and this screen finishes.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(LOGINKEY, "0");
                    editor.putString(EMAILKEY, "");
                    editor.putString(PASSKEY, "");
                    editor.commit();

                    Intent intent = new Intent(UpdateSignalActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Throwable io) {
                }
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the Retrofit error text is shown and local credentials are kept.
                CommonUtils.getSnackbar(parent, error.getMessage());
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Shows a message dialog whose OK button logs the user out through getLogout with the stored
     * credentials.
     */
    public void errorAlert(String message) {

        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.Message))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // Preferences are reloaded here, which also sets the field that getLogout
                        // reads for the token.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        getLogout(sharedpreferences.getString(EMAILKEY, ""), sharedpreferences.getString(PASSKEY, ""));
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert).show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The request codes match the codes given to SearchWheelActivity in onClick: 10 master, 11
        // time, 12 symbol, 13 trade type.
        switch (requestCode) {
            case 10:
                // The picker returns a "done" flag: when true its "value" becomes the filter, and
                // when false the filter is cleared and the placeholder text restored.
                if (data.getExtras().getBoolean("done")) {


                    master  = data.getExtras().getString("value");
                    tvSelectMaster.setText(master);
                } else {

                    master  = "";
                    tvSelectMaster.setText(R.string.selectmaster);
                }
                break;

            case 11:
                if (data.getExtras().getBoolean("done")) {


                    strTime  = data.getExtras().getString("value");
                    // The label shows the picked text, while strTime is then turned into a day
                    // count for the request.
                    tvSelectTime.setText(strTime);

                    // Converts the selected period into a number of days
                    if(strTime.toLowerCase().contains("day ago") ||  strTime.toLowerCase().contains("days ago")){

                        // Keeps the text before the first space: "5 days ago" becomes "5", and "1
                        // day ago" becomes "1".
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                    }
                    // Both singular and plural forms are checked because "weeks ago" does not
                    // contain "week ago"; after a day conversion strTime is only a number, so
                    // these later checks no longer match.
                    if(strTime.toLowerCase().contains("week ago") ||  strTime.toLowerCase().contains("weeks ago")){
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        // Week values are multiplied by 7: "3 weeks ago" becomes "3", then "21".
                        strTime = (Integer.parseInt(strTime) * 7)+"";
                    }
                    if(strTime.toLowerCase().contains("month ago") ||  strTime.toLowerCase().contains("months ago")){
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        // Month values count 30 days each: "2 months ago" becomes "2", then "60";
                        // a non-numeric first word throws NumberFormatException.
                        strTime = (Integer.parseInt(strTime) * 30)+"";

                    }

                } else {

                    strTime  = "";
                    tvSelectTime.setText(R.string.selecttime);
                }
                break;

            case 12:
                if (data.getExtras().getBoolean("done")) {


                    symbol  = data.getExtras().getString("value");
                    tvSelectSymbol.setText(symbol);
                } else {

                    symbol  = "";
                    tvSelectSymbol.setText(R.string.selectsymbol);
                }
                break;

            case 13:
                if (data.getExtras().getBoolean("done")) {


                    // trade keeps the full option text for the request; only the label below is
                    // shortened.
                    trade  = data.getExtras().getString("value");

                    // Known options get short labels, e.g. "Buy Limit" is shown as "BL"; a second
                    // "Sell Limit" check later in the chain is never reached because the first one
                    // matches first.
                    if(trade.equals("Sell by Market")){
                        tvSelectTradeType.setText("SBM");
                    }else if(trade.equals("Buy by Market")) {
                        tvSelectTradeType.setText("BBM");
                    }else if(trade.equals("Buy Limit")) {
                        tvSelectTradeType.setText("BL");
                    }else if(trade.equals("Sell Limit")) {
                        tvSelectTradeType.setText("SL");
                    }else if(trade.equals("Buy Stop")) {
                        tvSelectTradeType.setText("BS");
                    }else if(trade.equals("Sell Limit")) {
                        tvSelectTradeType.setText("SL");
                    }else{

                        // Any other option, including "Update", is shown as its full text.
                        tvSelectTradeType.setText(trade);
                    }

                } else {

                    trade  = "";
                    tvSelectTradeType.setText(R.string.selecttradetype);
                }
                break;
        }
    }





}

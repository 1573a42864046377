/*
 * Lets the user filter a paged list of posts by master, time range, symbol and trade type, then
 * shows the results in a RecyclerView. onCreate fetches the filter options through getSetting and
 * loads page 1 through search. Each filter row opens SearchWheelActivity with an option list and a
 * request code from 10 to 13, and onActivityResult stores the pick in master, strTime, symbol or
 * trade, which later requests send to the server. Tapping search restarts at page 1, while
 * scrolling to the last row calls search1 for the next page, with isLoading and pageNumber shared
 * between the scroll listener and the callbacks. An error reply can clear the stored credentials
 * and send the user to LoginActivity.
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
 * Implements View.OnClickListener so the single onClick switch can handle all six views registered
 * in onCreate, routing by view id.
 */
public class SearchActivity extends AppCompatActivity implements View.OnClickListener{
    FrameLayout flSelectMaster, flSelectTime, flSelectSymbol, flSelectTradeType;
    TextView heading, tvSelectMaster, tvSelectTime, tvSelectSymbol, tvSelectTradeType, tvSearch, tvAlert;
    LinearLayout parent;
    Button btnBack;
    RecyclerView rvData;
    /**
     * Accumulates Datum rows across pages: onCreate and the search tap clear it, and search and
     * search1 append each page to it. The same list object is handed to every new SearchAdapter,
     * and the scroll listener compares its last index against the last visible row.
     */
    List<Datum> list = new ArrayList<>();
    /**
     * Preference file shared by search, search1, getLogout and errorAlert. EMAILKEY and PASSKEY
     * are read for every request, and a forced logout sets LOGINKEY to "0" and blanks both.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    public static String LOGINKEY = "loginKey";
    public static String EMAILKEY = "emailKey";
    public static String PASSKEY = "passKey";
    /**
     * Replaced by a new manager after every successful page. Before it is replaced, its last
     * visible position is read to restore the scroll. Null means no results are bound yet, which
     * also makes the scroll listener skip its paging check.
     */
    LinearLayoutManager mLayoutManager1;
    /**
     * Receives one Data (image URL, name, time) for each entry in list every time a page is
     * processed. Each pass walks the whole of list, so with two pages of 10 rows the second pass
     * adds 20 entries, giving 30 in all.
     */
    private ArrayList<Data> al = new ArrayList<>();
    /**
     * Filter values sent with every search and search1 request. Each is an empty string until a
     * pick is made and again after a picker returns done=false. After onActivityResult, strTime
     * holds a day count for labels that end in day, week or month "ago", and otherwise holds the
     * raw label.
     */
    String master = "", symbol = "", trade = "", strTime = "";
    /**
     * Option lists handed to SearchWheelActivity. tradeType is filled once in onCreate. names,
     * selectsymbols and time stay null until getSetting succeeds, so opening one of those pickers
     * earlier passes a null "value" extra.
     */
    ArrayList<String> tradeType;
    ArrayList<String> timeZone;
    ArrayList<String> names;
    ArrayList<String> selectsymbols;
    ArrayList<Time> time;
    /**
     * Page of the next request. The search tap sets it back to 1, the scroll listener increments
     * it before calling search1, and search1's failure decrements it.
     */
    int pageNumber = 1;
    /**
     * Set true by the scroll listener just before search1 runs, so further scroll events cannot
     * start a second page request while one is in flight.
     */
    boolean isLoading = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and screen recording of this window and blanks it in the
        // recent-apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_search);
        // Fixed trade-type labels. The chosen label itself is sent as the trade filter, and
        // onActivityResult only shortens six of them for display.
        tradeType = new ArrayList<>();
        tradeType.add("Buy by Market");
        tradeType.add("Sell by Market");
        tradeType.add("Buy Limit");
        tradeType.add("Sell Limit");
        tradeType.add("Buy Stop");
        tradeType.add("Sell Stop");
        tradeType.add("Close");
        tradeType.add("Update");
        tradeType.add("Delete");
        tradeType.add("Results");


        flSelectMaster = findViewById(R.id.flSelectMaster);
        flSelectTime = findViewById(R.id.flSelectTime);
        flSelectSymbol = findViewById(R.id.flSelectSymbol);
        flSelectTradeType = findViewById(R.id.flSelectTradeType);
        heading = findViewById(R.id.heading);
        heading.setText(Constants.TAG_CHAT_TITLE);
        tvSelectMaster = findViewById(R.id.tvSelectMaster);
        tvSelectTime = findViewById(R.id.tvSelectTime);
        tvSelectSymbol = findViewById(R.id.tvSelectSymbol);
        tvSelectTradeType = findViewById(R.id.tvSelectTradeType);
        tvAlert = findViewById(R.id.tvAlert);
        parent = findViewById(R.id.parent);

        btnBack = findViewById(R.id.btnBack);
        tvSearch = findViewById(R.id.tvSearch);
        rvData = findViewById(R.id.rvData);

        flSelectMaster.setOnClickListener(this);
        flSelectTime.setOnClickListener(this);
        flSelectSymbol.setOnClickListener(this);
        flSelectTradeType.setOnClickListener(this);
        btnBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // When online, getSetting and search are both started. Their callbacks are independent, so
        // the filter options and the first page can arrive in either order. When offline, nothing
        // is fetched and the pickers other than trade type get null lists.
        if (CommonUtils.isOnline(SearchActivity.this)) {
            list.clear();
            getSetting();
            search("" + pageNumber);
        } else {
            CommonUtils.getSnackbar(parent, "No Network Available");
        }

    }

    @Override
    public void onClick(View v) {
        Intent in;
        // Routes by view id. The four picker cases use request codes 10 to 13, and
        // onActivityResult matches on those same codes.
        switch (v.getId()) {
            case R.id.btnBack:
                onBackPressed();
                break;
            case R.id.flSelectMaster:
                in = new Intent(SearchActivity.this, SearchWheelActivity.class);
                in.putExtra("value", names);
                in.putExtra("code", 10);
                startActivityForResult(in, 10);
                break;
            case R.id.flSelectTime:
                in = new Intent(SearchActivity.this, SearchWheelActivity.class);
                in.putExtra("value", timeZone);
                in.putExtra("code", 11);
                startActivityForResult(in, 11);
                break;
            case R.id.flSelectSymbol:
                in = new Intent(SearchActivity.this, SearchWheelActivity.class);
                in.putExtra("value", selectsymbols);
                in.putExtra("code", 12);
                startActivityForResult(in, 12);
                break;
            case R.id.flSelectTradeType:
                in = new Intent(SearchActivity.this, SearchWheelActivity.class);
                in.putExtra("value", tradeType);
                in.putExtra("code", 13);
                startActivityForResult(in, 13);
                break;
            case R.id.tvSearch:
                // Starts a fresh search from page 1. The list is cleared, the adapter is detached
                // and mLayoutManager1 is set to null, so the next result scrolls to position 0 and
                // the scroll listener stays idle until new rows are bound.
                pageNumber = 1;
                tvAlert.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);
                list.clear();
                rvData.setAdapter(null);
                mLayoutManager1 = null;
                search("" + pageNumber);
                break;
            default:
                break;
        }

    }

    @Override
    public void onBackPressed() {
        // After the default back handling, opens SwipeableActivity and finishes this one, so back
        // always leads there.
        super.onBackPressed();
        startActivity(new Intent(SearchActivity.this, SwipeableActivity.class));
        finish();
    }

    public void getSetting(){
        // Fetches the option lists for the master, symbol and time pickers. The lists are rebuilt
        // from scratch on each success, so a repeat call replaces the old options instead of
        // adding to them.
        RestClient.get().getSearchSetting("YOUR_API_KEY", new Callback<SettingMain>() {
            @Override
            public void success(SettingMain settingMain, Response response) {
                Log.e("success", ""+settingMain.getNames());
                names = new ArrayList<>();
                selectsymbols = new ArrayList<>();
                time = new ArrayList<>();
                names.addAll(settingMain.getNames());
                selectsymbols.addAll(settingMain.getSelectsymbols());
                time.addAll(settingMain.getTime());
                timeZone = new ArrayList<>();
                // Builds the time picker's labels from each Time title, in the same order as time.
                // These titles are what onActivityResult case 11 later parses.
                for (int i = 0; i< time.size(); i++){
                    timeZone.add(time.get(i).getTitle());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // Reads the error body as a LoginModel and shows its message picked by locale.
                // Locale.toString must equal "zh_CN" or "es_ES" exactly, so "zh_TW" or "es_MX" get
                // the default message. When there is no response body, or it cannot be parsed, the
                // catch shows a fixed text instead.
                try {
                    Type type = new TypeToken<LoginModel>() {
                    }.getType();
                    LoginModel errorResponse = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), type);
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage1());
                    }else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage2());
                    }else {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage());
                    }
                } catch (Exception e) {
                    CommonUtils.getSnackbar(parent, "No Network Available");
                }
            }
        });
    }

    public void search(String page){
        // A blocking progress dialog is shown for each first-page search and is dismissed in both
        // the success and failure callbacks.
        final ProgressDialog progress = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), SearchActivity.this);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Sends the stored email and password with the four filters and the page number. In
        // Retrofit 1 on Android, callbacks are delivered on the main thread, which is why they can
        // touch views directly.
        RestClient.get().search(Constants.TAG_TRADE_TYPE, "YOUR_API_KEY", sharedpreferences.getString(EMAILKEY, ""),
                sharedpreferences.getString(PASSKEY, ""), master, strTime, symbol, trade, page, new Callback<MainDataModel>() {
                    @Override
                    public void success(final MainDataModel mainData, Response response) {
                        Log.e("jsonPrimitive", ""+mainData);
                        // Any reply ends the loading state here, so paging can resume after a
                        // first-page result.
                        isLoading = false;
                        // The error flag arrives as a string, and only the exact text "true" takes
                        // the error path.
                        if (mainData.getError().equals("true")) {
                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                            String message = null;
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                message = mainData.getMessage1();
                            }else if (Locale.getDefault().toString().equals("es_ES")) {
                                message = mainData.getMessage2();
                            } else {
                                message = mainData.getMessage();
                            }
                            AlertDialog.Builder builder;
                            // The Material alert theme is used on Lollipop and later, and the
                            // default theme below that.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(SearchActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(SearchActivity.this);
                            }
                            builder.setTitle(getResources().getString(R.string.alert))
                                    .setMessage(message)
                                    .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int which) {
                                            // Only a reply with shallLogout set wipes the stored
                                            // login and opens LoginActivity.
                                            // FLAG_ACTIVITY_CLEAR_TASK removes this task's
                                            // activities, so back cannot return here. Other errors
                                            // just close the dialog.
                                            if (mainData.getShallLogout()) {
                                                SharedPreferences.Editor editor = sharedpreferences.edit();
                                                editor.putString(LOGINKEY, "0");
                                                editor.putString(EMAILKEY, "");
                                                editor.putString(PASSKEY, "");
                                                editor.commit();
                                                Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                dialog.dismiss();
                                            }
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        } else {

                            // An empty page hides the list and shows the alert text. The layout
                            // manager and adapter are left as they were.
                            if (mainData.getData().size() == 0) {
                                tvAlert.setVisibility(View.VISIBLE);
                                rvData.setVisibility(View.GONE);
                            } else {
                                // Appends rather than replaces, so after a search tap clears the
                                // list this holds page 1, and later pages are added after it.
                                list.addAll(mainData.getData());
                                if(list.size()!=0) {
                                    String path, name, time;
                                    for (int i = 0; i < list.size(); i++) {
                                        // The image URL prefix depends on the file name: a name
                                        // containing "left-blank-logo-628" gets VIDEO_IMAGE_URL
                                        // and any other gets IMAGE_URL. The name itself is then
                                        // appended.
                                        if (list.get(i).getUploadimage().contains("left-blank-logo-628")) {
                                            path = Constants.VIDEO_IMAGE_URL;
                                        } else {
                                            path = Constants.IMAGE_URL;
                                        }
                                        path = path + list.get(i).getUploadimage();
                                        name = list.get(i).getName();
                                        time = list.get(i).getTime();
                                        al.add(new Data(path, name, time));
                                    }
                                }
                                // Keeps the reader's place across the rebind. For example, if row
                                // 9 was the last one visible when page 2 arrives, the new adapter
                                // holds 20 rows and the view scrolls to 9. With no earlier
                                // manager, the index stays 0.
                                int index = 0;
                                if (mLayoutManager1 != null) {
                                    index = mLayoutManager1.findLastVisibleItemPosition();
                                }
                                mLayoutManager1 = new LinearLayoutManager(SearchActivity.this);
                                rvData.setLayoutManager(mLayoutManager1);
                                SearchAdapter adapter = new SearchAdapter(SearchActivity.this, list);
                                rvData.setAdapter(adapter);
                                rvData.scrollToPosition(index);
                                // Arms paging only once rows are bound. It runs after each
                                // successful non-empty page.
                                rvData.addOnScrollListener(recyclerViewOnScrollListener);
                            }
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Dismissed first, so the dialog closes even when reading the error body
                        // throws.
                        progress.dismiss();
                        try {
                            // The body is read with Gson and the message is picked by locale as in
                            // getSetting. Any exception on the way, including a failure with no
                            // response, falls to the fixed message in the catch.
                            Type type = new TypeToken<ErrorMain>() {
                            }.getType();
                            LoginModel errorResponse = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), type);
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage1());
                            }else if (Locale.getDefault().toString().equals("es_ES")) {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage2());
                            }else {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage());
                            }
                        } catch (Exception e) {
                            CommonUtils.getSnackbar(parent, "Not a valid user provided.");
                        }
                    }
                });
    }

    /**
     * Loads later pages for the scroll listener with the same filters as search, but shows no
     * progress dialog. Its error handling differs, and it resets isLoading only in the cases
     * below.
     */
    public void search1(String page){
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        RestClient.get().search(Constants.TAG_TRADE_TYPE, "YOUR_API_KEY", sharedpreferences.getString(EMAILKEY, ""),
                sharedpreferences.getString(PASSKEY, ""), master, strTime, symbol, trade, page, new Callback<MainDataModel>() {
                    @Override
                    public void success(final MainDataModel mainData, Response response) {
                        Log.e("jsonPrimitive", ""+mainData);
                        // isLoading is cleared only when message1 is not exactly "No Data
                        // Available". Once the server sends that text, isLoading stays true, and
                        // the scroll listener requests no further pages until a later search
                        // success clears it.
                        if(!mainData.getMessage1().equals("No Data Available")) {
                            isLoading = false;
                        }
                        // On an error reply, OK always clears the stored credentials and opens
                        // LoginActivity, whatever shallLogout says. No task-clearing flags are
                        // set.
                        if (mainData.getError().equals("true")) {
                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                            String message = null;
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                message = mainData.getMessage1();
                            }else if (Locale.getDefault().toString().equals("es_ES")){
                                message = mainData.getMessage2();
                            } else {
                                message = mainData.getMessage();
                            }
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(SearchActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(SearchActivity.this);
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
                                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }
                        // Appends the new page after the rows already held, so the adapter built
                        // below shows every page loaded since the last search tap.
                        list.addAll(mainData.getData());
                        if(list.size()!=0) {
                            String path, name, time;
                            for (int i = 0; i < list.size(); i++) {
                                if (list.get(i).getUploadimage().contains("left-blank-logo-628")) {
                                    path = Constants.VIDEO_IMAGE_URL;
                                } else {
                                    path = Constants.IMAGE_URL;
                                }
                                path = path + list.get(i).getUploadimage();
                                name = list.get(i).getName();
                                time = list.get(i).getTime();
                                al.add(new Data(path, name, time));
                            }
                        }
                        // Same restore as in search. The last visible row is read from the old
                        // manager before it is replaced, then scrolled to after the rebind.
                        int index = 0;
                        if(mLayoutManager1!=null){
                            index = mLayoutManager1.findLastVisibleItemPosition();
                        }
                        mLayoutManager1 = new LinearLayoutManager(SearchActivity.this);
                        rvData.setLayoutManager(mLayoutManager1);
                        SearchAdapter adapter = new SearchAdapter(SearchActivity.this, list);
                        rvData.setAdapter(adapter);
                        rvData.scrollToPosition(index);
                        rvData.addOnScrollListener(recyclerViewOnScrollListener);

                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // the page failed: let the next scroll ask for it again
                        isLoading = false;
                        // Rolls back the increment made by the scroll listener, so the retry asks
                        // for the same page. For example, if page 3 fails, pageNumber drops to 2
                        // and the next scroll to the bottom raises it to 3 again.
                        pageNumber--;
                        try {
                            Type type = new TypeToken<ErrorMain>() {
                            }.getType();
                            // The error body is read with Gson and its message picked by locale.
                            // Any exception while reading, including a failure with no response
                            // body, shows the fixed text in the catch.
                            LoginModel errorResponse = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), type);
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage1());
                            }else if (Locale.getDefault().toString().equals("es_ES")) {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage2());
                            }else {
                                CommonUtils.getSnackbar(parent, errorResponse.getMessage());
                            }
                        } catch (Exception e) {
                            CommonUtils.getSnackbar(parent, "No Network Available");
                        }
                    }
                });
    }


    /**
     * Handles a raw JSON reply: the "error" field must equal "false" for the "data" array to be
     * walked. Each key of each element is read in its own try, so a missing key only logs and the
     * next key is still read. After parsing, even a failed parse, the current list is rebound just
     * as in search. A null response only shows a snackbar.
     */
    public void dataParsing(String response) {
        if (response != null) {
            try {
                final JSONObject jo = new JSONObject(response);
                String error = jo.getString("error");
                if (error.equals("false")) {
                    JSONArray ja = jo.getJSONArray("data");

                    if (ja == null) {
                        //empty or null
                    } else {
                        try {
                            if (ja.length() == 0) {
                                // An empty array shows the alert text only on page 1. An empty
                                // later page leaves the rows already shown.
                                if (pageNumber == 1) {
                                    tvAlert.setVisibility(View.VISIBLE);
                                    rvData.setVisibility(View.GONE);
                                }
                                //empty result set
                            } else {
                                for (int i = 0; i < ja.length(); i++) {
                                    try {
                                        JSONObject obj = ja.getJSONObject(i);
                                        try {
                                            obj.getString("_id");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            // Image and video fields are passed through
                                            // CommonUtils.splitString, while the other keys are
                                            // read with getString alone.
                                            CommonUtils.splitString(obj.getString("userimage"));
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("name");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("link");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("email");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            CommonUtils.splitString(obj.getString("videoUpload"));
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("selectsymbol");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("comments");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("comments2");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }
                                        try {
                                            obj.getString("comments3");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }


                                        try {
                                            obj.getString("profit3");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }


                                        try {
                                            obj.getString("profit2");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }


                                        try {
                                            obj.getString("profit1");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("stoploss");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("price");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("buy");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("storyID");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("ac");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("myemail");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("__v");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            CommonUtils.splitString(obj.getString("uploadimage"));
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            CommonUtils.splitString(obj.getString("profileImage"));
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("time");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("timeFrame");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("limit");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("tradeSize");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("aboutMe");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("tradeValue");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("tradePercent");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                        try {
                                            obj.getString("price2");
                                        } catch (Exception e) {
                                            Log.v("Exception", e.getMessage());
                                        }

                                    } catch (Exception e) {
                                        // Reached when the element itself cannot be read as an
                                        // object. The break stops the loop, so elements after it
                                        // are not read.
                                        e.printStackTrace();
                                        break;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                } else {
                    // When error is not "false", only the exact message "Subscription Is Due."
                    // opens errorAlert, with message1 or message2 picked by locale as elsewhere.
                    // Any other message shows nothing.
                    if (jo.getString("message").equals("Subscription Is Due.")) {
                        if (Locale.getDefault().toString().equals("zh_CN")) {
                            errorAlert(jo.getString("message1"));
                        }else if (Locale.getDefault().toString().equals("es_ES")) {
                            errorAlert(jo.getString("message2"));
                        }else {
                            errorAlert(jo.getString("message"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not parsing succeeded, and uses list, which this method does not
            // change, to rebuild the image URLs and the adapter.
            if (list.size() != 0) {
                String path;
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getUploadimage().contains("left-blank-logo-628")) {
                        path = Constants.VIDEO_IMAGE_URL;
                    } else {
                        path = Constants.IMAGE_URL;
                    }
                    path = path + list.get(i).getUploadimage();
                    al.add(new Data(path, list.get(i).getName(), list.get(i).getTime()));
                }
            }
            // Same restore of the last visible row as in search and search1.
            int index = 0;
            if(mLayoutManager1!=null){
                index = mLayoutManager1.findLastVisibleItemPosition();
            }
            mLayoutManager1 = new LinearLayoutManager(SearchActivity.this);
            rvData.setLayoutManager(mLayoutManager1);
            SearchAdapter adapter = new SearchAdapter(SearchActivity.this, list);
            rvData.setAdapter(adapter);
            rvData.scrollToPosition(index);
            rvData.addOnScrollListener(recyclerViewOnScrollListener);
        } else {
            CommonUtils.getSnackbar(parent, "Unable to connect");
        }
    }

    /**
     * Shared by every rebind: search, search1 and dataParsing all add this same listener object to
     * rvData.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);

        }

        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // load the next page once the last item is fully visible
            if (mLayoutManager1 != null) {
                // Fires when the last row of list is fully on screen. With 10 rows, position 9
                // must be completely visible. After a search tap, mLayoutManager1 is null, so an
                // empty list cannot trigger a request.
                if (mLayoutManager1.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                    if(!isLoading) {
                        // Raises the page before the request. search1's failure lowers it again,
                        // so a failed page is not skipped.
                        pageNumber = pageNumber + 1;
                        isLoading = true;
                        search1("" + pageNumber);
                    }
                }
            }
        }
    };

    /**
     * Sends the stored email, password and push token (default "0") with the platform name
     * "Android". It uses the sharedpreferences field, so that field must already be set, as
     * errorAlert does just before calling it. On success it shows the server message, clears the
     * credentials and opens LoginActivity.
     */
    void getLogout(String email, String pass) {
        final ProgressDialog progress = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), SearchActivity.this);
        RestClient.get().logout("YOUR_API_KEY",
                email, pass, sharedpreferences.getString("token", "0"),"Android", new Callback<JsonObject>() {
                    @Override
                    public void success(final JsonObject jsonObject, Response response) {
                        Log.e("jsonPrimitive", "" + jsonObject);
                        String json = jsonObject.toString();
                        Log.i("jsonInString", json);
                        Gson gson = new Gson();
                        Type type = new TypeToken<LoginModel>() {
                        }.getType();
                        // Converts the JsonObject to text and back into a LoginModel so its
                        // message getters can be used.
                        LoginModel responseData = gson.fromJson(json, type);
                        // Any Throwable while showing the message, clearing the stored values or
                        // starting LoginActivity is swallowed, and the progress dialog is still
                        // dismissed below.
                        try{
                            CommonUtils.getSnackbar(parent, responseData.getMessage());
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(LOGINKEY, "0");
                            editor.putString(EMAILKEY, "");
                            editor.putString(PASSKEY, "");
                            editor.commit();
                            Intent intent = new Intent(SearchActivity.this, LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }catch (Throwable throwable){

                        }
                        progress.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the stored credentials are kept, and only Retrofit's error
                        // text is shown.
                        CommonUtils.getSnackbar(parent, error.getMessage());
                        progress.dismiss();
                    }

                });
    }

    /**
     * Shows a message with one OK button. OK reloads the preferences and logs out with the stored
     * email and password through getLogout. dataParsing opens this dialog for the subscription
     * message.
     */
    public void errorAlert(String st) {

        new AlertDialog.Builder(SearchActivity.this)
                .setTitle(getResources().getString(R.string.Message))
                .setMessage(st)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        getLogout(sharedpreferences.getString(EMAILKEY, ""), sharedpreferences.getString(PASSKEY, ""));
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Routes by the request code given in onClick. Every case reads the "done" extra: true
        // stores the picked "value", and false resets that filter to an empty string and its label
        // to the default text.
        switch (requestCode) {
            case 10:
                if (intent.getExtras().getBoolean("done")) {
                    master = intent.getExtras().getString("value");
                    tvSelectMaster.setText(master);
                } else {
                    master = "";
                    tvSelectMaster.setText(R.string.selectmaster);
                }
                break;
            case 11:
                if (intent.getExtras().getBoolean("done")) {
                    strTime = intent.getExtras().getString("value");
                    tvSelectTime.setText(strTime);
                    // turn the selected label into a number of days
                    if(strTime.toLowerCase().contains("day ago") || strTime.toLowerCase().contains("days ago")){
                        // Keeps the number before the first space. For example, "3 days ago"
                        // becomes "3".
                        strTime = strTime.substring(0,strTime.indexOf(" "));
                    }
                    // The day check has already cut a day label down to digits, so only a week or
                    // month label can match here or below. For example, "2 weeks ago" becomes "2",
                    // and then 2*7 gives "14".
                    if(strTime.toLowerCase().contains("week ago") || strTime.toLowerCase().contains("weeks ago")){
                        strTime = strTime.substring(0,strTime.indexOf(" "));
                        // parseInt throws NumberFormatException if the text before the first space
                        // is not an integer.
                        int digit = Integer.parseInt(strTime);
                        strTime = ""+digit*7;
                    }
                    // Months count as 30 days each. For example, "6 months ago" becomes "6", and
                    // then 6*30 gives "180". A label without a day, week or month phrase is sent
                    // unchanged.
                    if(strTime.toLowerCase().contains("month ago") || strTime.toLowerCase().contains("months ago")){
                        strTime = strTime.substring(0,strTime.indexOf(" "));
                        int digit = Integer.parseInt(strTime);
                        strTime = ""+digit*30;
                    }

                } else {
                    strTime = "";
                    tvSelectTime.setText(R.string.selecttime);
                }
                break;
            case 12:
                if (intent.getExtras().getBoolean("done")) {
                    symbol = intent.getExtras().getString("value");
                    tvSelectSymbol.setText(symbol);
                } else {
                    symbol = "";
                    tvSelectSymbol.setText(R.string.selectsymbol);
                }
                break;
            case 13:
                if (intent.getExtras().getBoolean("done")) {
                    trade = intent.getExtras().getString("value");
                    // Only the label is shortened. trade keeps the full text for the request, so
                    // "Buy Limit" is shown as "BL" but sent as "Buy Limit". Close, Update, Delete
                    // and Results are shown in full.
                    if(trade.equals("Sell by Market")){
                        tvSelectTradeType.setText("SBM");
                    }else if(trade.equals("Buy by Market")){
                        tvSelectTradeType.setText("BBM");
                    }else if(trade.equals("Buy Limit")){
                        tvSelectTradeType.setText("BL");
                    }else if(trade.equals("Sell Limit")){
                        tvSelectTradeType.setText("SL");
                    }else if(trade.equals("Buy Stop")){
                        tvSelectTradeType.setText("BS");
                    }else if(trade.equals("Sell Stop")){
                        tvSelectTradeType.setText("SS");
                    }else {
                        tvSelectTradeType.setText(trade);
                    }
                } else {
                    trade = "";
                    tvSelectTradeType.setText(R.string.selecttradetype);
                }
                break;
            default:
                break;

        }
    }
}

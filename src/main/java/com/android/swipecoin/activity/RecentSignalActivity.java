/*
 * Shows a paged list of trade signals from a server, filtered by master, time, symbol and trade
 * type. onCreate loads the filter choices through getSetting and the first page through search.
 * Each filter row opens SearchWheelActivity with a request code from 10 to 13, and
 * onActivityResult stores the choice in master, strTime, symbol or trade, which every later
 * request sends. Tapping search resets pageNumber, list and the layout manager and fetches page 1
 * again. Scrolling to the last fully visible row fetches the next page through search1, and
 * isLoading stops further requests until a reply clears it. A reply with error "true" shows an
 * alert whose OK clears the stored login and opens LoginActivity.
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

public class RecentSignalActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Replaced by a new LinearLayoutManager each time a page arrives. It is set to null when a new
     * search starts, so onScrolled returns early and the next reply scrolls to position 0 instead
     * of the old position.
     */
    LinearLayoutManager mLayoutManager1;
    Button btnBack;
    TextView tvSearch, tvAlert;
    LinearLayout parent;
    RecyclerView rvData;
    FrameLayout flSelectMaster, flSelectTime, flSelectSymbol, flSelectTradeType;
    TextView tvSelectMaster, tvSelectTime, tvSelectSymbol, tvSelectTradeType;
    /**
     * names and selectsymbols stay null until getSetting succeeds. tradeType is filled once in
     * onCreate. Each list is passed as the "value" extra to the picker screen.
     */
    ArrayList<String> names, selectsymbols, tradeType;
    /**
     * Time objects from the settings reply. Only their titles are copied into timeZone for the
     * picker.
     */
    ArrayList<Time> time;

    /**
     * Holds every row loaded so far, across all pages of the current search. The adapter is built
     * on this list, and the scroll listener compares its last index with the last visible row.
     */
    List<Datum> list = new ArrayList<>();
    /**
     * Each entry pairs a full image URL with a row's name and time. It is appended after each
     * reply by walking list.
     */
    private ArrayList<Data> al = new ArrayList<>();
    SharedPreferences sharedpreferences;
    /**
     * Name of the preferences file. LOGINKEY is set to "0" and EMAILKEY and PASSKEY to "" when the
     * user is sent back to login. The stored email and password are sent with every search
     * request.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static String LOGINKEY = "loginKey";
    public static String EMAILKEY = "emailKey";
    public static String PASSKEY = "passKey";
    /**
     * Current filter values. An empty string means that filter is not set. search and search1 send
     * them in the order master, strTime, symbol, trade.
     */
    String master = "", symbol = "", trade = "", strTime = "";
    /**
     * Page of search results, counted from 1. The search button resets it to 1, the scroll
     * listener raises it, and a failed search1 lowers it again.
     */
    int pageNumber = 1;
    ArrayList<String> timeZone;
    /**
     * Set to true by onScrolled before a page request and back to false by the reply. While true,
     * reaching the end of the list does not request another page.
     */
    boolean isLoading = false;

    /**
     * Binds the views and click handlers, then loads the filter options and page 1 when the device
     * is online.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE blocks screenshots of this screen and hides its content in the recent-apps
        // preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE, WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_recent);

        // These exact strings are matched in onActivityResult case 13 to choose the short label
        // shown in tvSelectTradeType.
        tradeType = new ArrayList<>();
        tradeType.add("Sell by Market");
        tradeType.add("Buy by Market");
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

        // When offline, only a snackbar is shown. Settings are not fetched, so names,
        // selectsymbols and timeZone stay null until the screen is opened again.
        if (CommonUtils.isOnline(RecentSignalActivity.this)) {
            list.clear();
            // Both calls are asynchronous, so the settings reply and the first page can arrive in
            // either order.
            getSetting();
            search(pageNumber + "");
        } else {
            CommonUtils.getSnackbar(parent, "No Network Available");
        }

    }

    /**
     * The request codes 10 to 13 match both the "code" extra and the cases in onActivityResult.
     * Any change must be kept the same in all three places.
     */
    @Override
    public void onClick(View v) {
        Intent intent;
        switch (v.getId()) {
            case R.id.btnBack:
                finish();
                break;
            case R.id.flSelectMaster:
                intent = new Intent(RecentSignalActivity.this, SearchWheelActivity.class);
                // If this row is tapped before getSetting succeeds, names is still null and the
                // picker gets a null extra. The same holds for timeZone and selectsymbols below.
                intent.putExtra("value", names);
                intent.putExtra("code", 10);
                startActivityForResult(intent, 10);
                break;
            case R.id.flSelectTime:
                intent = new Intent(RecentSignalActivity.this, SearchWheelActivity.class);
                intent.putExtra("value", timeZone);
                intent.putExtra("code", 11);
                startActivityForResult(intent, 11);
                break;
            case R.id.flSelectSymbol:
                intent = new Intent(RecentSignalActivity.this, SearchWheelActivity.class);
                intent.putExtra("value", selectsymbols);
                intent.putExtra("code", 12);
                startActivityForResult(intent, 12);
                break;
            case R.id.flSelectTradeType:
                intent = new Intent(RecentSignalActivity.this, SearchWheelActivity.class);
                intent.putExtra("value", tradeType);
                intent.putExtra("code", 13);
                startActivityForResult(intent, 13);
                break;
            // Starts a fresh search. The old rows and adapter are dropped. mLayoutManager1 is set
            // to null so onScrolled does nothing until page 1 installs a new manager, and so that
            // reply scrolls to position 0.
            case R.id.tvSearch:
                pageNumber = 1;
                tvAlert.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);
                list.clear();
                rvData.setAdapter(null);
                mLayoutManager1 = null;
                search(pageNumber + "");
                break;
        }
    }

    /**
     * Fetches the picker options. On success it replaces names, selectsymbols and time, and
     * rebuilds timeZone from the titles in time. On failure it shows the server's message in the
     * device language.
     */
    public void getSetting() {

        RestClient.get().getSearchSetting("YOUR_API_KEY", new Callback<SettingMain>() {
            @Override
            public void success(SettingMain settingMain, Response response) {
                Log.e("success", "" + settingMain.getNames());

                names = new ArrayList<>();
                selectsymbols = new ArrayList<>();
                time = new ArrayList<>();

                names.addAll(settingMain.getNames());
                selectsymbols.addAll(settingMain.getSelectsymbols());
                time.addAll(settingMain.getTime());
                // Rebuilt on each success, so a repeated call does not add duplicate titles.
                timeZone = new ArrayList<>();

                for (int idx = 0; idx < time.size(); idx++) {
                    timeZone.add(time.get(idx).getTitle());
                }
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    // A failure with no HTTP response, or with a body that is not a
                    // TypedByteArray, throws here. Control then goes to the catch block, which
                    // shows a fixed text.
                    String jsonString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                    Type type = new TypeToken<LoginModel>() {
                    }.getType();
                    Gson gson = new Gson();
                    LoginModel response = gson.fromJson(jsonString, type);
                    // Matches the full locale string exactly. zh_CN uses message1, es_ES uses
                    // message2, and any other locale, for example zh_TW or es_MX, uses message.
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, response.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, response.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, response.getMessage());
                    }
                } catch (Exception e) {
                    CommonUtils.getSnackbar(parent, "No Network Available");
                }
            }
        });
    }

    /**
     * Requests one page of results for the current filters and the stored credentials, with a
     * blocking progress dialog. The reply is appended to list, and the RecyclerView is rebuilt at
     * the previous scroll position.
     */
    public void search(String pagenumber) {
        final ProgressDialog progress = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);

        // Assigned here before any dialog button or getLogout reads it.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        RestClient.get().search("", "YOUR_API_KEY",
                sharedpreferences.getString(EMAILKEY, ""),
                sharedpreferences.getString(PASSKEY, ""), master, strTime, symbol, trade, pagenumber, new Callback<MainDataModel>() {
                    @Override
                    public void success(MainDataModel mainDataModel, Response response) {
                        Log.e("jsonPrimitive", "" + mainDataModel);
                        // Cleared on every reply, so the scroll listener may request the next page
                        // again.
                        isLoading = false;
                        int currentPosition = 0;
                        // The server returns error as the string "true" or "false". On "true" the
                        // list is hidden and tvAlert is shown. The dialog's OK wipes the stored
                        // login and replaces this screen with LoginActivity. Execution then goes
                        // on to append whatever data the reply carries.
                        if (mainDataModel.getError().equals("true")) {
                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                            String message;
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                message = mainDataModel.getMessage1();
                            } else if (Locale.getDefault().toString().equals("es_ES")) {
                                message = mainDataModel.getMessage2();
                            } else {
                                message = mainDataModel.getMessage();
                            }
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(RecentSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(RecentSignalActivity.this);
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
                                            Intent intent = new Intent(RecentSignalActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }

                        // Appends the new page's rows, so list grows by one page per reply.
                        list.addAll(mainDataModel.getData());
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                // Chooses the base URL for each image. A name containing
                                // "left-blank-logo-628" gets VIDEO_IMAGE_URL, and any other name
                                // gets IMAGE_URL. For example, "a.png" becomes IMAGE_URL followed
                                // by "a.png". The loop walks the whole list, including rows from
                                // earlier pages.
                                String uploadImage = list.get(i).getUploadimage().contains("left-blank-logo-628") ? Constants.VIDEO_IMAGE_URL : Constants.IMAGE_URL;
                                al.add(new Data(uploadImage + list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                            }
                        }

                        // Reads the last visible row from the old manager before replacing it,
                        // then scrolls back to that row. If row 9 was last visible when page 2
                        // arrives, the rebuilt list is brought to row 9 instead of the top.
                        if (mLayoutManager1 != null) {
                            currentPosition = mLayoutManager1.findLastVisibleItemPosition();
                        }
                        mLayoutManager1 = new LinearLayoutManager(RecentSignalActivity.this);
                        rvData.setLayoutManager(mLayoutManager1);
                        SearchAdapter adapter = new SearchAdapter(RecentSignalActivity.this, list);
                        rvData.setAdapter(adapter);
                        rvData.scrollToPosition(currentPosition);
                        rvData.addOnScrollListener(recyclerViewOnScrollListener);
                        progress.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // Dismissed before the message is parsed, so the dialog closes even when
                        // parsing throws.
                        progress.dismiss();
                        try {
                            String jsonString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                            Type type = new TypeToken<ErrorMain>() {
                            }.getType();
                            Gson gson = new Gson();
                            LoginModel response = gson.fromJson(jsonString, type);
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                CommonUtils.getSnackbar(parent, response.getMessage1());
                            } else if (Locale.getDefault().toString().equals("es_ES")) {
                                CommonUtils.getSnackbar(parent, response.getMessage2());
                            } else {
                                CommonUtils.getSnackbar(parent, response.getMessage());
                            }
                        } catch (Exception e) {
                            // Shown when the error body cannot be read or parsed.
                            CommonUtils.getSnackbar(parent, "Not a valid user provided.");
                        }
                    }
                });
    }

    /**
     * Same request and reply handling as search, but without a progress dialog. The scroll
     * listener calls it for later pages.
     */
    public void search1(String pagenumber) {

        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        RestClient.get().search("", "YOUR_API_KEY",
                sharedpreferences.getString(EMAILKEY, ""),
                sharedpreferences.getString(PASSKEY, ""), master, strTime, symbol, trade, pagenumber, new Callback<MainDataModel>() {
                    @Override
                    public void success(MainDataModel mainDataModel, Response response) {
                        Log.e("jsonPrimitive", "" + mainDataModel);
                        int currentPosition = 0;
                        // isLoading stays true when message1 reads "No Data Available". Once the
                        // server reports no more rows, reaching the end of the list does not
                        // request further pages.
                        if (!mainDataModel.getMessage1().equals("No Data Available")) {
                            isLoading = false;
                        }
                        if (mainDataModel.getError().equals("true")) {
                            tvAlert.setVisibility(View.VISIBLE);
                            rvData.setVisibility(View.GONE);
                            String message;
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                message = mainDataModel.getMessage1();
                            } else if (Locale.getDefault().toString().equals("es_ES")) {
                                message = mainDataModel.getMessage2();
                            } else {
                                message = mainDataModel.getMessage();
                            }
                            AlertDialog.Builder builder;
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                builder = new AlertDialog.Builder(RecentSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                            } else {
                                builder = new AlertDialog.Builder(RecentSignalActivity.this);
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
                                            Intent intent = new Intent(RecentSignalActivity.this, LoginActivity.class);
                                            startActivity(intent);
                                            finish();
                                        }
                                    })
                                    .setIcon(android.R.drawable.ic_dialog_alert)
                                    .show();
                        }

                        list.addAll(mainDataModel.getData());
                        if (list.size() != 0) {
                            for (int i = 0; i < list.size(); i++) {
                                String uploadImage = list.get(i).getUploadimage().contains("left-blank-logo-628") ? Constants.VIDEO_IMAGE_URL : Constants.IMAGE_URL;
                                al.add(new Data(uploadImage + list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                            }
                        }

                        if (mLayoutManager1 != null) {
                            currentPosition = mLayoutManager1.findLastVisibleItemPosition();
                        }
                        mLayoutManager1 = new LinearLayoutManager(RecentSignalActivity.this);
                        rvData.setLayoutManager(mLayoutManager1);
                        SearchAdapter adapter = new SearchAdapter(RecentSignalActivity.this, list);
                        rvData.setAdapter(adapter);
                        rvData.scrollToPosition(currentPosition);
                        rvData.addOnScrollListener(recyclerViewOnScrollListener);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // the page failed: let the next scroll ask for it again
                        isLoading = false;
                        // Undoes the increment made in onScrolled, so the retry asks for the same
                        // page. If page 3 fails, pageNumber returns to 2 and the next scroll to
                        // the end requests 3 again.
                        pageNumber--;
                        try {
                            String jsonString = new String(((TypedByteArray) error.getResponse().getBody()).getBytes());
                            Type type = new TypeToken<ErrorMain>() {
                            }.getType();
                            Gson gson = new Gson();
                            LoginModel response = gson.fromJson(jsonString, type);
                            if (Locale.getDefault().toString().equals("zh_CN")) {
                                CommonUtils.getSnackbar(parent, response.getMessage1());
                            } else if (Locale.getDefault().toString().equals("es_ES")) {
                                CommonUtils.getSnackbar(parent, response.getMessage2());
                            } else {
                                CommonUtils.getSnackbar(parent, response.getMessage());
                            }
                        } catch (Exception e) {
                            CommonUtils.getSnackbar(parent, "No Network Available");
                        }
                    }
                });
    }

    /**
     * Parses a raw JSON reply. If error is "false", it reads the data array and checks each row's
     * fields. If error is anything else and the message is "Subscription Is Due.", it opens
     * errorAlert in the device language. It then rebuilds the RecyclerView from list, whose
     * contents this method does not change. A null string only shows a snackbar.
     */
    public void dataParsing(String jsonString) {
        int currentPosition = 0;
        if (jsonString != null) {
            try {
                JSONObject Jobject = new JSONObject(jsonString);

                // A missing "error" or "data" key throws a JSONException. The outer catch prints
                // it, and the adapter rebuild below still runs.
                String error = Jobject.getString("error");
                if (error.equals("false")) {
                    JSONArray Jarray = Jobject.getJSONArray("data");
                    if (Jarray != null) {
                        // An empty array on page 1 shows tvAlert in place of the list. On a later
                        // page, the rows already shown stay visible.
                        if (Jarray.length() == 0) {
                            if (pageNumber == 1) {
                                tvAlert.setVisibility(View.VISIBLE);
                                rvData.setVisibility(View.GONE);
                            }
                        } else {
                            // Fields are only read to check them; a missing field is logged
                            for (int i = 0; i < Jarray.length(); i++) {
                                JSONObject Jdata = Jarray.getJSONObject(i);
                                try {
                                    Jdata.getString("_id");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    // The return value of splitString is not kept. Only an
                                    // exception from it or from getString is logged.
                                    CommonUtils.splitString(Jdata.getString("userimage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("name");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("link");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("email");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    CommonUtils.splitString(Jdata.getString("videoUpload"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("selectsymbol");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("comments");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("comments2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("comments3");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("profit3");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("profit2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("profit1");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("stoploss");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("price");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("buy");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("storyID");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("ac");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("myemail");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("__v");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    CommonUtils.splitString(Jdata.getString("uploadimage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    CommonUtils.splitString(Jdata.getString("profileImage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("time");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("timeFrame");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("limit");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("tradeSize");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("aboutMe");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("tradeValue");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }

                                try {
                                    Jdata.getString("tradePercent");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    Jdata.getString("price2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                            }
                        }
                    }
                } else {
                    // Any other error message is ignored here, with no dialog.
                    String message = Jobject.getString("message");
                    if (message.equals("Subscription Is Due.")) {
                        if (Locale.getDefault().toString().equals("zh_CN")) {
                            errorAlert(Jobject.getString("message1"));
                        } else if (Locale.getDefault().toString().equals("es_ES")) {
                            errorAlert(Jobject.getString("message2"));
                        } else {
                            errorAlert(Jobject.getString("message"));
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Uses the same base URL choice as search, based on the "left-blank-logo-628" marker
            // in the image name.
            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    String uploadImage = list.get(i).getUploadimage().contains("left-blank-logo-628") ? Constants.VIDEO_IMAGE_URL : Constants.IMAGE_URL;
                    al.add(new Data(uploadImage + list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                }
            }

            // Keeps the scroll position across the rebuild in the same way as search.
            if (mLayoutManager1 != null) {
                currentPosition = mLayoutManager1.findLastVisibleItemPosition();
            }

            mLayoutManager1 = new LinearLayoutManager(RecentSignalActivity.this);
            rvData.setLayoutManager(mLayoutManager1);
            SearchAdapter adapter = new SearchAdapter(RecentSignalActivity.this, list);
            rvData.setAdapter(adapter);
            rvData.scrollToPosition(currentPosition);
            rvData.addOnScrollListener(recyclerViewOnScrollListener);
        } else {
            CommonUtils.getSnackbar(parent, "Unable to connect");
        }

    }

    /**
     * Sends the logout request with the email, password, the stored "token" (default "0") and the
     * platform string "Android". sharedpreferences must already be assigned, which errorAlert does
     * before calling this method.
     */
    void getLogout(String email, String pass) {
        final ProgressDialog progress = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        RestClient.get().logout("YOUR_API_KEY", email, pass, sharedpreferences.getString("token", "0"), "Android", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {

                Log.e("jsonPrimitive", "" + jsonObject);
                String jsonString = jsonObject.toString();
                Log.i("jsonInString", jsonString);
                Type type = new TypeToken<LoginModel>() {
                }.getType();
                Gson gson = new Gson();
                LoginModel response1 = gson.fromJson(jsonString, type);
                // Any Throwable in this block is swallowed. The remaining steps of the block are
                // skipped, but the progress dialog below is still dismissed.
                try {
                    CommonUtils.getSnackbar(parent, response1.getMessage());
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    // Same reset as the error dialog in search: login flag "0", credentials
                    // emptied. commit writes them synchronously before LoginActivity starts.
                    editor.putString(LOGINKEY, "0");
                    editor.putString(EMAILKEY, "");
                    editor.putString(PASSKEY, "");
                    editor.commit();
                    Intent intent = new Intent(RecentSignalActivity.this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } catch (Throwable t) {
                }

                progress.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                // On failure the stored login is kept, and only Retrofit's error text is shown.
                CommonUtils.getSnackbar(parent, error.getMessage());
                progress.dismiss();
            }
        });
    }

    /**
     * Shows a message with an OK button. The button logs the user out on the server using the
     * stored credentials.
     */
    public void errorAlert(String message) {
        new AlertDialog.Builder(RecentSignalActivity.this)
                .setTitle(getResources().getString(R.string.Message))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Loaded here because getLogout reads the token from this field.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

                        getLogout(sharedpreferences.getString(EMAILKEY, ""), sharedpreferences.getString(PASSKEY, ""));
                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }

    /**
     * Loads the next page when the user reaches the last row. Each reply adds this same listener
     * object again.
     */
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView rv, int newState) {
            super.onScrollStateChanged(rv, newState);
        }

        @Override
        public void onScrolled(RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            if (mLayoutManager1 == null) return; // a new search is under way
            // The next page is requested when the last completely visible row is the last index of
            // list. For example, with 20 rows it triggers when row 19 is fully shown. With no
            // rows, both values are -1 (RecyclerView.NO_POSITION), so the check also passes.
            int lastvisibleitemposition = mLayoutManager1.findLastCompletelyVisibleItemPosition();
            if (lastvisibleitemposition == list.size() - 1) {
                if (isLoading == false) {
                    // isLoading is set before the asynchronous call, so further scroll events
                    // before the reply do not request the same page again.
                    pageNumber++;
                    isLoading = true;
                    search1(pageNumber + "");
                }
            }
        }
    };


    /**
     * Each picker returns an Intent with a boolean "done" and a String "value". When done is
     * false, the matching filter goes back to "" and its label to the default text.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 10:
                if (data.getExtras().getBoolean("done")) {
                    master = data.getExtras().getString("value");
                    tvSelectMaster.setText(master);
                } else {
                    master = "";
                    tvSelectMaster.setText(R.string.selectmaster);
                }
                break;

            case 11:
                if (data.getExtras().getBoolean("done")) {
                    strTime = data.getExtras().getString("value");
                    // The label shows the picked text as it is. Only strTime, which is sent to the
                    // server, is turned into a day count below.
                    tvSelectTime.setText(strTime);

                    // Turns a title into days. For "day(s) ago" the number before the first space
                    // is kept. "3 weeks ago" becomes "3" and then 3 * 7 = 21. "2 months ago"
                    // becomes 2 * 30 = 60. Because "days ago" does not contain "day ago", each
                    // form needs its own branch. After one branch, strTime is bare digits, so
                    // later checks fail. Titles matching none are sent unchanged.
                    if (strTime.toLowerCase().contains("day ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                    } else if (strTime.toLowerCase().contains("days ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                    }

                    if (strTime.toLowerCase().contains("week ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        // The text before the first space must be an integer, or parseInt throws
                        // NumberFormatException.
                        int weekToDays = Integer.parseInt(strTime) * 7;
                        strTime = weekToDays + "";
                    } else if (strTime.toLowerCase().contains("weeks ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        int weekToDays = Integer.parseInt(strTime) * 7;
                        strTime = weekToDays + "";
                    }
                    if (strTime.toLowerCase().contains("month ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        int monthtoDays = Integer.parseInt(strTime) * 30;
                        strTime = monthtoDays + "";
                    } else if (strTime.toLowerCase().contains("months ago")) {
                        strTime = strTime.substring(0, strTime.indexOf(" "));
                        int monthtoDays = Integer.parseInt(strTime) * 30;
                        strTime = monthtoDays + "";
                    }
                } else {
                    strTime = "";
                    tvSelectTime.setText(R.string.selecttime);
                }
                break;
            case 12:
                if (data.getExtras().getBoolean("done")) {
                    symbol = data.getExtras().getString("value");
                    tvSelectSymbol.setText(symbol);
                } else {
                    symbol = "";
                    tvSelectSymbol.setText(R.string.selectsymbol);
                }
                break;
            case 13:
                if (data.getExtras().getBoolean("done")) {
                    trade = data.getExtras().getString("value");
                    // Only the label is shortened, for example "Buy Limit" to "BL". trade keeps
                    // the full text for the request. Close, Update, Delete and Results are shown
                    // unchanged.
                    if (trade.equals("Sell by Market")) {
                        tvSelectTradeType.setText("SBM");
                    } else if (trade.equals("Buy by Market")) {
                        tvSelectTradeType.setText("BBM");
                    } else if (trade.equals("Buy Limit")) {
                        tvSelectTradeType.setText("BL");
                    } else if (trade.equals("Sell Limit")) {
                        tvSelectTradeType.setText("SL");
                    } else if (trade.equals("Buy Stop")) {
                        tvSelectTradeType.setText("BS");
                    } else if (trade.equals("Sell Stop")) {
                        tvSelectTradeType.setText("SS");
                    } else {
                        tvSelectTradeType.setText(trade);
                    }
                } else {
                    trade = "";
                    tvSelectTradeType.setText(R.string.selecttradetype);
                }
                break;
        }
    }
}

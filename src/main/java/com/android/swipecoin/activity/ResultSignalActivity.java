/*
 * Shows a paged list of result signals that the user filters by master, time, symbol and trade
 * type. onCreate starts two concurrent requests: getSetting, which fills the filter option lists,
 * and search, which loads page 1. Tapping a filter opens SearchWheelActivity with one option list,
 * and onActivityResult stores the choice in the master, strTime, symbol or trade field, which the
 * next search request sends. Scrolling to the last fully visible row calls search1 for the next
 * page, with isLoading keeping one page request in flight at a time. Each successful response
 * appends to the shared list and builds a new adapter, keeping the scroll position. An error
 * response shows an alert whose OK button clears the stored credentials and opens LoginActivity.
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

public class ResultSignalActivity extends AppCompatActivity implements View.OnClickListener{


    TextView tvSelectTime,tvSelectMaster,tvSelectSymbol,tvSelectTradeType,tvSearch,tvAlert;
    RecyclerView rvData;
    FrameLayout flSelectMaster,flSelectTime,flSelectSymbol,flSelectTradeType;
    Button btnBack;
    /**
     * names, selectsymbols and timeZone stay null until getSetting succeeds. tradeType is built in
     * onCreate and holds the single option "Results".
     */
    ArrayList<String> names,selectsymbols,timeZone,tradeType;
    ArrayList<Time> time;
    LinearLayout parent;
    /**
     * Collects Datum rows across every loaded page; each new SearchAdapter is built over this same
     * list, and a new search clears it.
     */
    List<Datum> list = new ArrayList<>();
    /**
     * Grows in each successful response by one Data entry per row then in list, pairing the full
     * image URL with the name and time.
     */
    private ArrayList<Data> al = new ArrayList<>();
    /**
     * The four filter strings are sent as they are with every search and search1 request; an empty
     * string means no value is chosen for that filter.
     */
    String master="";
    String symbol="";
    String trade="";
    String strTime="";
    // Shared preferences file name
    public static final String MyPREFERENCES = "MyPrefs" ;
    /**
     * Keys into the MyPrefs file for the stored email and password, which are sent with every
     * search. LOGINKEY is set to "0" and the other two are emptied on logout.
     */
    public static String EMAILKEY="emailKey";
    public static String PASSKEY="passKey";
    public static String LOGINKEY="loginKey";
    /**
     * Set to null by a new search so the next success restores to position 0, and so the scroll
     * listener ignores scroll events until a new manager is attached.
     */
    LinearLayoutManager mLayoutManager1;
    /**
     * Page number of the most recent request, starting at 1. The scroll listener raises it before
     * search1, and a failed search1 lowers it again.
     */
    int pageNumber=1;
    SharedPreferences sharedpreferences;
    /**
     * True while a next-page request is in flight, so the scroll listener does not send a second
     * one for the same page.
     */
    boolean isLoading=false;


    /**
     * Builds the screen, preselects the "Results" trade type, wires the click handlers and, when
     * online, loads the filter options and page 1.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and shows it blank in the recent
        // apps view.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_search);
        tradeType=new ArrayList<>();
        tradeType.add("Results");

        flSelectMaster=findViewById(R.id.flSelectMaster);
        flSelectTime=findViewById(R.id.flSelectTime);
        flSelectSymbol=findViewById(R.id.flSelectSymbol);
        flSelectTradeType=findViewById(R.id.flSelectTradeType);

        tvSelectMaster=findViewById(R.id.tvSelectMaster);
        tvSelectTime=findViewById(R.id.tvSelectTime);
        tvSelectSymbol=findViewById(R.id.tvSelectSymbol);
        tvSelectTradeType=findViewById(R.id.tvSelectTradeType);
        // The label and the trade field are preset together, so the first search already filters
        // on "Results" without the user choosing it.
        tvSelectTradeType.setText("Results");
        trade="Results";
        tvAlert=findViewById(R.id.tvAlert);
        parent=findViewById(R.id.parent);


        btnBack=findViewById(R.id.btnBack);
        tvSearch=findViewById(R.id.tvSearch);

        rvData=findViewById(R.id.rvData);

        flSelectMaster.setOnClickListener(this);
        flSelectTime.setOnClickListener(this);
        flSelectSymbol.setOnClickListener(this);

        btnBack.setOnClickListener(this);
        tvSearch.setOnClickListener(this);

        // When offline, only a snackbar is shown and no request is made. A later tap on tvSearch
        // is then the only way to load data.
        if(CommonUtils.isOnline(this))
        {
            list.clear();
            // getSetting and search run concurrently and neither waits for the other. Until
            // getSetting succeeds, the filter lists passed to the wheel activity are still null.
            getSetting();
            search(pageNumber+"");
        }
        else
        {
            CommonUtils.getSnackbar(parent,"No Network Available");
        }

    }

    /**
     * The back button finishes the activity. Each filter frame opens SearchWheelActivity with its
     * option list under "value" and a request code that onActivityResult switches on. tvSearch
     * starts a new search from page 1.
     */
    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            case R.id.flSelectMaster:
                // The request code is sent both as the "code" extra and as the result request
                // code, so SearchWheelActivity and onActivityResult see the same number.
                intent=new Intent(this,SearchWheelActivity.class);
                intent.putExtra("value",names);
                intent.putExtra("code",10);
                startActivityForResult(intent,10);
                break;
            case R.id.flSelectTime:
                intent=new Intent(this,SearchWheelActivity.class);
                intent.putExtra("value",timeZone);
                intent.putExtra("code",11);
                startActivityForResult(intent,11);
                break;
            case R.id.flSelectSymbol:
                intent=new Intent(this,SearchWheelActivity.class);
                intent.putExtra("value",selectsymbols);
                intent.putExtra("code",12);
                startActivityForResult(intent,12);
                break;
            case R.id.flSelectTradeType:
                intent=new Intent(this,SearchWheelActivity.class);
                intent.putExtra("value",tradeType);
                intent.putExtra("code",13);
                startActivityForResult(intent,13);
                break;
            case R.id.tvSearch:
                // Resets paging for a new query. Clearing list and detaching the adapter empties
                // the view. Nulling mLayoutManager1 makes the next success restore to position 0,
                // and it makes the scroll listener ignore events until that success attaches a new
                // manager.
                pageNumber=1;
                // Undoes the hidden-list state that an earlier error alert or an empty first page
                // may have left behind.
                tvAlert.setVisibility(View.GONE);
                rvData.setVisibility(View.VISIBLE);
                list.clear();
                rvData.setAdapter(null);
                mLayoutManager1=null;
                search(pageNumber+"");
                break;
        }
    }

    /**
     * Fetches the option lists for the master, symbol and time wheels. Until this succeeds, those
     * lists are null.
     */
    public void getSetting()
    {


        RestClient.get().getSearchSetting("YOUR_API_KEY", new Callback<SettingMain>() {
            @Override
            public void success(SettingMain settingMain, Response response) {
                // Builds each list new on success, so a repeated call replaces the options rather
                // than adding to them.
                Log.e("success",""+settingMain.getNames());
                names=new ArrayList<>();
                selectsymbols=new ArrayList<>();
                time=new ArrayList<>();
                names.addAll(settingMain.getNames());
                selectsymbols.addAll(settingMain.getSelectsymbols());
                time.addAll(settingMain.getTime());
                timeZone=new ArrayList<>();
                // timeZone holds the titles of the Time entries in the same order as time, so
                // index i in the wheel matches time.get(i).
                for(int i=0;i<time.size();i++)
                {
                    timeZone.add(time.get(i).getTitle());
                }
            }

            @Override
            public void failure(RetrofitError error)
            {
                // Reads the error body as a LoginModel and picks the message by locale: zh_CN uses
                // message1, es_ES uses message2, and any other locale uses message.
                try {
                    Type listType = new TypeToken<LoginModel>() {
                    }.getType();
                    LoginModel model = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, model.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, model.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, model.getMessage());
                    }
                }   catch (Exception e)
                {
                    // Reached when no response body can be read, for example when the request
                    // never reached the server, or when the body fails to parse.
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
            }
        });
    }

    /**
     * Each request code updates one filter. When the returned "done" extra is true, the chosen
     * "value" is stored and shown. Otherwise the filter is cleared to "" and its label is reset to
     * the prompt string.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode)
        {
            case 10:
                if(data.getExtras().getBoolean("done"))
                {
                    master=data.getExtras().getString("value");
                    tvSelectMaster.setText(master);
                }
                else
                {
                    master="";
                    tvSelectMaster.setText(R.string.selectmaster);
                }
                break;
            case 11:
                if(data.getExtras().getBoolean("done"))
                {
                    strTime=data.getExtras().getString("value");
                    tvSelectTime.setText(strTime);

                    // Converts the time label into a number of days, while the label keeps the
                    // full text. For example, "3 days ago" becomes "3", "2 weeks ago" becomes "14"
                    // and "1 month ago" becomes "30". The first word must parse as an integer for
                    // the week and month cases, or parseInt throws NumberFormatException.
                    if(strTime.toLowerCase().contains("day ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                    }
                    else if(strTime.toLowerCase().contains("days ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                    }

                    // After a day match strTime is only a number, so the week and month checks
                    // below cannot match it again. A title with none of these phrases is sent
                    // unchanged.
                    if(strTime.toLowerCase().contains("week ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                        strTime=(Integer.parseInt(strTime)*7)+"";
                    }
                    else  if(strTime.toLowerCase().contains("weeks ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                        strTime=(Integer.parseInt(strTime)*7)+"";
                    }

                    if(strTime.toLowerCase().contains("month ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                        strTime=(Integer.parseInt(strTime)*30)+"";
                    }
                    else if(strTime.toLowerCase().contains("months ago"))
                    {
                        strTime=strTime.substring(0,strTime.indexOf(" "));
                        strTime=(Integer.parseInt(strTime)*30)+"";
                    }


                }
                else
                {
                    strTime="";
                    tvSelectTime.setText(R.string.selecttime);
                }
                break;
            case 12:
                if(data.getExtras().getBoolean("done"))
                {
                    symbol=data.getExtras().getString("value");
                    tvSelectSymbol.setText(symbol);
                }
                else
                {
                    symbol="";
                    tvSelectSymbol.setText(R.string.selectsymbol);
                }
                break;
            case 13:
                // Only the label is abbreviated, for example "Buy Limit" shows as "BL". The trade
                // field keeps the full text, which is what search sends.
                if(data.getExtras().getBoolean("done"))
                {
                    trade=data.getExtras().getString("value");
                    if(trade.equals("Sell by Market"))
                    {
                        tvSelectTradeType.setText("SBM");
                    }
                    else if(trade.equals("Buy by Market"))
                    {
                        tvSelectTradeType.setText("BBM");
                    }
                    else if(trade.equals("Buy Limit"))
                    {
                        tvSelectTradeType.setText("BL");
                    }
                    else if(trade.equals("Sell Limit"))
                    {
                        tvSelectTradeType.setText("SL");
                    }
                    else if(trade.equals("Buy Stop"))
                    {
                        tvSelectTradeType.setText("BS");
                    }
                    else if(trade.equals("Sell Limit"))
                    {
                        tvSelectTradeType.setText("SL");
                    }
                    else
                    {
                        tvSelectTradeType.setText(trade);
                    }

                }
                else
                {
                    trade="";
                    tvSelectTradeType.setText(R.string.selecttradetype);
                }
                break;
        }
    }

    /**
     * Runs the first page of a query behind a progress dialog. It sends the stored credentials,
     * the four filters and the page. On success it appends the rows and rebuilds the adapter. On
     * failure it shows a localized snackbar.
     */
    public void search(final String page)
    {
        final ProgressDialog progress=CommonUtils.setProgress(this.getResources().getString(R.string.dialog_alert),this);
        // Assigns the sharedpreferences field that the alert handler, getLogout and the other
        // request methods then use.
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        RestClient.get().search("","YOUR_API_KEY",sharedpreferences.getString(EMAILKEY,""),sharedpreferences.getString(PASSKEY,""),master,strTime,symbol,trade,page,new Callback<MainDataModel>() {
            @Override
            public void success(MainDataModel mainDataModel, Response response) {
                Log.e("jsonPrimitive",""+mainDataModel);
                // Cleared on any success, so a later scroll can request the next page.
                isLoading=false;
                // The server flags an error with the string "true". The list is hidden and a
                // localized alert is shown. Its OK button clears the stored login and moves to
                // LoginActivity, and the data handling below still runs.
                if(mainDataModel.getError().equals("true"))
                {
                    tvAlert.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                    String msg="";
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        msg=mainDataModel.getMessage1();
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")) {
                        msg=mainDataModel.getMessage2();
                    }
                    else {
                        msg=mainDataModel.getMessage();
                    }
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(ResultSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(ResultSignalActivity.this);
                    }
                    builder.setTitle(ResultSignalActivity.this.getResources().getString(R.string.alert))
                            .setMessage(msg)
                            .setPositiveButton(ResultSignalActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    // Empties the stored email and password and sets LOGINKEY to
                                    // "0" before leaving for LoginActivity. commit writes
                                    // synchronously, so the change is stored before the activity
                                    // finishes.
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(LOGINKEY,"0");
                                    editor.putString(EMAILKEY,"");
                                    editor.putString(PASSKEY,"");
                                    editor.commit();
                                    Intent intent=new Intent(ResultSignalActivity.this,LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // The loop below walks all of list, earlier pages included, and adds one Data
                // entry per row to al.
                list.addAll(mainDataModel.getData());
                if (list.size() != 0)
                {
                    for (int i=0; i<list.size();i++)
                    {
                        String imageUrl;
                        // An uploadimage containing "left-blank-logo-628" gets the VIDEO_IMAGE_URL
                        // prefix, and any other gets IMAGE_URL. The prefix is joined directly to
                        // the stored path.
                        if(list.get(i).getUploadimage().contains("left-blank-logo-628"))
                        {
                            imageUrl= Constants.VIDEO_IMAGE_URL;
                        }
                        else
                        {
                            imageUrl= Constants.IMAGE_URL;
                        }
                        al.add(new Data(imageUrl+list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                    }
                }
                // Reads the last visible row from the old manager before replacing it. For
                // example, if row 9 was last visible, the new adapter is scrolled to 9, so an
                // added page does not jump the list back to the top.
                int lastVisiblePosition=0;
                if(mLayoutManager1!=null)
                {
                    lastVisiblePosition=mLayoutManager1.findLastVisibleItemPosition();
                }

                mLayoutManager1=new LinearLayoutManager(ResultSignalActivity.this);
                rvData.setLayoutManager( mLayoutManager1);
                // A new adapter and layout manager are built on every response rather than
                // notifying the existing adapter, which is why the saved position is restored
                // afterwards.
                final SearchAdapter adapter = new SearchAdapter(ResultSignalActivity.this,list);
                rvData.setAdapter(adapter);
                rvData.scrollToPosition(lastVisiblePosition);
                rvData.addOnScrollListener(recyclerViewOnScrollListener);
                progress.dismiss();
            }

            @Override
            public void failure(RetrofitError error)
            {
                // The progress dialog is dismissed first, so it closes even when parsing the error
                // body throws.
                progress.dismiss();
                try {
                    Type listType = new TypeToken<ErrorMain>() {}.getType();
                    LoginModel model=new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()),listType);
                    if(Locale.getDefault().toString().equals("zh_CN"))
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage1());
                    }
                    else if(Locale.getDefault().toString().equals("es_ES"))
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage2());
                    }
                    else
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage());
                    }
                }
                catch (Exception e)
                {
                    // The fallback text when the error body cannot be read or parsed differs from
                    // the one used by getSetting and search1.
                    CommonUtils.getSnackbar(parent,"Not a valid user provided.");
                }
            }
        });
    }

    /**
     * Loads later pages for the scroll listener with the same filters, without a progress dialog.
     * Unlike search, it leaves isLoading set once the server reports no more data, and on failure
     * it rolls pageNumber back.
     */
    public void search1(final String page)
    {
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        RestClient.get().search("","YOUR_API_KEY",sharedpreferences.getString(EMAILKEY,""),sharedpreferences.getString(PASSKEY,""),master,strTime,symbol,trade,page,new Callback<MainDataModel>() {
            @Override
            public void success(MainDataModel mainDataModel, Response response) {
                Log.e("jsonPrimitive",""+mainDataModel);
                // Paging stays locked once the server reports no more data
                if(!mainDataModel.getMessage1().equals("No Data Available"))
                {
                    isLoading=false;
                }

                // Same error handling as in search: a localized alert whose OK button logs out
                // locally.
                if(mainDataModel.getError().equals("true"))
                {
                    tvAlert.setVisibility(View.VISIBLE);
                    rvData.setVisibility(View.GONE);
                    String msg="";
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        msg=mainDataModel.getMessage1();
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")) {
                        msg=mainDataModel.getMessage2();
                    }
                    else {
                        msg=mainDataModel.getMessage();
                    }
                    AlertDialog.Builder builder;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        builder = new AlertDialog.Builder(ResultSignalActivity.this, android.R.style.Theme_Material_Dialog_Alert);
                    } else {
                        builder = new AlertDialog.Builder(ResultSignalActivity.this);
                    }
                    builder.setTitle(ResultSignalActivity.this.getResources().getString(R.string.alert))
                            .setMessage(msg)
                            .setPositiveButton(ResultSignalActivity.this.getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    SharedPreferences.Editor editor = sharedpreferences.edit();
                                    editor.putString(LOGINKEY,"0");
                                    editor.putString(EMAILKEY,"");
                                    editor.putString(PASSKEY,"");
                                    editor.commit();
                                    Intent intent=new Intent(ResultSignalActivity.this,LoginActivity.class);
                                    startActivity(intent);
                                    finish();
                                }
                            })
                            .setIcon(android.R.drawable.ic_dialog_alert)
                            .show();
                }
                // Appends this page to the rows already shown, then rebuilds the Data entries and
                // the adapter exactly as search does.
                list.addAll(mainDataModel.getData());
                if (list.size() != 0)
                {
                    for (int i=0; i<list.size();i++)
                    {
                        String imageUrl;
                        if(list.get(i).getUploadimage().contains("left-blank-logo-628"))
                        {
                            imageUrl= Constants.VIDEO_IMAGE_URL;
                        }
                        else
                        {
                            imageUrl= Constants.IMAGE_URL;
                        }
                        al.add(new Data(imageUrl+list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                    }
                }

                // Keeps the reader's place: the last visible row of the old manager is where the
                // new adapter is scrolled to after the page is added.
                int lastVisiblePosition=0;
                if(mLayoutManager1!=null)
                {
                    lastVisiblePosition=mLayoutManager1.findLastVisibleItemPosition();
                }

                mLayoutManager1=new LinearLayoutManager(ResultSignalActivity.this);
                rvData.setLayoutManager( mLayoutManager1);
                final SearchAdapter adapter = new SearchAdapter(ResultSignalActivity.this,list);
                rvData.setAdapter(adapter);
                rvData.scrollToPosition(lastVisiblePosition);
                rvData.addOnScrollListener(recyclerViewOnScrollListener);
            }

            @Override
            public void failure(RetrofitError error)
            {
                // the page failed: let the next scroll ask for it again
                isLoading=false;
                // For example, if page 3 fails, pageNumber goes back to 2, and the next scroll to
                // the end raises it to 3 and requests that page again.
                pageNumber--;
                try {
                    Type listType = new TypeToken<ErrorMain>() {}.getType();
                    LoginModel model=new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()),listType);
                    if(Locale.getDefault().toString().equals("zh_CN"))
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage1());
                    }
                    else if(Locale.getDefault().toString().equals("es_ES"))
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage2());
                    }
                    else
                    {
                        CommonUtils.getSnackbar(parent, model.getMessage());
                    }
                }
                catch (Exception e)
                {
                    // The fallback snackbar for a failure whose body cannot be read or parsed as
                    // an error model.
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
            }
        });
    }

    // Loads the next page once the last item is fully visible
    private RecyclerView.OnScrollListener recyclerViewOnScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        // Fires on every scroll. It asks for the next page only when the last fully visible row is
        // the final item of list. For example, with 20 rows, row 19 must be completely on screen.
        // isLoading blocks repeat calls until search1 answers.
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            if (mLayoutManager1 == null) return; // a new search is under way
            if (mLayoutManager1.findLastCompletelyVisibleItemPosition() == list.size() - 1) {
                if(!isLoading)
                {
                    pageNumber++;
                    isLoading=true;
                    search1(pageNumber+"");
                }
            }
        }
    };

    /**
     * Parses a raw JSON response string. A null string shows "Unable to connect". Otherwise,
     * "error" equal to "false" walks the "data" array. Any other value shows an alert only when
     * the message is "Subscription Is Due.". In both non-null cases the adapter is rebuilt from
     * list afterwards.
     */
    public void dataParsing(String jsonArrayObject) {
        if (jsonArrayObject != null) {
            try {
                JSONObject jsonObject = new JSONObject(jsonArrayObject);
                if (jsonObject.getString("error").equals("false")) {
                    JSONArray jsonArray = jsonObject.getJSONArray("data");
                    if (jsonArray != null) {
                        // An empty data array hides the list and shows tvAlert only on page 1. On
                        // later pages it leaves the rows already shown in place.
                        if (jsonArray.length() == 0) {
                            if(pageNumber==1)
                            {
                                tvAlert.setVisibility(View.VISIBLE);
                                rvData.setVisibility(View.GONE);
                            }
                        } else {
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject object = jsonArray.getJSONObject(i);

                                // Each key is read in its own try block, so a missing or
                                // unreadable key in one row is logged and the reads of the other
                                // keys still run.
                                try {
                                    object.getString("_id");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    CommonUtils.splitString(object.getString("userimage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("name");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("link");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("email");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    CommonUtils.splitString(object.getString("videoUpload"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("selectsymbol");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("comments");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("comments2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("comments3");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("profit3");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("profit2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("profit1");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("stoploss");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("price");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("buy");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("storyID");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("ac");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("myemail");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("__v");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    CommonUtils.splitString(object.getString("uploadimage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    CommonUtils.splitString(object.getString("profileImage"));
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("time");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("timeFrame");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("limit");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("tradeSize");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("aboutMe");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("tradeValue");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("tradePercent");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                                try {
                                    object.getString("price2");
                                } catch (Exception e) {
                                    Log.v("Exception", e.getMessage());
                                }
                            }
                        }
                    }
                } else {
                    // Other error messages produce no alert here. The localized message is chosen
                    // the same way as elsewhere: message1 for zh_CN, message2 for es_ES, and
                    // message otherwise.
                    if (jsonObject.getString("message").equals("Subscription Is Due.")) {
                        if (Locale.getDefault().toString().equals("zh_CN")) {
                            errorAlert(jsonObject.getString("message1"));
                        } else if (Locale.getDefault().toString().equals("es_ES")) {
                            errorAlert(jsonObject.getString("message2"));
                        } else {
                            errorAlert(jsonObject.getString("message"));
                        }
                    }
                }
            }
            catch (Exception e)
            {
                // A parse failure is only printed, and execution falls through to the rebuild
                // below, so the list still shows whatever rows list already holds.
                e.printStackTrace();
            }

            if (list.size() != 0) {
                for (int i = 0; i < list.size(); i++) {
                    String imageUrl;
                    if (list.get(i).getUploadimage().contains("left-blank-logo-628")) {
                        imageUrl = Constants.VIDEO_IMAGE_URL;
                    } else {
                        imageUrl = Constants.IMAGE_URL;
                    }
                    al.add(new Data(imageUrl + list.get(i).getUploadimage(), list.get(i).getName(), list.get(i).getTime()));
                }
            }
            // Same position-keeping rebuild as in search: capture the old last visible row, attach
            // a new manager and adapter over list, then scroll back.
            int lastVisiblePosition = 0;
            if (mLayoutManager1 != null) {
                lastVisiblePosition = mLayoutManager1.findLastVisibleItemPosition();
            }

            mLayoutManager1 = new LinearLayoutManager(ResultSignalActivity.this);
            rvData.setLayoutManager(mLayoutManager1);
            final SearchAdapter adapter = new SearchAdapter(ResultSignalActivity.this, list);
            rvData.setAdapter(adapter);
            rvData.scrollToPosition(lastVisiblePosition);
            rvData.addOnScrollListener(recyclerViewOnScrollListener);
        }
        else {
            CommonUtils.getSnackbar(parent, "Unable to connect");
        }
    }

    /**
     * Sends a logout request with the given credentials, the stored "token" (default "0") and the
     * platform "Android". It uses the sharedpreferences field, so that field must have been
     * assigned first, as errorAlert does before calling.
     */
    void getLogout(String email,String password) {
        final ProgressDialog progress = CommonUtils.setProgress(this.getResources().getString(R.string.dialog_alert), this);
        RestClient.get().logout("YOUR_API_KEY",email, password,
                sharedpreferences.getString("token","0"),"Android", new Callback<JsonObject>() {
                    @Override
                    public void success(JsonObject jObj, Response response) {
                        Log.e("jsonPrimitive", "" + jObj);
                        String jsonInString = jObj.toString();
                        Log.i("jsonInString", jsonInString);
                        Type listType = new TypeToken<LoginModel>() {}.getType();
                        // Parses the reply into a LoginModel for its message. The local
                        // credentials are then cleared the same way as in the error alert.
                        LoginModel model=new Gson().fromJson(jsonInString,listType);
                        try {
                            CommonUtils.getSnackbar(parent, model.getMessage());
                            SharedPreferences.Editor editor = sharedpreferences.edit();
                            editor.putString(LOGINKEY,"0");
                            editor.putString(EMAILKEY,"");
                            editor.putString(PASSKEY,"");
                            editor.commit();
                            Intent intent=new Intent(ResultSignalActivity.this,LoginActivity.class);
                            startActivity(intent);
                            finish();
                        }
                        catch (Throwable e)
                        {
                        }
                        progress.dismiss();
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        // On failure the stored credentials are kept, the Retrofit error message
                        // is shown and the user stays on this screen.
                        CommonUtils.getSnackbar(parent, error.getMessage());
                        progress.dismiss();
                    }
                });
    }

    /**
     * Shows a message dialog whose OK button logs out through the server with the stored email and
     * password. dataParsing uses it for the "Subscription Is Due." response.
     */
    public void errorAlert(String message)
    {
        new AlertDialog.Builder(this)
                .setTitle(getResources().getString(R.string.Message))
                .setMessage(message)
                .setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        // Assigns the preferences field before getLogout, which reads the token
                        // through that same field.
                        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                        getLogout(sharedpreferences.getString(EMAILKEY,""),
                                sharedpreferences.getString(PASSKEY,""));

                    }
                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
}

/*
 * Shows a settings screen whose switches mirror a user's notification settings held on a server,
 * and lets the user log out. On creation it reads the stored email and password, fetches the
 * settings with getSetting, sets each switch from the reply, and only then calls addInitialUi to
 * attach the listeners. Each later toggle edits the shared alertType or timeOfDay list, or relies
 * on a switch's own checked state, and then calls updateSetting, which sends the whole current
 * state. Logout clears the stored credentials and opens LoginActivity. Failed requests become a
 * snackbar message chosen by the device locale, with a fixed no-network text when the error body
 * cannot be read.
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
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;

import com.android.swipecoin.api.RestClient;
import com.android.swipecoin.model.LoginModel;
import com.android.swipecoin.model.setting.SettingMain;
import com.android.swipecoin.swipecard.FlingCardListener;
import com.android.swipecoin.utils.CommonUtils;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.syvozo.R;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.mime.TypedByteArray;

/**
 * Implements the card action-down callback only to log it; the click listener handles just the
 * back and logout buttons.
 */
public class ProfileSettingsActivity extends ActivityBase implements FlingCardListener.ActionDownInterface, View.OnClickListener{

    /**
     * Name of the private preferences file. The same file and keys are read in onCreate and
     * rewritten on logout.
     */
    public static final String MyPREFERENCES = "MyPrefs";

     /**
      * Preference key whose value logout sets to "0"; nothing else in this class reads it.
      */
     public static String LOGINKEY = "loginKey";

     /**
      * Key for the stored password, read on create and by logout and reset to an empty string on
      * logout.
      */
     public static String PASSKEY = "passKey";

     /**
      * Key for the stored email, which every request here sends as the username.
      */
     public static String EMAILKEY = "emailKey";
    /**
     * Set true in onStart and false in onStop. Being static, it is one flag shared by all
     * instances of this screen.
     */
    public static boolean active;

    /**
     * Read once in onCreate and reused by getSetting, updateSetting and both email methods; logout
     * reads the preferences again instead of using these.
     */
    String username, password;
    public static Context context;
    /**
     * The three session switches map to timeOfDay entries, and masterSwitch through resultSwitch
     * each map to one alertType token. phoneSwitchs and switch_button keep no list entry; their
     * checked state is sent directly.
     */
    SwitchCompat phoneSwitchs, masterSwitch, londonSwitch, asiaSwitch, usSwitch, autoSwitch, picassoSwitch, mt4Switch, exchangeSwitch,cryptoSwitch,resultSwitch;
    /**
     * check gates the message dialog in the email subscription callbacks. When it is false, one
     * dialog is skipped and the flag goes back to true.
     */
    SwitchCompat switch_button; boolean check = true;
    LinearLayout parent;

   /**
    * Session tokens kept in timeOfDay. They are matched by exact string equality against the
    * server's list, so they must be spelled exactly as the server returns them.
    */
   String london = "2400-0800";
   String us = "0800-1600";
   String asian = "1600-2400";

    SharedPreferences sharedpreferences;
    /**
     * Alert tokens currently enabled. getSetting clears and refills it from the server, the switch
     * listeners edit it, and updateSetting sends it whole.
     */
    ArrayList<String> alertType = new ArrayList<>();
    /**
     * Session tokens currently enabled, kept the same way as alertType.
     */
    ArrayList<String> timeOfDay = new ArrayList<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE keeps the window content out of screenshots and non-secure displays; it is
        // set before the layout is inflated.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        setContentView(R.layout.activity_profile_settings);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        username = sharedpreferences.getString(EMAILKEY, "");
        // Empty strings are the defaults when nothing is stored, and they are sent to the server
        // as they are.
        password = sharedpreferences.getString(PASSKEY, "");

        parent = findViewById(R.id.parent);
        findViewById(R.id.btnLogout).setOnClickListener(this);
        findViewById(R.id.btnBack).setOnClickListener(this);
        switch_button = findViewById(R.id.switch_button);

        phoneSwitchs = findViewById(R.id.phoneSwitch);

        londonSwitch = findViewById(R.id.londonSwitch);
        usSwitch  = findViewById(R.id.usSwitch);
        asiaSwitch = findViewById(R.id.asiaSwitch);

        masterSwitch = findViewById(R.id.masterSwitch);
        autoSwitch = findViewById(R.id.autoSwitch);
        picassoSwitch = findViewById(R.id.picassoSwitch);
        mt4Switch = findViewById(R.id.mt4Switch);
        exchangeSwitch = findViewById(R.id.exchangeSwitch);
        cryptoSwitch   = findViewById(R.id.cryptoSwitch);
        resultSwitch   = findViewById(R.id.resultSwitch);

        // Listeners are not attached here. getSetting attaches them once the server reply has
        // filled in the switches.
        getSetting();


    }

    @Override
    public void onStart() {
        super.onStart();
        active = true;
    }

    @Override
    public void onStop() {
        super.onStop();
        active = false;
    }

    @Override
    public void onActionDownPerform() {

        // The card action-down callback only writes a log entry.
        Log.e("action", "bingo");

    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.btnBack:
                finish();
                break;
            case R.id.btnLogout:
                // At click time the credentials are read again from preferences rather than taken
                // from the username and password fields.
                sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
                getLogout(sharedpreferences.getString(EMAILKEY, ""),sharedpreferences.getString(PASSKEY, ""));
                break;
        }
    }
    void getLogout(String username, String password){
        // This dialog is dismissed in both callbacks.
        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        // Sends the stored device token, with "0" as the default when none is stored, together
        // with a fixed platform label.
        RestClient.get().logout("YOUR_API_KEY",username,password,sharedpreferences.getString("token","0"),"Android",new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                Log.e("jsonPrimitive", "" + jsonObject);
                final String jsonInString =jsonObject.toString();
                Log.i("jsonInString", jsonInString);
                // The reply is turned back into a string and parsed into LoginModel only to read
                // its message for the snackbar.
                Type listType = new TypeToken<LoginModel>() {}.getType();
                LoginModel loginModel = new Gson().fromJson(jsonInString, listType);
                try {

                    CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    // commit writes synchronously, so the email and password are empty and the
                    // login key is "0" before LoginActivity starts and this screen finishes.
                    SharedPreferences.Editor editor = sharedpreferences.edit();
                    editor.putString(LOGINKEY, "0");
                    editor.putString(EMAILKEY, "");
                    editor.putString(PASSKEY, "");
                    editor.commit();

                    Intent intent = new Intent(ProfileSettingsActivity.this,LoginActivity.class);
                    startActivity(intent);
                    // finish takes this screen off the back stack, so pressing back from the login
                    // screen does not return here.
                    finish();
                }catch (Throwable bug)
                {
                }
                // This runs even when something in the try throws, because the catch swallows the
                // error.
                progressDialog.dismiss();
            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    Type listType = new TypeToken<LoginModel>() {}.getType();
                    // getBody converts the error body; if it is null, toString throws. That, or
                    // any parse failure, lands in the catch and shows the no-network text.
                    LoginModel loginModel = new Gson().fromJson(error.getBody().toString(), listType);
                    // Locale strings must match exactly. zh_CN uses getMessage1 and es_ES uses
                    // getMessage2; anything else, such as zh_TW or es_MX, falls through to
                    // getMessage.
                    if (Locale.getDefault().toString().equals("zh_CN")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage1());
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage2());
                    }
                    else {
                        CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    }
                }catch (Exception bug)
                {
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }

                progressDialog.dismiss();
            }
        });
    }
    /**
     * Attaches one listener per switch. It must run after the switches are set from the server;
     * otherwise each of those setChecked calls would trigger updateSetting.
     */
    public void addInitialUi()
    {
        switch_button.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {

                // This switch has no list entry, because updateSetting reads its isChecked state
                // when it builds the request. When offline, the toggle stays on screen, but
                // nothing is edited or sent.
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {

                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }

            }
        });
        phoneSwitchs.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {


                // Same as the email switch. The phone flag is read straight from the switch by
                // updateSetting.
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {

                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        londonSwitch  .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {
                    // The contains check keeps each token at most once, and remove deletes the
                    // String as an object. For example, with timeOfDay [us], checking London gives
                    // [us, london] and unchecking it gives [us] again.
                    if (isChecked == true) {
                        if (timeOfDay.contains(london)) {} else{
                            timeOfDay.add(london);
                        }

                    } else {
                        if (timeOfDay.contains(london)) {
                            timeOfDay.remove(london);

                        }
                    }
                    // Sends both full lists after every change, not just the token that was
                    // toggled.
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        usSwitch      .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same add-or-remove step for the us token. It is done before updateSetting so
                    // the request already holds the new list.
                    if (isChecked == true) {
                        if (timeOfDay.contains(us)){
                        }
                        else {
                            timeOfDay.add(us);
                        }

                    }
                    else
                    {
                        if (timeOfDay.contains(us)){
                            timeOfDay.remove(us);
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        asiaSwitch    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step for the asian token.
                    if (isChecked == true) {
                        if (timeOfDay.contains(asian)){}
                        else {
                            timeOfDay.add(asian);
                        }

                    }
                    else
                    {
                        if (timeOfDay.contains(asian)){
                            timeOfDay.remove(asian);
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });

        masterSwitch  .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // From here on, each switch adds or removes its own fixed token in alertType.
                    // For example, with alertType [mt4], checking this switch gives [mt4, alerts]
                    // and unchecking it returns [mt4]. New tokens go to the end, after those the
                    // server returned.
                    if (isChecked == true) {
                        if (alertType.contains("alerts")){}
                        else {
                            alertType.add("alerts");
                        }
                    }
                    else {

                        if (alertType.contains("alerts")) {
                            alertType.remove("alerts");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        autoSwitch    .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "scal" token.
                    if (isChecked == true) {
                        if (alertType.contains("scal")){}
                        else {
                            alertType.add("scal");
                        }
                    }
                    else {

                        if (alertType.contains("scal")) {
                            alertType.remove("scal");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        picassoSwitch .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "swipe" token.
                    if (isChecked == true) {
                        if (alertType.contains("swipe")){}
                        else {
                            alertType.add("swipe");
                        }
                    }
                    else {

                        if (alertType.contains("swipe")) {
                            alertType.remove("swipe");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        mt4Switch     .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "mt4" token.
                    if (isChecked == true) {
                        if (alertType.contains("mt4")){}
                        else {
                            alertType.add("mt4");
                        }
                    }
                    else {

                        if (alertType.contains("mt4")) {
                            alertType.remove("mt4");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        exchangeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "exch" token.
                    if (isChecked == true) {
                        if (alertType.contains("exch")){}
                        else {
                            alertType.add("exch");
                        }
                    }
                    else {

                        if (alertType.contains("exch")) {
                            alertType.remove("exch");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        cryptoSwitch  .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "ctalks" token.
                    if (isChecked == true) {
                        if (alertType.contains("ctalks")){}
                        else {
                            alertType.add("ctalks");
                        }
                    }
                    else {

                        if (alertType.contains("ctalks")) {
                            alertType.remove("ctalks");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });
        resultSwitch  .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (CommonUtils.isOnline(ProfileSettingsActivity.this)) {


                    // Same step with the "rtalks" token.
                    if (isChecked == true) {
                        if (alertType.contains("rtalks")){}
                        else {
                            alertType.add("rtalks");
                        }
                    }
                    else {

                        if (alertType.contains("rtalks")) {
                            alertType.remove("rtalks");
                        }
                    }
                    updateSetting();

                }

                else {
                    CommonUtils.getSnackbar(parent, "No Internet Available");
                }
            }
        });

    }


    /**
     * Loads the settings with the credentials read in onCreate, then copies them into the two
     * lists and the switches.
     */
    public void getSetting() {

        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        RestClient.get().getSetting("YOUR_API_KEY",username,password, new Callback<SettingMain>() {
            @Override
            public void success(SettingMain settingListModel, Response response) {
                // The dialog closes before the UI is filled in.
                progressDialog.dismiss();
                switch_button.setChecked(settingListModel.getTheuser().getEmailSubscription());
                phoneSwitchs.setChecked(settingListModel.getTheuser().getPhoneSubscription());
                // Clearing before addAll keeps each list equal to the server's copy, instead of
                // appending to whatever was already there.
                alertType.clear();
                timeOfDay.clear();
                alertType.addAll(settingListModel.getTheuser().getAlertTypes());
                timeOfDay.addAll(settingListModel.getTheuser().getTimeOfD());
                // Switches are only turned on here. A switch whose token is missing keeps the
                // state it has from the layout.
                if (timeOfDay.contains(london)) {
                    londonSwitch.setChecked(true);


                }
                if (timeOfDay.contains(us)) {
                    usSwitch.setChecked(true);

                }
                if (timeOfDay.contains(asian)) {
                    asiaSwitch.setChecked(true);
                }
                if (alertType.contains("alerts")) {
                    masterSwitch.setChecked(true);


                }
                if (alertType.contains("scal")) {
                  autoSwitch.setChecked(true);

                }
                if (alertType.contains("swipe")) {
                    picassoSwitch.setChecked(true);

                }
                if (alertType.contains("mt4")) {
                    mt4Switch.setChecked(true);

                }
                if (alertType.contains("exch")) {
                    exchangeSwitch.setChecked(true);

                }
                if (alertType.contains("ctalks")) {
                    cryptoSwitch.setChecked(true);

                }
                if (alertType.contains("rtalks")) {
                    resultSwitch.setChecked(true);

                }
                // Listeners are attached only now, after every setChecked above, so filling in the
                // UI sends no update.
                addInitialUi();




            }

            @Override
            public void failure(RetrofitError error) {
                try {
                    Type listType = new TypeToken<LoginModel>() {}.getType();
                    // Here the raw response bytes are read directly. A network error has no
                    // response, so getResponse returns null and the catch shows the no-network
                    // text; a body that is not a TypedByteArray makes the cast throw into the same
                    // catch.
                    LoginModel loginModel = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);
                    // Same exact-match locale choice as in logout.
                    if (Locale.getDefault().toString().equals("zh_CN")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage1());
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage2());
                    }
                    else {
                        CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    }
                }catch (Exception bug)
                {
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
                progressDialog.dismiss();

            }
        });
    }
    /**
     * Sends a full snapshot: both subscription flags read from the switches at call time, plus the
     * current alertType and timeOfDay lists. Each toggle starts its own request and its own
     * progress dialog.
     */
    public void updateSetting() {

        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);

        RestClient.get().updateSetting("YOUR_API_KEY",username,password, phoneSwitchs.isChecked(),switch_button.isChecked(), alertType,timeOfDay, new Callback<SettingMain>() {
            @Override
            public void success(SettingMain settingListModel, Response response) {
                // The reply body is not used; success only closes the dialog.
                progressDialog.dismiss();

            }

            @Override
            public void failure(RetrofitError error) {

                try {
                    Type listType = new TypeToken<LoginModel>() {}.getType();
                    // The error body is read the same way as in getSetting, with the same fallback
                    // when there is no response.
                    LoginModel loginModel = new Gson().fromJson(new String(((TypedByteArray) error.getResponse().getBody()).getBytes()), listType);
                    if (Locale.getDefault().toString().equals("zh_CN")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage1());
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage2());
                    }
                    else {
                        CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    }
                }catch (Exception bug)
                {
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
                progressDialog.dismiss();

            }
        });
    }
    /**
     * Shows the given message with a single OK button that only closes it. On Lollipop and later
     * the platform Material alert theme is used; older versions take the default theme.
     */
    public void retryDialog(String message) {

        AlertDialog.Builder builder;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            builder = new AlertDialog.Builder(this, android.R.style.Theme_Material_Dialog_Alert);
        else
            builder = new AlertDialog.Builder(this);
        builder
                // set message, title, and icon
                .setTitle(getResources().getString(R.string.alert))
                .setMessage(message)

                .setPositiveButton(getResources().getString(R.string.ok) , new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int whichButton) {
                        dialog.dismiss();

                    }


                })
                .setIcon(android.R.drawable.ic_dialog_alert)
                .show();
    }
    /**
     * Asks for an email subscription with the credentials from onCreate and shows the reply's
     * message through retryDialog, unless check is false.
     */
    public void subscribeEmail() {
        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);

        RestClient.get().subscribeEmail("YOUR_API_KEY",username, password, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                progressDialog.dismiss();

                Log.e("jsonPrimitive", "" + jsonObject);

                try {
                    // The Gson object is parsed again as an org.json object. If it has no message
                    // field, getString throws JSONException, which is only printed, so no dialog
                    // appears.
                    JSONObject jObjError = new JSONObject(jsonObject.toString());
                    // When check is false, this one dialog is skipped and check is reset to true,
                    // so only the next reply is muted.
                    if (check) {
                        retryDialog(jObjError.getString("message"));
                    } else {
                        check = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(RetrofitError error) {
                // The dialog is dismissed before the error is parsed, unlike in logout.
                progressDialog.dismiss();
                try {
                    Type listType = new TypeToken<LoginModel>() {}.getType();
                    // A null error body makes toString throw, and the catch then shows the
                    // no-network text.
                    LoginModel loginModel = new Gson().fromJson(error.getBody().toString(), listType);
                    if (Locale.getDefault().toString().equals("zh_CN")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage1());
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage2());
                    }
                    else {
                        CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    }
                }catch (Exception bug)
                {
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
            }
        });
    }
    /**
     * Same flow as subscribeEmail, but calls the unsubscribe endpoint. It shares the check flag
     * with subscribeEmail, so a skip set for one applies to whichever reply arrives first.
     */
    public void unsubscribeEmail() {
        final ProgressDialog progressDialog = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);

        RestClient.get().unsubscribeEmail("YOUR_API_KEY",username, password, new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                progressDialog.dismiss();

                Log.e("jsonPrimitive", "" + jsonObject);

                try {
                    JSONObject jObjError = new JSONObject(jsonObject.toString());
                    // Same one-time skip as in subscribeEmail.
                    if (check) {
                        retryDialog(jObjError.getString("message"));
                    } else {
                        check = true;
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }


            }

            @Override
            public void failure(RetrofitError error) {
                progressDialog.dismiss();
                try {
                    Type listType = new TypeToken<LoginModel>() {}.getType();
                    // Same error-body handling and locale choice as in subscribeEmail.
                    LoginModel loginModel = new Gson().fromJson(error.getBody().toString(), listType);
                    if (Locale.getDefault().toString().equals("zh_CN")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage1());
                    }
                    else if (Locale.getDefault().toString().equals("es_ES")){
                        CommonUtils.getSnackbar(parent,loginModel.getMessage2());
                    }
                    else {
                        CommonUtils.getSnackbar(parent,loginModel.getMessage());
                    }
                }catch (Exception bug)
                {
                    CommonUtils.getSnackbar(parent,"No Network Available");
                }
            }
        });
    }

}

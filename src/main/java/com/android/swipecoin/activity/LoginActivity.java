/*
 * Launch screen that goes straight to the home screen when the shared preferences hold a stored
 * login, and otherwise asks for an email and password. A button tap checks connectivity, shows a
 * blocking progress dialog and posts the credentials with the stored token. On success it writes
 * the login flag, the credentials and the image prefix into the preferences that the other screens
 * read, then replaces itself with the home screen. On failure it parses the server's error body
 * and shows the message that matches the device locale.
 */
package com.android.swipecoin.activity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.android.swipecoin.api.RestClient;
import com.android.swipecoin.model.LoginModel;
import com.android.swipecoin.utils.CommonUtils;
import com.android.swipecoin.utils.Constants;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.syvozo.R;

import java.util.Locale;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The launcher. A stored login goes straight to the home screen; otherwise the email and password
 * are checked by the server and stored on success.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Preference file and key names that the other screens share; the login flag holds "1" once
     * the user is signed in.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    public static String LOGINKEY = "loginKey";
    public static String EMAILKEY = "emailKey";
    public static String PASSKEY = "passKey";
    SharedPreferences sharedpreferences;
    EditText etEmail, etPassword;
    LinearLayout parent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedpreferences = getSharedPreferences(MyPREFERENCES, Context.MODE_PRIVATE);
        // Any value but "1", including a missing key read as "0", falls through to the login form.
        // The return stops onCreate before setContentView, because this activity is already
        // finishing.
        if (sharedpreferences.getString(LOGINKEY, "0").equals("1")) {
            startActivity(new Intent(LoginActivity.this, SwipeableActivity.class));
            finish();
            return;
        }
        setContentView(R.layout.activity_login);
        parent = findViewById(R.id.parent);
        etEmail = findViewById(R.id.etEmail);
        etPassword = findViewById(R.id.etPassword);
        findViewById(R.id.btnLogin).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (CommonUtils.isOnline(LoginActivity.this)) {
            // The email is trimmed but the password is sent as typed, so spaces in it count.
            login(etEmail.getText().toString().trim(), etPassword.getText().toString());
        } else {
            CommonUtils.getSnackbar(parent, "No Network Available");
        }
    }

    void login(final String email, final String password) {
        final ProgressDialog progress = CommonUtils.setProgress(getResources().getString(R.string.dialog_alert), this);
        // The token defaults to "0" when none has been stored.
        RestClient.get().login("YOUR_API_KEY", email, password, sharedpreferences.getString("token", "0"), "Android", new Callback<JsonObject>() {
            @Override
            public void success(JsonObject jsonObject, Response response) {
                progress.dismiss();
                SharedPreferences.Editor editor = sharedpreferences.edit();
                editor.putString(LOGINKEY, "1");
                editor.putString(EMAILKEY, email);
                editor.putString(PASSKEY, password);
                // The screens join this prefix with a signal's image names.
                editor.putString(Constants.IMAGE_URL, Constants.IMAGE_URL);
                // commit writes synchronously, so the stored login is in place before the next
                // screen starts.
                editor.commit();
                startActivity(new Intent(LoginActivity.this, SwipeableActivity.class));
                finish();
            }

            @Override
            public void failure(RetrofitError error) {
                progress.dismiss();
                try {
                    // A null body, or one that Gson cannot parse, throws here, and the catch
                    // reports it as no network.
                    LoginModel errorResponse = new Gson().fromJson(error.getBody().toString(), LoginModel.class);
                    // Locale.toString gives language_COUNTRY, so only exactly zh_CN or es_ES pick
                    // the translated messages; zh_TW or es_MX, for example, get English.
                    if (Locale.getDefault().toString().equals("zh_CN")) {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage1());
                    } else if (Locale.getDefault().toString().equals("es_ES")) {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage2());
                    } else {
                        CommonUtils.getSnackbar(parent, errorResponse.getMessage());
                    }
                } catch (Exception e) {
                    CommonUtils.getSnackbar(parent, "No Network Available");
                }
            }
        });
    }
}

/*
 * Retrofit 1 interface for the backend, with each method mapped to one endpoint. The trailing
 * Callback makes each call asynchronous, and success or failure arrives on the main thread. Most
 * calls send form-encoded fields that include the key and the user's email and password;
 * getSearchSetting is a GET that sends only the key as a query parameter.
 */
package com.android.swipecoin.api;

import com.android.swipecoin.model.MainData.MainDataModel;
import com.android.swipecoin.model.search.SettingMain;
import com.google.gson.JsonObject;

import java.util.List;

import retrofit.Callback;
import retrofit.http.Field;
import retrofit.http.FormUrlEncoded;
import retrofit.http.GET;
import retrofit.http.POST;
import retrofit.http.Query;

/**
 * The server's API. Every call but getSearchSetting carries the user's email and password.
 */
public interface ApiService {

    /**
     * The answer is read as a raw JsonObject, because login only needs the call to succeed; an
     * error body is parsed as a LoginModel.
     */
    @FormUrlEncoded
    @POST("/login")
    void login(@Field("key") String key, @Field("email") String email, @Field("password") String password,
               @Field("token") String token, @Field("device") String device, Callback<JsonObject> callback);

    @FormUrlEncoded
    @POST("/logout")
    void logout(@Field("key") String key, @Field("email") String email, @Field("password") String password,
                @Field("token") String token, @Field("device") String device, Callback<JsonObject> callback);

    /**
     * The answer is read into the setting package's SettingMain, not the search one of the same
     * name, hence the full class name.
     */
    @FormUrlEncoded
    @POST("/getSetting")
    void getSetting(@Field("key") String key, @Field("email") String email, @Field("password") String password,
                    Callback<com.android.swipecoin.model.setting.SettingMain> callback);

    /**
     * Lists go out as repeated form fields, one alertTypes or timeOfD entry per element, so an
     * empty list sends none of that field.
     */
    @FormUrlEncoded
    @POST("/updateSetting")
    void updateSetting(@Field("key") String key, @Field("email") String email, @Field("password") String password,
                       @Field("phoneSubscription") boolean phoneSubscription,
                       @Field("emailSubscription") boolean emailSubscription,
                       @Field("alertTypes") List<String> alertTypes, @Field("timeOfD") List<String> timeOfD,
                       Callback<com.android.swipecoin.model.setting.SettingMain> callback);

    @FormUrlEncoded
    @POST("/subscribeEmail")
    void subscribeEmail(@Field("key") String key, @Field("email") String email, @Field("password") String password,
                        Callback<JsonObject> callback);

    @FormUrlEncoded
    @POST("/unsubscribeEmail")
    void unsubscribeEmail(@Field("key") String key, @Field("email") String email, @Field("password") String password,
                          Callback<JsonObject> callback);

    /**
     * Answers with the providers, symbols and time periods to choose from.
     */
    @GET("/searchSetting")
    void getSearchSetting(@Query("key") String key, Callback<SettingMain> callback);

    /**
     * One page of signals. Empty filters match everything; time is a number of days back.
     */
    @FormUrlEncoded
    @POST("/search")
    void search(@Field("category") String category, @Field("key") String key, @Field("email") String email,
                @Field("password") String password, @Field("master") String master, @Field("days") String time,
                @Field("symbol") String symbol, @Field("trade") String trade, @Field("page") String page,
                Callback<MainDataModel> callback);
}

/*
 * Holds one record as Gson decodes it from JSON: a post carrying user details, a trading symbol,
 * price and target figures, comments, media references and trade sizing. Gson fills the private
 * fields by reflection, matching each @SerializedName key exactly and case-sensitively, and the
 * getters and setters only read or replace those fields. Implementing Serializable lets instances
 * go through Java object serialization. No method depends on another or on call order, and nothing
 * is validated, so every value is whatever the JSON or a setter supplied.
 */
package com.android.swipecoin.model.MainData;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes older serialized instances fail to deserialize.
 */
public class Datum implements Serializable
{
    /**
     * The JSON key "_id" binds to the field named id.
     */
    @SerializedName("_id")
    @Expose
    private String id;
    /**
     * Three image fields bind to three distinct keys, "userimage", "uploadimage" and
     * "profileImage"; each is filled only from its own key, so one being null says nothing about
     * the others.
     */
    @SerializedName("userimage")
    @Expose
    private String userimage;
    @SerializedName("email")
    @Expose
    private String email;
    @SerializedName("selectsymbol")
    @Expose
    private String selectsymbol;
    /**
     * Stored as String, so a JSON boolean or number here is read by Gson as its text form, for
     * example true becomes "true".
     */
    @SerializedName("buy")
    @Expose
    private String buy;
    /**
     * Prices, limits, stop loss, profits and trade figures are kept as the text received, not as
     * numbers. Callers must parse them before doing arithmetic and must handle null or non-numeric
     * text.
     */
    @SerializedName("price")
    @Expose
    private String price;
    /**
     * A key that is absent leaves this null independently of price; both are plain text with no
     * relation enforced between them.
     */
    @SerializedName("price2")
    @Expose
    private String price2;
    @SerializedName("limit")
    @Expose
    private String limit;
    @SerializedName("stoploss")
    @Expose
    private String stoploss;
    /**
     * The three profit targets are separate keys, so any subset may be present and the rest stay
     * null.
     */
    @SerializedName("profit1")
    @Expose
    private String profit1;
    @SerializedName("profit2")
    @Expose
    private String profit2;
    @SerializedName("profit3")
    @Expose
    private String profit3;
    @SerializedName("comments")
    @Expose
    private String comments;
    @SerializedName("comments2")
    @Expose
    private String comments2;
    @SerializedName("comments3")
    @Expose
    private String comments3;
    @SerializedName("tradeType")
    @Expose
    private String tradeType;
    @SerializedName("link")
    @Expose
    private String link;
    @SerializedName("videoUpload")
    @Expose
    private String videoUpload;
    @SerializedName("aboutMe")
    @Expose
    private String aboutMe;
    /**
     * These three bind to the keys "t", "tt" and "ac" exactly; a maintainer must keep those
     * annotation strings unchanged even if the fields are renamed.
     */
    @SerializedName("t")
    @Expose
    private String t;
    @SerializedName("tt")
    @Expose
    private String tt;
    @SerializedName("ac")
    @Expose
    private String ac;
    /**
     * The JSON key "__v" binds here. It is a boxed Integer, so an absent key leaves null, and
     * unboxing it to int would throw.
     */
    @SerializedName("__v")
    @Expose
    private Integer v;
    @SerializedName("uploadimage")
    @Expose
    private String uploadimage;
    @SerializedName("profileImage")
    @Expose
    private String profileImage;
    /**
     * "timeFrame" and "time" are different keys; a capital F matters, since "timeframe" would not
     * bind.
     */
    @SerializedName("timeFrame")
    @Expose
    private String timeFrame;
    @SerializedName("time")
    @Expose
    private String time;
    /**
     * The size, percent and value are unrelated strings; nothing here computes one from the
     * others, so a caller must parse each and cope with null or non-numeric text.
     */
    @SerializedName("tradeSize")
    @Expose
    private String tradeSize;
    @SerializedName("tradePercent")
    @Expose
    private String tradePercent;
    @SerializedName("tradeValue")
    @Expose
    private String tradeValue;
    /**
     * Gson binds by annotation, not by field order, so this field sitting last except td has no
     * effect on decoding.
     */
    @SerializedName("name")
    @Expose
    private String name;
    /**
     * This is the only field with a default. Gson builds the object through the implicit no-arg
     * constructor, so the initializer runs and td stays "" when the key is absent. An explicit
     * JSON null still overwrites it with null.
     */
    @SerializedName("td")
    @Expose
    private String td = "";


    /**
     * The value comes from the "_id" key during decoding; renaming the getter or field does not
     * affect that binding.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Accessors follow a different order from the fields; each setter stores its argument as
     * given, including null or empty text.
     */
    public String getTradeValue() {
        return tradeValue;
    }

    public void setTradeValue(String tradeValue) {
        this.tradeValue = tradeValue;
    }

    public String getTradePercent() {
        return tradePercent;
    }

    public void setTradePercent(String tradePercent) {
        this.tradePercent = tradePercent;
    }

    public String getTradeSize() {
        return tradeSize;
    }

    public void setTradeSize(String tradeSize) {
        this.tradeSize = tradeSize;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getTimeFrame() {
        return timeFrame;
    }

    public void setTimeFrame(String timeFrame) {
        this.timeFrame = timeFrame;
    }

    public String getAboutMe() {
        return aboutMe;
    }

    public void setAboutMe(String aboutMe) {
        this.aboutMe = aboutMe;
    }

    public String getUserimage() {
        return userimage;
    }

    public void setUserimage(String userimage) {
        this.userimage = userimage;
    }

    public String getVideoUpload() {
        return videoUpload;
    }

    public void setVideoUpload(String videoUpload) {
        this.videoUpload = videoUpload;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getTradeType() {
        return tradeType;
    }

    public void setTradeType(String tradeType) {
        this.tradeType = tradeType;
    }

    public String getComments3() {
        return comments3;
    }

    public void setComments3(String comments3) {
        this.comments3 = comments3;
    }

    public String getComments2() {
        return comments2;
    }

    public void setComments2(String comments2) {
        this.comments2 = comments2;
    }

    public String getComments() {
        return comments;
    }

    public void setComments(String comments) {
        this.comments = comments;
    }

    public String getProfit3() {
        return profit3;
    }

    public void setProfit3(String profit3) {
        this.profit3 = profit3;
    }

    public String getProfit2() {
        return profit2;
    }

    public void setProfit2(String profit2) {
        this.profit2 = profit2;
    }

    public String getProfit1() {
        return profit1;
    }

    public void setProfit1(String profit1) {
        this.profit1 = profit1;
    }

    public String getStoploss() {
        return stoploss;
    }

    public void setStoploss(String stoploss) {
        this.stoploss = stoploss;
    }

    public String getLimit() {
        return limit;
    }

    public void setLimit(String limit) {
        this.limit = limit;
    }

    public String getPrice2() {
        return price2;
    }

    public void setPrice2(String price2) {
        this.price2 = price2;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getBuy() {
        return buy;
    }

    public void setBuy(String buy) {
        this.buy = buy;
    }

    public String getSelectsymbol() {
        return selectsymbol;
    }

    public void setSelectsymbol(String selectsymbol) {
        this.selectsymbol = selectsymbol;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * This may return null, as explained at the field.
     */
    public Integer getV() {
        return v;
    }

    /**
     * Passing null here is allowed and makes later unboxing of getV fail in the same way as a
     * missing key.
     */
    public void setV(Integer v) {
        this.v = v;
    }

    public String getT() {
        return t;
    }

    public void setT(String t) {
        this.t = t;
    }

    public String getTt() {
        return tt;
    }

    public void setTt(String tt) {
        this.tt = tt;
    }

    public String getAc() {
        return ac;
    }

    public void setAc(String ac) {
        this.ac = ac;
    }

    public String getUploadimage() {
        return uploadimage;
    }

    public void setUploadimage(String uploadimage) {
        this.uploadimage = uploadimage;
    }

    public String getProfileImage() {
        return profileImage;
    }

    public void setProfileImage(String profileImage) {
        this.profileImage = profileImage;
    }

    /**
     * This returns "" rather than null unless the server sent null or setTd was given null.
     */
    public String getTd() {
        return td;
    }

    /**
     * Passing null replaces the empty-string default, so getTd can then return null.
     */
    public void setTd(String td) {
        this.td = td;
    }
}

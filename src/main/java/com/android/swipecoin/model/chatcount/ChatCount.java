/*
 * Holds per-chat counts that Gson reads from a JSON response, filling each annotated field from
 * the key named in its SerializedName. The getters and setters only read and write those fields,
 * with no checks or derived values.
 */
package com.android.swipecoin.model.chatcount;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ChatCount {

    /**
     * Every field is a boxed type, so a key missing from the JSON leaves the field null rather
     * than zero or false, and callers must check for null before unboxing.
     */
    @SerializedName("success")
    @Expose
    private Boolean success;
    @SerializedName("syvozo")
    @Expose
    private Integer syvozo;
    @SerializedName("mt4")
    @Expose
    private Integer mt4;
    @SerializedName("exchange")
    @Expose
    private Integer exchange;
    @SerializedName("scalper")
    @Expose
    private Integer scalper;
    @SerializedName("cryptoTalks")
    @Expose
    private Integer cryptoTalks;
    /**
     * The JSON key here is "result", not "rtalks", so renaming the field keeps the mapping, but
     * changing this annotation breaks it.
     */
    @SerializedName("result")
    @Expose
    private Integer rtalks;

    public Boolean getSuccess() {
        return success;
    }

    public void setSuccess(Boolean success) {
        this.success = success;
    }

    public Integer getSyvozo() {
        return syvozo;
    }

    public void setSyvozo(Integer syvozo) {
        this.syvozo = syvozo;
    }

    public Integer getMt4() {
        return mt4;
    }

    public void setMt4(Integer mt4) {
        this.mt4 = mt4;
    }

    public Integer getExchange() {
        return exchange;
    }

    public void setExchange(Integer exchange) {
        this.exchange = exchange;
    }

    public Integer getScalper() {
        return scalper;
    }

    public void setScalper(Integer scalper) {
        this.scalper = scalper;
    }

    public Integer getCryptoTalks() {
        return cryptoTalks;
    }

    public void setCryptoTalks(Integer cryptoTalks) {
        this.cryptoTalks = cryptoTalks;
    }

    public Integer getRtalks() {
        return rtalks;
    }

    public void setRtalks(Integer rtalks) {
        this.rtalks = rtalks;
    }
}

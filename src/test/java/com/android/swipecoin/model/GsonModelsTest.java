/*
 * Parses short JSON strings with plain Gson and checks which keys each model reads. Datum reads
 * "_id" and "__v", ChatCount reads "result" into rtalks, and ExpectedValues reads "AlertTypes"
 * with a capital. Where a field's own name differs from its key, a second parse shows that the own
 * name is ignored.
 */
package com.android.swipecoin.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.android.swipecoin.model.MainData.Datum;
import com.android.swipecoin.model.chatcount.ChatCount;
import com.android.swipecoin.model.setting.ExpectedValues;
import com.google.gson.Gson;

import org.junit.Test;

/** The models read the server's JSON under the keys that their annotations give. */
public class GsonModelsTest {

    /**
     * One Gson serves every test. With no adapters registered, it goes only by the models' fields
     * and annotations.
     */
    private final Gson gson = new Gson();

    /**
     * An absent "td" key leaves td at the model's initial value, which the test expects to be "".
     * An explicit JSON null replaces it with null.
     */
    @Test
    public void datumReadsItsUnusualKeysAndKeepsTdWhenAbsent() {
        Datum datum = gson.fromJson("{\"_id\":\"a1\",\"__v\":3,\"selectsymbol\":\"EUR/USD\",\"tradeType\":\"MT4 Ideas\","
                + "\"uploadimage\":\"chart.png\",\"timeFrame\":\"H4\",\"tradePercent\":\"2\"}", Datum.class);
        assertEquals("a1", datum.getId());
        assertEquals(Integer.valueOf(3), datum.getV());
        assertEquals("EUR/USD", datum.getSelectsymbol());
        assertEquals("MT4 Ideas", datum.getTradeType());
        assertEquals("chart.png", datum.getUploadimage());
        assertEquals("H4", datum.getTimeFrame());
        assertEquals("2", datum.getTradePercent());
        assertEquals("", datum.getTd());
        assertNull(gson.fromJson("{\"td\":null}", Datum.class).getTd());
    }

    /**
     * The key "rtalks" itself is not read, so a reply using it leaves the field null.
     */
    @Test
    public void chatCountReadsResultIntoRtalks() {
        ChatCount count = gson.fromJson("{\"success\":true,\"syvozo\":1,\"mt4\":2,\"exchange\":3,\"scalper\":4,"
                + "\"cryptoTalks\":5,\"result\":6}", ChatCount.class);
        assertEquals(Boolean.TRUE, count.getSuccess());
        assertEquals(Integer.valueOf(2), count.getMt4());
        assertEquals(Integer.valueOf(5), count.getCryptoTalks());
        assertEquals(Integer.valueOf(6), count.getRtalks());
        assertNull(gson.fromJson("{\"rtalks\":6}", ChatCount.class).getRtalks());
    }

    /**
     * Lowercase "alertTypes" is not read. The sizes count the JSON elements, including empty
     * objects.
     */
    @Test
    public void expectedValuesReadsCapitalisedAlertTypes() {
        ExpectedValues values = gson.fromJson("{\"phoneSubscription\":true,\"timeOfTheDay\":[{},{}],"
                + "\"AlertTypes\":[{}]}", ExpectedValues.class);
        assertEquals(Boolean.TRUE, values.getPhoneSubscription());
        assertEquals(2, values.getTimeOfTheDay().size());
        assertEquals(1, values.getAlertTypes().size());
        assertNull(gson.fromJson("{\"alertTypes\":[{}]}", ExpectedValues.class).getAlertTypes());
    }
}

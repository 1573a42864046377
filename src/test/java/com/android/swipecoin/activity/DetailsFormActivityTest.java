/*
 * Exercises the signal details screen under Robolectric by passing it a signal built from a JSON
 * fixture, or the exact intent the search list starts, and checking what the screen shows, copies
 * to the clipboard, opens or starts. A signal travels as the Serializable "DataModel" extra
 * together with a boolean "last" extra. Views are read synchronously once setup() returns. Only
 * the search-driven test waits, because its rows come from the server.
 */
package com.android.swipecoin.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.android.swipecoin.AppTestBase;
import com.android.swipecoin.model.MainData.Datum;
import com.google.gson.Gson;
import com.syvozo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.util.Locale;

public class DetailsFormActivityTest extends AppTestBase {

    /**
     * A signal with every field filled, so each text view, copy button and media link has a value
     * to compare. Tests build variants with String.replace, which relies on each replaced
     * fragment, such as "intro.mp4" or the tradeValue pair, appearing once in this text. The three
     * comments differ in language so the locale test can tell which one the screen picked.
     */
    private static final String SIGNAL = "{\"_id\":\"s1\",\"userimage\":\"anna.png\",\"selectsymbol\":\"EUR/USD\","
            + "\"buy\":\"Sell Stop\",\"price\":\"1.10\",\"price2\":\"1.12\",\"stoploss\":\"1.05\",\"profit1\":\"1.15\","
            + "\"profit2\":\"1.20\",\"profit3\":\"1.25\",\"comments\":\"Watch it.\",\"comments2\":\"关注。\","
            + "\"comments3\":\"Vigile.\",\"tradeType\":\"MT4 Ideas\",\"link\":\"https://charts.example/EURUSD\","
            + "\"videoUpload\":\"intro.mp4\",\"aboutMe\":\"Ten years of trading.\",\"uploadimage\":\"chart.png\","
            + "\"profileImage\":\"\",\"timeFrame\":\"H4\",\"tradeSize\":\"0.5\",\"tradePercent\":\"2\","
            + "\"tradeValue\":\"1000\",\"name\":\"Anna Berg\"}";

    /**
     * Uses a fresh Gson with no adapters, so the Datum gets the fixture's values under the model's
     * own key mapping, the same mapping GsonModelsTest checks.
     */
    private static Datum signal(String json) {
        return new Gson().fromJson(json, Datum.class);
    }

    /**
     * setup() runs create, start and resume, so the views are filled before any test reads them.
     * The "last" flag decides where the back button leads.
     */
    private static DetailsFormActivity open(Datum datum, boolean last) {
        Intent intent = new Intent().putExtra("DataModel", datum).putExtra("last", last);
        return Robolectric.buildActivity(DetailsFormActivity.class, intent).setup().get();
    }

    /**
     * Throws ClassCastException if the id is not a TextView, and NullPointerException if the
     * layout lacks it.
     */
    private static String text(DetailsFormActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The account is marked paid because an unpaid one gets a due-subscription alert instead of
     * rows. The first row's click must start the details screen carrying that row's Datum. The
     * started intent is then replayed, so the screen is checked with exactly what search passed.
     * For these MT4 Ideas rows, the idea field shows "Leverage Ideas" rather than the raw
     * tradeType.
     */
    @Test
    public void aResultRowOpensItsDetails() {
        server.markPaid(EMAIL);
        login(EMAIL, PASSWORD);
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Rows arrive from the server asynchronously, so the click waits until at least one child
        // is laid out.
        waitFor(() -> search.rvData.getChildCount() > 0);
        search.rvData.getChildAt(0).performClick();
        Intent details = shadowOf(search).getNextStartedActivity();
        assertEquals(DetailsFormActivity.class.getName(), details.getComponent().getClassName());
        Datum datum = (Datum) details.getSerializableExtra("DataModel");
        assertEquals(search.list.get(0).getId(), datum.getId());

        DetailsFormActivity activity = Robolectric.buildActivity(DetailsFormActivity.class, details).setup().get();
        assertEquals(datum.getSelectsymbol(), text(activity, R.id.textt_symbol));
        assertEquals("Leverage Ideas", text(activity, R.id.text_idea));
    }

    /**
     * Checks the composed texts. "Created by " precedes the name, and tradeSize "0.5",
     * tradePercent "2" and tradeValue "1000" join into "0.5 lots 2 % risk of 1000 balance". The
     * play icon shows because videoUpload ends in ".mp4".
     */
    @Test
    public void showsEveryFieldWithItsLabelsAndCopiesEachAsShown() {
        DetailsFormActivity activity = open(signal(SIGNAL), false);
        assertEquals("Sell Stop", text(activity, R.id.text_buy));
        assertEquals("Created by Anna Berg", text(activity, R.id.created_by));
        assertEquals("Watch it.", text(activity, R.id.comments));
        assertEquals("0.5 lots 2 % risk of 1000 balance", text(activity, R.id.text_trade_size));
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPlay).getVisibility());

        // copies and fields are parallel arrays: button i must put on the clipboard exactly what
        // field i shows, including composed texts. Both arrays must keep the same length and order
        // whenever a button is added.
        int[] copies = {R.id.copy1, R.id.copy2, R.id.copy3, R.id.copyIdea, R.id.copyLink, R.id.copy5, R.id.copy6,
                R.id.copy7, R.id.copy8, R.id.copy9, R.id.copy10, R.id.copy13, R.id.copy14};
        int[] fields = {R.id.textt_symbol, R.id.text_buy, R.id.text_price, R.id.text_idea, R.id.link_edit, R.id.loss_edit,
                R.id.profit1_edit, R.id.profit2_edit, R.id.profit3_edit, R.id.comments, R.id.text_Frame,
                R.id.text_price1, R.id.text_trade_size};
        // Each click replaces the primary clip, so reading item 0 after every click checks only
        // that button.
        ClipboardManager clipboard = (ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE);
        for (int i = 0; i < copies.length; i++) {
            activity.findViewById(copies[i]).performClick();
            assertEquals(text(activity, fields[i]), clipboard.getPrimaryClip().getItemAt(0).getText().toString());
        }
    }

    /**
     * Only the extension changes, so this shows the icon is not tied to ".mp4" alone.
     */
    @Test
    public void aThreeGpVideoAlsoShowsThePlayIcon() {
        DetailsFormActivity activity = open(signal(SIGNAL.replace("intro.mp4", "intro.3gp")), false);
        assertEquals(View.VISIBLE, activity.findViewById(R.id.ivPlay).getVisibility());
    }

    /**
     * Each screen is opened after setting the default locale. Simplified Chinese picks comments2
     * and Spain's Spanish picks comments3; the other tests show the default picking comments.
     */
    @Test
    public void commentsFollowTheLocale() {
        Locale.setDefault(Locale.SIMPLIFIED_CHINESE);
        assertEquals("关注。", text(open(signal(SIGNAL), false), R.id.comments));
        Locale.setDefault(new Locale("es", "ES"));
        assertEquals("Vigile.", text(open(signal(SIGNAL), false), R.id.comments));
    }

    /**
     * With tradeValue empty, the " of 1000 balance" part is dropped. With tradePercent also empty,
     * only the bare size "0.5" remains, without " lots".
     */
    @Test
    public void tradeSizeTextDropsWhatIsMissing() {
        String noValue = SIGNAL.replace("\"tradeValue\":\"1000\"", "\"tradeValue\":\"\"");
        assertEquals("0.5 lots 2 % risk", text(open(signal(noValue), false), R.id.text_trade_size));
        String sizeOnly = noValue.replace("\"tradePercent\":\"2\"", "\"tradePercent\":\"\"");
        assertEquals("0.5", text(open(signal(sizeOnly), false), R.id.text_trade_size));
    }

    /**
     * The info button opens a dialog with the author's name and about text. image1 starts
     * VideoImageActivity with the uploaded image and an empty video, and image2 starts it with the
     * video. Each getNextStartedActivity call consumes one intent, so the second read sees
     * image2's.
     */
    @Test
    public void infoShowsTheAuthorAndImagesOpenTheViewer() {
        DetailsFormActivity activity = open(signal(SIGNAL), false);
        activity.findViewById(R.id.info).performClick();
        Dialog author = ShadowDialog.getLatestDialog();
        assertEquals("Anna Berg", ((TextView) author.findViewById(R.id.tvName)).getText().toString());
        assertEquals("Ten years of trading.", ((TextView) author.findViewById(R.id.tvAbout)).getText().toString());

        activity.findViewById(R.id.image1).performClick();
        Intent image = shadowOf(activity).getNextStartedActivity();
        assertEquals(VideoImageActivity.class.getName(), image.getComponent().getClassName());
        assertEquals("chart.png", image.getStringExtra("image"));
        assertEquals("", image.getStringExtra("video"));
        activity.findViewById(R.id.image2).performClick();
        assertEquals("intro.mp4", shadowOf(activity).getNextStartedActivity().getStringExtra("video"));
    }

    /**
     * When last is true, back starts home and finishes. When it is false, back only finishes,
     * starting nothing and returning to the screen below.
     */
    @Test
    public void backReturnsHomeOnlyWhenLast() {
        DetailsFormActivity last = open(signal(SIGNAL), true);
        last.findViewById(R.id.back).performClick();
        assertEquals(SwipeableActivity.class.getName(), shadowOf(last).getNextStartedActivity().getComponent().getClassName());
        assertTrue(last.isFinishing());

        DetailsFormActivity notLast = open(signal(SIGNAL), false);
        notLast.findViewById(R.id.back).performClick();
        assertEquals(null, shadowOf(notLast).getNextStartedActivity());
        assertTrue(notLast.isFinishing());
    }
}

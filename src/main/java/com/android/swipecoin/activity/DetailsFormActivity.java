/*
 * Shows one trading idea handed over in the launching intent as a serialized Datum under the key
 * "DataModel". onCreate reads the model and the "last" flag, then initView binds the views and
 * wires the click handlers, and setData fills the views from the model. Images load through Glide
 * from a base URL kept in private shared preferences. Copy icons put a shown value on the
 * clipboard. An info icon opens an alert about the idea's author. The back button and the system
 * back key both return to SwipeableActivity when the idea was flagged as last.
 */
package com.android.swipecoin.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.swipecoin.model.MainData.Datum;
import com.android.swipecoin.utils.CommonUtils;
import com.android.swipecoin.utils.Constants;
import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdView;
import com.syvozo.R;

import java.util.Locale;

/**
 * Acts as its own click listener, so every wired view routes through the single switch in onClick.
 */
public class DetailsFormActivity extends Activity implements View.OnClickListener {

    ImageView image1, image2, info, ivPlay;
    /**
     * This is the name of the private preferences file from which setData and the info click read
     * the image base URL.
     */
    public static final String MyPREFERENCES = "MyPrefs";
    SharedPreferences sharedpreferences;
    /**
     * This is set once in onCreate and read by setData and onClick; both assume it is non-null.
     */
    Datum model;
    /**
     * This is filled from getBooleanExtra with a false default, so it is never null when unboxed
     * in the back handlers.
     */
    Boolean last;
    TextView text_trade_size;
    TextView symbol, buy, price, price1, loss, profit1, profit2, profit3, comments, idea, created, text_Frame;
    ImageView copy1, copyLink, copy2, copy3, copyIdea, copy5, copy6;
    ImageButton back;
    ImageView copy8, copy10, copy13, copy14, copy9, copy7;
    TextView link_edit;
    LinearLayout layoutParent;
    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // FLAG_SECURE stops screenshots and hides the window content in the recent-apps preview.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_SECURE,
                WindowManager.LayoutParams.FLAG_SECURE);
        sharedpreferences = getSharedPreferences(MyPREFERENCES,
                Context.MODE_PRIVATE);
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_form);
        // The model must be read before initView and setData run, because setData dereferences it
        // straight away.
        model = (Datum) getIntent().getSerializableExtra("DataModel");
        last = getIntent().getBooleanExtra("last", false);

        initView();
        setData();
    }

    public void initView() {
        mAdView = findViewById(R.id.adView);
        // The ad view is looked up and handed to CommonUtils before the other views are bound.
        CommonUtils.showAd(this, mAdView);

        image1 = findViewById(R.id.image1);
        image2 = findViewById(R.id.image2);
        ivPlay = findViewById(R.id.ivPlay);
        symbol = findViewById(R.id.textt_symbol);
        buy = findViewById(R.id.text_buy);
        idea = findViewById(R.id.text_idea);
        price = findViewById(R.id.text_price);
        price1 = findViewById(R.id.text_price1);
        text_Frame = findViewById(R.id.text_Frame);
        loss = findViewById(R.id.loss_edit);
        created = findViewById(R.id.created_by);
        profit1 = findViewById(R.id.profit1_edit);
        profit2 = findViewById(R.id.profit2_edit);
        profit3 = findViewById(R.id.profit3_edit);
        comments = findViewById(R.id.comments);
        text_trade_size = findViewById(R.id.text_trade_size);

        copy1 = findViewById(R.id.copy1);
        link_edit = findViewById(R.id.link_edit);
        copyLink = findViewById(R.id.copyLink);
        copy2 = findViewById(R.id.copy2);
        copy3 = findViewById(R.id.copy3);
        copyIdea = findViewById(R.id.copyIdea);
        copy5 = findViewById(R.id.copy5);
        copy6 = findViewById(R.id.copy6);
        copy7 = findViewById(R.id.copy7);
        copy8 = findViewById(R.id.copy8);
        copy9 = findViewById(R.id.copy9);
        copy10 = findViewById(R.id.copy10);
        copy14 = findViewById(R.id.copy14);
        copy13 = findViewById(R.id.copy13);
        info = findViewById(R.id.info);

        back = findViewById(R.id.back);
        layoutParent = findViewById(R.id.parent);

        // Each listener added here needs a matching case in onClick, or the tap does nothing.
        back.setOnClickListener(this);
        image1.setOnClickListener(this);
        image2.setOnClickListener(this);
        copy1.setOnClickListener(this);
        copy2.setOnClickListener(this);
        copy3.setOnClickListener(this);
        copyIdea.setOnClickListener(this);
        copy5.setOnClickListener(this);
        copy6.setOnClickListener(this);
        copy7.setOnClickListener(this);
        copy8.setOnClickListener(this);
        copy9.setOnClickListener(this);
        copy10.setOnClickListener(this);
        copy14.setOnClickListener(this);
        copy13.setOnClickListener(this);
        copyLink.setOnClickListener(this);
        info.setOnClickListener(this);

    }


    public void setData() {
        // A missing key gives an empty prefix, so the stored file names below would be loaded as
        // they stand.
        String imageUrl = sharedpreferences.getString(Constants.IMAGE_URL, "");

        // With an empty upload name, image1 keeps whatever the layout sets.
        if (!model.getUploadimage().equals(""))
            Glide.with(DetailsFormActivity.this)
                    .load(imageUrl + model.getUploadimage())
                    .into(image1);

        // The second slot prefers the profile image. Only when that is empty does it check the
        // video path.
        if (!model.getProfileImage().equals(""))
            Glide.with(DetailsFormActivity.this)
                    .load(imageUrl + model.getProfileImage())
                    .into(image2);
        else {
            // This is a substring test, so "clip.mp4" and "a.3gp?x=1" both count as video. The
            // play icon then shows over a black background in place of a picture.
            if (model.getVideoUpload().contains(".mp4") || model.getVideoUpload().contains(".3gp")) {
                ivPlay.setVisibility(View.VISIBLE);
                image2.setImageResource(R.drawable.black_background_solid);
            }
        }

        // "MT4 Ideas" is shown under another label and every other trade type is shown raw. The
        // copyIdea button copies the shown label, not the raw value.
        if (model.getTradeType().equals("MT4 Ideas")) {
            idea.setText("Leverage Ideas");
        } else {
            idea.setText(model.getTradeType());
        }
        symbol.setText(model.getSelectsymbol());
        price.setText(model.getPrice());
        price1.setText(model.getPrice2());
        link_edit.setText(model.getLink());
        // The author line is built as the localized "created" string, a space, then the name.
        created.setText(getResources().getString(R.string.created) + " " + model.getName());
        loss.setText(model.getStoploss());
        profit1.setText(model.getProfit1());
        profit2.setText(model.getProfit2());
        profit3.setText(model.getProfit3());

        // Show the comments matching the device language
        Log.e("zh_CN", "" + Locale.getDefault().toString());
        // The check matches the full locale string. For example, "zh_CN" picks comments2 and
        // "es_ES" picks comments3, while "zh_TW" or "es_MX" fall through to the default comments.
        if (Locale.getDefault().toString().equals("zh_CN")) {
            comments.setText(model.getComments2());
        } else if (Locale.getDefault().toString().equals("es_ES")) {
            comments.setText(model.getComments3());
        } else {
            comments.setText(model.getComments());
        }


        // Known order types are swapped for localized strings. Any other value leaves the buy view
        // with its layout text.
        if (model.getBuy().equals("Buy by Market")) {
            buy.setText(getString(R.string.Buy_market));
        } else if (model.getBuy().equals("Sell by Market")) {
            buy.setText(getString(R.string.Sell_market));

        } else if (model.getBuy().equals("Buy Limit")) {
            buy.setText(getString(R.string.buy_limit));

        } else if (model.getBuy().equals("Sell Limit")) {
            buy.setText(getString(R.string.sell_limit));
        } else if (model.getBuy().equals("Buy Stop")) {
            buy.setText(getString(R.string.buy_stop));

        } else if (model.getBuy().equals("Sell Stop")) {
            buy.setText(getString(R.string.sell_stop));
        } else if (model.getBuy().equals("Close")) {
            buy.setText(getString(R.string.close));
        } else if (model.getBuy().equals("Update")) {
            buy.setText(getString(R.string.update));
        } else if (model.getBuy().equals("Delete")) {
            buy.setText(getString(R.string.delete));
        } else if (model.getBuy().equals("Results")) {
            buy.setText(getString(R.string.result));
        }

        // The richest form needs size, percent and value all non-null and non-empty. For example,
        // "0.5", "2" and "1000" give "0.5 <lots> 2 <risk1> 1000 <balace>", each word taken from
        // the string resources.
        if (model.getTradeSize() != null && model.getTradePercent() != null && model.getTradeValue() != null &&
                !model.getTradeSize().equals("") &&
                !model.getTradePercent().equals("") && !model.getTradeValue().equals("")) {
            text_trade_size.setText(model.getTradeSize() + " " + getResources().getString(R.string.lots) + " " +
                    model.getTradePercent() + " " + getResources().getString(R.string.risk1) + " " +
                    model.getTradeValue() + " " + getResources().getString(R.string.balace));

        } else if (model.getTradeSize() != null && model.getTradePercent() != null &&
                !model.getTradeSize().equals("") && !model.getTradePercent().equals("")) {
            // This branch runs when the value is missing but size and percent are present. For
            // example, "0.5" and "2" give "0.5 <lots> 2 <risk2>".
            text_trade_size.setText(model.getTradeSize() + " " + getResources().getString(R.string.lots) + " " +
                    model.getTradePercent() + " " + getResources().getString(R.string.risk2));

        } else {
            // With only a size present, the bare size is shown. With no size at all, the view
            // keeps its layout text even if a percent or value exists.
            if (model.getTradeSize() != null && !model.getTradeSize().equals(""))
                text_trade_size.setText(model.getTradeSize());
        }

        text_Frame.setText(model.getTimeFrame());


    }

    /**
     * This keeps the same exit rule as the back button in onClick, so the two must be changed
     * together.
     */
    @Override
    public void onBackPressed() {
        // When this was the last idea, the swipe screen is started before this one finishes, so
        // the user lands there.
        if (last) {
            startActivity(new Intent(DetailsFormActivity.this, SwipeableActivity.class));
        }
        finish();
    }

    @Override
    public void onClick(View v) {

        // Dispatch keys on layout ids, not field names.
        switch (v.getId()) {
            case R.id.back:
                if (last) {
                    startActivity(new Intent(DetailsFormActivity.this, SwipeableActivity.class));
                }
                finish();
                break;

            // Only the uploaded image is passed, with an empty video, so the viewer gets a picture
            // alone.
            case R.id.image1:
                Intent intent = new Intent(DetailsFormActivity.this, VideoImageActivity.class);
                intent.putExtra("image", model.getUploadimage());
                intent.putExtra("video", "");
                startActivity(intent);
                break;
            // This passes both the profile image and the video path. The viewer receives whichever
            // of the two is non-empty, which matches the play icon choice in setData.
            case R.id.image2:
                Intent intent2 = new Intent(DetailsFormActivity.this, VideoImageActivity.class);
                intent2.putExtra("image", model.getProfileImage());
                intent2.putExtra("video", model.getVideoUpload());
                startActivity(intent2);
                break;
            case R.id.copy1:
                // Each copy case reads the text as currently shown, so the clipboard gets the
                // localized or composed form rather than the raw model field.
                CommonUtils.copyToClipBoard(symbol.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy2:
                CommonUtils.copyToClipBoard(buy.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy3:
                CommonUtils.copyToClipBoard(price.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copyIdea:
                CommonUtils.copyToClipBoard(idea.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copyLink:
                CommonUtils.copyToClipBoard(link_edit.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy5:
                CommonUtils.copyToClipBoard(loss.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy6:
                CommonUtils.copyToClipBoard(profit1.getText().toString(), DetailsFormActivity.this);
                break;

            // The icon numbers do not follow the field order: copy7 and copy8 copy profit2 and
            // profit3, copy13 copies the second price, and copy9 copies the comments.
            case R.id.copy7:
                CommonUtils.copyToClipBoard(profit2.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy8:
                CommonUtils.copyToClipBoard(profit3.getText().toString(), DetailsFormActivity.this);
                break;

            case R.id.copy10:
                CommonUtils.copyToClipBoard(text_Frame.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy14:
                CommonUtils.copyToClipBoard(text_trade_size.getText().toString(), DetailsFormActivity.this);
                break;
            case R.id.copy13:
                CommonUtils.copyToClipBoard(price1.getText().toString(), DetailsFormActivity.this);
                break;

            case R.id.copy9:
                CommonUtils.copyToClipBoard(comments.getText().toString(), DetailsFormActivity.this);
                break;

            case R.id.info:

                // The author image URL uses the same stored base-URL prefix as the images in
                // setData, joined to the user image name.
                CommonUtils.createAlert(DetailsFormActivity.this,
                        sharedpreferences.getString(Constants.IMAGE_URL, "") + model.getUserimage(),
                        model.getName(),
                        model.getAboutMe());
                break;
        }


    }
}

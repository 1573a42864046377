package com.android.swipecoin.utils;

import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.material.snackbar.Snackbar;
import com.syvozo.R;

public class CommonUtils {

    public static boolean isOnline(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo netInfo = cm.getActiveNetworkInfo();
        return netInfo != null && netInfo.isConnected();
    }

    /**
     * Shows the message in a snackbar. Material's SnackbarManager holds a snackbar that waits for
     * the one on screen to leave only weakly, so the parent keeps it: a garbage collection meanwhile
     * would otherwise drop the message unseen.
     */
    public static void getSnackbar(View parent, String message) {
        Snackbar snackbar = Snackbar.make(parent, message, Snackbar.LENGTH_LONG);
        parent.setTag(R.id.snackbar, snackbar);
        snackbar.show();
    }

    /**
     * Shows a progress dialog with the given message; the caller dismisses it.
     */
    public static ProgressDialog setProgress(String message, Context context) {
        ProgressDialog progress = new ProgressDialog(context);
        progress.setMessage(message);
        progress.setCancelable(false);
        progress.show();
        return progress;
    }

    public static void copyToClipBoard(String text, Context context) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    /**
     * Shows the author of a signal: image, name and about text, with an OK button.
     */
    public static void createAlert(Context context, String imageUrl, String name, String about) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_author, null);
        Glide.with(context).load(imageUrl).into((ImageView) view.findViewById(R.id.ivAuthor));
        ((TextView) view.findViewById(R.id.tvName)).setText(name);
        ((TextView) view.findViewById(R.id.tvAbout)).setText(about);
        new AlertDialog.Builder(context)
                .setView(view)
                .setPositiveButton(context.getResources().getString(R.string.ok), null)
                .show();
    }

    public static void showAd(Context context, AdView adView) {
        adView.loadAd(new AdRequest.Builder().build());
    }

    /**
     * The file name of a path or URL: what follows its last "/".
     */
    public static String splitString(String path) {
        return path.substring(path.lastIndexOf("/") + 1);
    }
}

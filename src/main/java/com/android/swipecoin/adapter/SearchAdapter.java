/*
 * RecyclerView adapter over a list of signals that it holds by reference, so changes to the
 * caller's list appear once the caller notifies. Each row loads its picture with Glide, fills in
 * the name and time, and on a tap starts the details screen with the whole signal in the intent.
 */
package com.android.swipecoin.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.android.swipecoin.activity.DetailsFormActivity;
import com.android.swipecoin.model.MainData.Datum;
import com.android.swipecoin.utils.Constants;
import com.bumptech.glide.Glide;
import com.syvozo.R;

import java.util.List;

/**
 * Result rows: the signal's image, provider name and time. A tap opens the signal's details.
 */
public class SearchAdapter extends RecyclerView.Adapter<SearchAdapter.ViewHolder> {

    private Context context;
    private List<Datum> list;

    public SearchAdapter(Context context, List<Datum> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(R.layout.row_search, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Datum datum = list.get(position);
        // Video signals carry the placeholder picture, which lives under the video folder; every
        // other picture lives under uploads. A null image name throws here.
        String path = datum.getUploadimage().contains("left-blank-logo-628") ? Constants.VIDEO_IMAGE_URL : Constants.IMAGE_URL;
        Glide.with(context).load(path + datum.getUploadimage()).into(holder.ivImage);
        holder.tvName.setText(datum.getName());
        holder.tvTime.setText(datum.getTime());
        // Each bind creates a new listener that captures this row's datum, so a recycled view
        // opens the signal it now shows.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DetailsFormActivity.class);
                intent.putExtra("DataModel", datum);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Looks up the row's views once per holder, so later binds reuse them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivImage;
        TextView tvName, tvTime;

        ViewHolder(View itemView) {
            super(itemView);
            ivImage = itemView.findViewById(R.id.ivImage);
            tvName = itemView.findViewById(R.id.tvName);
            tvTime = itemView.findViewById(R.id.tvTime);
        }
    }
}

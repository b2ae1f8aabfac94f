/*
 * Shows a list of posts, each with its creation time, message and a location icon, optionally
 * followed by one footer row holding an indeterminate progress bar. The footer flag drives
 * getItemCount and getItemViewType together, so turning it on adds exactly one row after the last
 * post. enableFooter only flips the flag, so callers must send the matching notify call
 * themselves. Taps on a row's call icon open the phone dialer with the post's mobile number, and
 * taps on its location icon open MapsLocationActivity when the post's location flag is "1".
 */
package com.daltator.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.daltator.R;
import com.daltator.activity.MapsLocationActivity;
import com.daltator.model.PostObject;
import com.daltator.utils.AppConstant;
import com.utility.utils.PhoneDialUtils;
import com.utility.widgets.CustomTextView;

import java.util.ArrayList;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Activity mContext;
    private ArrayList<PostObject> postObjectArrayList;
    /**
     * On by default, so a new adapter over 10 posts reports 11 rows until enableFooter(false) is
     * called.
     */
    private boolean isFooterEnabled = true;

    public HomeAdapter(Activity context, ArrayList<PostObject> postObjectArrayList) {
        this.mContext = context;
        this.postObjectArrayList = postObjectArrayList;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if (viewType == AppConstant.VIEW_TYPE_ITEM) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_row, parent, false);
            holder = new VHItem(view);
        } else if (viewType == AppConstant.VIEW_TYPE_PROGRESSBAR) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.progress_layout, parent, false);
            holder = new ProgressViewHolder(view);
        } else {
            throw new RuntimeException("there is no type that matches the type " + viewType + " + make sure your using types correctly");
        }

        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof VHItem) {
            VHItem vh = (VHItem) holder;
            vh.tv_date_time.setText(postObjectArrayList.get(position).getCreated());
            vh.tv_message.setText(postObjectArrayList.get(position).getMessage());
            // The flag is trimmed and compared ignoring case; "1" shows the show_location icon and
            // any other value shows dont_show_location.
            if (postObjectArrayList.get(position).getLocationEnable().trim().equalsIgnoreCase("1")) {
                vh.location.setImageDrawable(mContext.getDrawable(R.drawable.show_location));
            } else {
                vh.location.setImageDrawable(mContext.getDrawable(R.drawable.dont_show_location));
            }
        } else if (holder instanceof ProgressViewHolder) {
            ProgressViewHolder progressViewHolder = (ProgressViewHolder) holder;
            progressViewHolder.progressBar.setIndeterminate(true);
        }
    }

    @Override
    public int getItemCount() {
        // With the footer on, 10 posts give 11 rows, and position 10 is the progress row.
        return isFooterEnabled ? postObjectArrayList.size() + 1 : postObjectArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Any position at or past the list size is the footer; with the footer off, every position
        // maps to a post.
        if (isFooterEnabled && position >= postObjectArrayList.size()) {
            return AppConstant.VIEW_TYPE_PROGRESSBAR;
        } else {
            return AppConstant.VIEW_TYPE_ITEM;
        }
    }

    /**
     * Issues no notify call; HomeFragment pairs it with notifyItemInserted, notifyItemRemoved or
     * notifyDataSetChanged.
     */
    public void enableFooter(boolean isFooterEnabled) {
        this.isFooterEnabled = isFooterEnabled;
    }

    public boolean getFooterStatus() {
        return this.isFooterEnabled;
    }

    class VHItem extends RecyclerView.ViewHolder implements View.OnClickListener {

        CustomTextView tv_date_time;
        CustomTextView tv_message;
        ImageView location;
        ImageView call;

        public VHItem(View view) {
            super(view);
            tv_date_time = view.findViewById(R.id.tv_date_time);
            tv_message = view.findViewById(R.id.tv_message);
            location = view.findViewById(R.id.location);
            call = view.findViewById(R.id.call);
            // Only the two icons listen, so a tap elsewhere on the row does nothing.
            call.setOnClickListener(this);
            location.setOnClickListener(this);

        }

        @Override
        public void onClick(View v) {
            if (v.getId() == R.id.call) {
                // The post is looked up by its position at the moment of the tap, not at bind
                // time.
                PhoneDialUtils.callPhoneDialer(mContext, postObjectArrayList.get(getAdapterPosition()).getMobile());
            } else if (v.getId() == R.id.location) {
                // A post whose flag is not "1" ignores taps on the location icon.
                if ("1".equalsIgnoreCase(postObjectArrayList.get(getAdapterPosition()).getLocationEnable())) {
                    Intent intent = new Intent(mContext, MapsLocationActivity.class);
                    Bundle bundle = new Bundle();
                    // The coordinates and the number travel as strings under the AppConstant keys
                    // for MapsLocationActivity to read.
                    bundle.putString(AppConstant.LATITUDE_KEY, postObjectArrayList.get(getAdapterPosition()).getLat());
                    bundle.putString(AppConstant.LONGITUDE_KEY, postObjectArrayList.get(getAdapterPosition()).getLng());
                    bundle.putString(AppConstant.MOBILE_KEY, postObjectArrayList.get(getAdapterPosition()).getMobile());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressBar progressBar;

        public ProgressViewHolder(View view) {
            super(view);
            progressBar = view.findViewById(R.id.progressBar);
        }
    }
}

/*
 * Shows a list of ad entries, each row with an icon, a title and a download button, and leaves the
 * response to a tap to a subclass. RecyclerView calls onCreateViewHolder and onBindViewHolder,
 * which forward to inflateViewHolder and bindViewHolder. Binding passes the ad's logo and name to
 * StorageUtils for the icon and title views, then wires the button so a tap reaches onAdClicked
 * with that row's position and ad. setAds swaps the backing list and redraws every row.
 */
package com.lorsaria.viruscleaner.adapter;

import android.app.Activity;
import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AdsOfThisCategory;
import com.lorsaria.viruscleaner.utils.StorageUtils;

import java.util.List;

public abstract class AdsAdapter extends RecyclerView.Adapter {

    protected Activity activity;
    /**
     * Read by position during binding, and getItemCount returns its size, so it must not be null
     * once the adapter is attached.
     */
    List<AdsOfThisCategory> ads;


    public AdsAdapter(Activity activity, List<AdsOfThisCategory> ads) {
        this.activity = activity;
        this.ads = ads;


    }



    /**
     * Routes a download-button tap to the subclass hook with the position and ad captured when the
     * row was bound.
     */
    private void handleAdClick(final int position, final AdsOfThisCategory ad, final View view) {
        onAdClicked(position, ad);
    }

    /**
     * Subclasses decide what a tap on a row's download button does.
     */
    public abstract void onAdClicked(final int position, final AdsOfThisCategory ad);

    public AdViewHolder inflateViewHolder(final ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_add_view, parent, false);
        return new AdViewHolder(view);
    }

    public void bindViewHolder(final AdViewHolder holder, final int position) {
        AdsOfThisCategory ad = ads.get(position);
        // Passes the icon view, logo, app name, title view and activity to StorageUtils in one
        // call, so both views of the row are filled there.
        StorageUtils.loadImageWithTitle(holder.icon, ad.getAppLogo(), ad.getAppName(), holder.name, activity);
        // The lambda captures this bind's position and ad; when a recycled holder is bound again,
        // the listener is replaced with the new row's values.
        holder.downloadButton.setOnClickListener(view -> handleAdClick(position, ad, view));

    }


    public void setAds(List<AdsOfThisCategory> ads) {
        this.ads = ads;
        // The whole list is reported as changed, so every visible row is rebound from the new
        // list.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return ads.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((AdViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * Finds the three row views by id once per holder, so binding does not search the layout each
     * time.
     */
    public class AdViewHolder extends RecyclerView.ViewHolder {

        AppCompatTextView downloadButton;
        AppCompatImageView icon;
        AppCompatTextView name;

        public AdViewHolder(final View itemView) {
            super(itemView);
            icon = (AppCompatImageView) itemView.findViewById(R.id.ivAdvAppIcon);
            name = (AppCompatTextView) itemView.findViewById(R.id.tvAdvAppName);
            downloadButton = (AppCompatTextView) itemView.findViewById(R.id.tvBtnDownLoad);
        }
    }

}

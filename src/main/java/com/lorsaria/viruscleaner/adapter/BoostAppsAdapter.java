/*
 * Shows apps with icon and name in one of two modes fixed at construction. In mode 1 each row has
 * a checkbox, and a change is written to the app's checked flag and reported to AppCheckListener.
 * In mode 2 the checkbox is hidden and a second text shows the app's cache plus external cache
 * size. Each holder sets visibility by mode when it is created, and bindViewHolder fills in the
 * data. setApps swaps the list and redraws.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppData;
import com.lorsaria.viruscleaner.datalayers.model.FetchMemoryDetails;

import java.util.List;

public class BoostAppsAdapter extends RecyclerView.Adapter {


    AppCheckListener listener;
    private List<AppData> apps;
    private Context context;
    /**
     * 1 means a checkable list and 2 a cache-size list; any other value keeps the layout's default
     * visibility and attaches no check listener.
     */
    private int displayMode;

    public BoostAppsAdapter(List<AppData> apps, Context context, int displayMode, AppCheckListener listener) {
        this.apps = apps;
        this.context = context;
        this.displayMode = displayMode;
        this.listener = listener;

    }

    public MyViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_boost_apps, parent, false);
        return new MyViewHolder(view);
    }

    public void bindViewHolder(MyViewHolder holder, final int position) {

        AppData app = apps.get(position);
        // Removing the old listener before setChecked stops a recycled row from reporting the
        // restored state as a change to the previous app.
        holder.cbApp.setOnCheckedChangeListener(null);
        holder.tvAppName.setText(app.getAppName());
        if (displayMode == 2) {
            // Example: a 3 MB cache plus a 1 MB external cache gives 4 MB, which formatSize turns
            // into display text.
            long size = app.getCacheSize() + app.getExternalCacheSize();
            holder.tvPackageName.setText(FetchMemoryDetails.formatSize(size));
        }
        holder.ivAppIcon.setImageDrawable(app.getAppIcon());
        // Restores the saved state in both modes; in mode 2 the box is hidden.
        holder.cbApp.setChecked(app.isChecked());
        if (displayMode == 1) {
            holder.cbApp.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton compoundButton, final boolean isChecked) {
                    // The model is updated first, so a later rebind restores the new state, and
                    // then the listener is told.
                    apps.get(position).setChecked(isChecked);
                    listener.onAppChecked(position, isChecked);
                }
            });
        }

    }


    public void setApps(List<AppData> apps) {
        this.apps = apps;
        notifyDataSetChanged();
    }

    public interface AppCheckListener {
        void onAppChecked(int position, boolean isChecked);
    }

    @Override
    public int getItemCount() {
        return apps.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindViewHolder((MyViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    /**
     * An inner (non-static) class so the constructor can read the adapter's displayMode.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.tvPackageName)
        TextView tvPackageName;
        @BindView(R.id.ivAppIcon)
        ImageView ivAppIcon;
        @BindView(R.id.cbApp)
        CheckBox cbApp;
        @BindView(R.id.tvAppName)
        TextView tvAppName;


        public MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
            // Visibility is set once per holder; displayMode never changes, so a recycled holder
            // keeps the right layout.
            if (displayMode == 1) {
                tvPackageName.setVisibility(View.GONE);
            } else if (displayMode == 2) {
                tvPackageName.setVisibility(View.VISIBLE);
                cbApp.setVisibility(View.GONE);
            }

        }
    }

}

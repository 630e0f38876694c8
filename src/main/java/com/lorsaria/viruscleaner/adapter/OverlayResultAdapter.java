/*
 * Adapter that lists scan results as rows of text plus a Lottie status animation. Each row shows
 * the result's path. The selected flag decides the tint, the fixed animation progress and the text
 * colour. Because both branches of bindItem set progress and text colour, and filters are cleared
 * first, every bind fully resets a recycled holder.
 */
package com.lorsaria.viruscleaner.adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.model.ScanResult;

import java.util.List;

public class OverlayResultAdapter extends RecyclerView.Adapter<OverlayResultAdapter.OverlayViewHolder> {

    private Context context;
    private List<ScanResult> items;

    public OverlayResultAdapter( Context context, List<ScanResult> items) {
        this.context = context;
        this.items = items;
    }

    @Override
    public OverlayViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return inflateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(OverlayViewHolder holder, int position) {
        bindItem(holder, position);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public OverlayViewHolder inflateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_overlay_result_list, parent, false);

        return new OverlayViewHolder(view);
    }

    public void bindItem(OverlayViewHolder holder, int position) {
        final ScanResult scanResult = items.get(position);

        holder.groupName.setText(scanResult.getPath());
        // Holders are recycled, so filters are cleared before each bind. Without this, a row that
        // once showed a selected item would keep the color_low tint when reused for an unselected
        // one.
        holder.statusView.clearColorFilters();
        if (scanResult.isSelected()) {
            // The SRC-mode colour filter paints the animation with color_low. The progress is set
            // directly rather than played, so the row shows one fixed frame.
            holder.statusView.addColorFilter(new PorterDuffColorFilter(context.getResources().getColor(R.color.color_low), PorterDuff.Mode.SRC));
            holder.statusView.setProgress(0.47f);
            holder.groupName.setTextColor(Color.BLACK);
        } else {
             // This branch adds no colour filter and relies on the clear above to remove any
             // earlier tint. The text turns gray instead of black.
             holder.statusView.setProgress(0.98f);
            holder.groupName.setTextColor(context.getResources().getColor(R.color.gray));
        }


    }

    class OverlayViewHolder extends RecyclerView.ViewHolder {
        TextView groupName;
        LottieAnimationView statusView;

        OverlayViewHolder(View itemView) {
            super(itemView);
            groupName = (TextView) itemView.findViewById(R.id.tvGroupName);
            statusView = (LottieAnimationView) itemView.findViewById(R.id.viewStatus);

        }
    }
}

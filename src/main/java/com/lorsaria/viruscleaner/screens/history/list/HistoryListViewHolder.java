/*
 * Shows one HistoryDetails entry as a list row and reports clicks on it. bind chooses between two
 * looks by whether the package name is empty. An empty name gives a plain white row with only the
 * title. Otherwise the row shows the app icon, two risk markers tinted by
 * AndroidUtils.getRiskColor and a selector background. Clicks on rows that have a package name are
 * pushed into the subject shared with the adapter.
 */
package com.lorsaria.viruscleaner.screens.history.list;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.HistoryDetails;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import rx.subjects.PublishSubject;

public class HistoryListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.llItemView)
    LinearLayout llItemView;
    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.ivPreLevel)
    ImageView ivPreLevel;
    @BindView(R.id.ivPostLevel)
    ImageView ivPostLevel;
    @BindView(R.id.tvText)
    CustomTextView tvText;
    private View rootView;
    private PublishSubject<String> packageClicks;
    private Context context;


    HistoryListViewHolder(Context context, View itemView, PublishSubject<String> packageClicks) {
        super(itemView);
        this.rootView = itemView;
        this.context = context;
        this.packageClicks = packageClicks;
        // ButterKnife fills the @BindView fields here, and they stay null until this line runs.
        ButterKnife.bind(this, rootView);
    }

    private void onItemClick(HistoryDetails historyDetails, View view) {
        // Rows with an empty package name emit nothing when clicked, so subscribers only ever
        // receive non-empty names. A null package name would throw here.
        if (!historyDetails.getPackageName().isEmpty()) {
            packageClicks.onNext(historyDetails.getPackageName());
        }
    }

    void bind(HistoryDetails historyDetails) {
        tvAppName.setText(historyDetails.getName());
        // Both branches set every visibility and colour, so a recycled holder never keeps the look
        // of the row it showed before.
        if (historyDetails.getPackageName().isEmpty()) {
            tvText.setVisibility(View.GONE);
            ivAppIcon.setVisibility(View.GONE);
            ivPreLevel.setVisibility(View.GONE);
            ivPostLevel.setVisibility(View.GONE);
            llItemView.setBackgroundColor(Color.WHITE);
            tvAppName.setTextColor(Color.BLACK);
        } else {
            tvText.setVisibility(View.VISIBLE);
            ivAppIcon.setVisibility(View.VISIBLE);
            ivPreLevel.setVisibility(View.VISIBLE);
            ivPostLevel.setVisibility(View.VISIBLE);
            llItemView.setBackground(context.getResources().getDrawable(R.drawable.selector_history_item));
            tvAppName.setTextColor(Color.GRAY);
            ivAppIcon.setImageDrawable(historyDetails.getIcon());
            // ivPreLevel is tinted by the old risk level and ivPostLevel by the new one, which
            // lets the row show the level before and after.
            ivPreLevel.setColorFilter(AndroidUtils.getRiskColor(context, historyDetails.getOldRiskLevel()));
            ivPostLevel.setColorFilter(AndroidUtils.getRiskColor(context, historyDetails.getNewRiskLevel()));
        }
        // The listener is replaced on every bind, so it always captures the entry now shown and
        // not one from before the holder was recycled.
        itemView.setOnClickListener(view -> onItemClick(historyDetails, view));
    }

}

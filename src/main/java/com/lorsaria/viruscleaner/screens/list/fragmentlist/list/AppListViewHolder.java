/*
 * Holds one app row. ButterKnife binds the icon, name, risk value and risk indicator views in the
 * constructor, and bind fills them from an AppDetail. A click on the row publishes that app's
 * package name to the subject shared by the adapter.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.list;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppDetail;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomTextView;

import rx.subjects.PublishSubject;

public class AppListViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.ivAppIcon)
    ImageView ivAppIcon;
    @BindView(R.id.tvAppName)
    CustomTextView tvAppName;
    @BindView(R.id.tvAppRiskValue)
    CustomTextView tvAppRiskValue;
    @BindView(R.id.ivRiskLevel)
    ImageView ivRiskLevel;

    private View view;
    private Context context;

    private PublishSubject<String> clickSubject;

    AppListViewHolder(Context context, final View itemView, PublishSubject<String> clickSubject) {
        super(itemView);
        this.view = itemView;
        this.context = context;
        this.clickSubject = clickSubject;
        // Binding in the constructor sets the view fields before any bind call uses them.
        ButterKnife.bind(this, view);
    }

    private void onItemClick(AppDetail detail, View view) {
        clickSubject.onNext(detail.getPackageName());
    }

    void bind(AppDetail appDetail) {

        tvAppName.setText(appDetail.getName());

        ivAppIcon.setImageDrawable(appDetail.getIcon());

        tvAppRiskValue.setText(String.valueOf(appDetail.getRiskValue()));

        // AndroidUtils.getRiskColor turns the app's risk level into a colour, which then tints the
        // indicator image.
        int riskColor = AndroidUtils.getRiskColor(context, appDetail.getRiskLevel());
        ivRiskLevel.setColorFilter(riskColor);

        // The listener is replaced on every bind, so a recycled row reports the app it shows now,
        // not one it showed earlier.
        itemView.setOnClickListener((View view) -> onItemClick(appDetail, view));
    }
}

/*
 * Owns the history layout. The constructor inflates it, binds views with ButterKnife, swaps the
 * info button icon, loads a banner ad, and attaches a HistoryListAdapter with an empty-state view.
 * The presenter reads button clicks as view ids from a PublishSubject and row taps from the
 * adapter's subject. It pushes rows back through updateList, which also shows or hides the delete
 * button. The activity calls refreshAds and reloadAds.
 */
package com.lorsaria.viruscleaner.screens.history.core;

import android.support.v7.widget.AppCompatImageView;
import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.facebook.ads.NativeAdLayout;
import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.HistoryDetails;
import com.lorsaria.viruscleaner.datalayers.storage.AppPref;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.history.list.HistoryListAdapter;
import com.lorsaria.viruscleaner.utils.AdHelper;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class HistoryScreenView {

    /**
     * Emits the id of each tapped button. A PublishSubject replays nothing, so only subscribers
     * present at the time of the tap receive it.
     */
    private final PublishSubject<Integer> clickSubject = PublishSubject.create();

    @BindView(R.id.tvTitle)
    AppCompatTextView tvTitle;

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;

    @BindView(R.id.iBtnInfo)
    ImageView iBtnInfo;

    @BindView(R.id.fb_native_ad_container)
    NativeAdLayout fb_native_ad_container;

    @BindView(R.id.ivBack)
    AppCompatImageView ivBack;

    /**
     * The last list passed to updateList; it starts empty.
     */
    List<HistoryDetails> details = new ArrayList<>();

    private HistoryListAdapter adapter;

    private HistoryActivity activity;

    private View view;

    public HistoryScreenView(HistoryActivity act) {
        activity = act;
        view = AndroidUtils.inflateInFrame(act, R.layout.activity_history);
        // Must run before configureViews and the ad load, because both use the bound fields.
        // ButterKnife.bind finds HistoryScreenView_ViewBinding to assign them.
        ButterKnife.bind(this, view);
        configureViews();
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, act);
        initialize();
    }

    private void configureViews() {
        iBtnInfo.setImageResource(R.drawable.ic_deletes);
        tvTitle.setPadding(0, 0, 0, 0);
    }

    private void initialize() {
        setupAdapter();
    }

    private void setupAdapter() {
        // The adapter starts with an empty list, and rows arrive only through updateList, first
        // from the activity's onResume.
        adapter = new HistoryListAdapter(activity, new ArrayList<>());
        rvAppList.setAdapter(adapter);
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.configureEmpty(activity.getString(R.string.no_history_found), false);
    }

    public View getView() {
        return view;
    }

    void updateList(List<HistoryDetails> details) {
        // Sets the same empty-state message that setupAdapter set.
        rvAppList.configureEmpty(activity.getString(R.string.no_history_found), false);
        this.details = details;
        adapter.setItems(details);
        // With no rows, the delete button is hidden with INVISIBLE, not GONE, so it keeps its
        // layout space. It is also disabled, so it cannot open the clear dialog.
        if (details.isEmpty()) {
            iBtnInfo.setVisibility(View.INVISIBLE);
            iBtnInfo.setEnabled(false);
        } else {
            iBtnInfo.setVisibility(View.VISIBLE);
            iBtnInfo.setEnabled(true);
        }
    }

    Observable<Integer> getClicks() {
        return clickSubject;
    }

    /**
     * Both buttons share one handler, and the presenter switches on the emitted id.
     */
    @OnClick({R.id.iBtnInfo, R.id.ivBack})
    void onViewClicked(View view) {
        clickSubject.onNext(view.getId());
    }

    public void refreshAds() {
        AdHelper.loadFacebookBannerAd(fb_native_ad_container, activity);
    }

    /**
     * Unlike refreshAds, this loads only when the stored ADS_CONSENT_SET_KEY flag is true; the
     * flag defaults to false.
     */
    public void reloadAds() {
        if (AppPref.getInstance(activity).getValue("ADS_CONSENT_SET_KEY", false)) {
            AdHelper.loadFacebookBannerAd(fb_native_ad_container, activity);
        }
    }

    /**
     * Needs the adapter from setupAdapter, which the constructor has already called.
     */
    Observable<String> getItemClicks() {
        return adapter.getClickSubject();
    }
}

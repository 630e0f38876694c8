/*
 * Holds the list UI for one risk tab. It inflates the layout, binds the empty view and the
 * recycler view, and wires an AppListAdapter whose click subject sends item clicks out to the
 * presenter. updateApps replaces the stored list, sorts it and pushes it to the adapter, and
 * getAppCount reports the size of that stored list. The risk level is copied from the fragment at
 * construction, and the presenter later reads it to pick its filter.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.main;

import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lorsaria.viruscleaner.R;
import com.lorsaria.viruscleaner.datalayers.model.AppDetail;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.list.AppListAdapter;
import com.lorsaria.viruscleaner.utils.AndroidUtils;
import com.lorsaria.viruscleaner.utils.view.CustomRecyclerView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import rx.Observable;
import rx.subjects.PublishSubject;

public class AppListingScreenView {
    private final PublishSubject<Integer> countSubject = PublishSubject.create();
    /**
     * Stays -1 until the constructor copies the fragment's value.
     */
    public int riskLevel = -1;
    List<AppDetail> apps = new ArrayList<>();

    @BindView(R.id.llEmptyViewMain)
    LinearLayout llEmptyViewMain;

    @BindView(R.id.rvAppList)
    CustomRecyclerView rvAppList;
    AppListingFragment fragment;
    private ListsActivity activity;
    private AppListAdapter adapter;
    private View rootView;

    public AppListingScreenView(ListsActivity activity, AppListingFragment fragment) {
        this.activity = activity;
        this.fragment = fragment;
        this.riskLevel = fragment.riskLevel;
        rootView = AndroidUtils.inflateInFrame(activity, R.layout.fragment_app_risk);
        ButterKnife.bind(this, rootView);
        init();
    }

    /**
     * Boolean.compare orders false before true, so apps targeting SDK 23 or higher come first and
     * apps below 23 go last.
     */
    private static int compareBelow23(AppDetail a, AppDetail b) {
        return Boolean.compare(a.isBelow23(), b.isBelow23());
    }

    private void init() {
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        adapter = new AppListAdapter(activity, new ArrayList<>());
        rvAppList.addItemDecoration(new DividerItemDecoration(activity, LinearLayoutManager.VERTICAL));
        rvAppList.setAdapter(adapter);
        // When the adapter has no items, the recycler view shows this empty view with the no-apps
        // message.
        rvAppList.setEmptyView(llEmptyViewMain);
        rvAppList.configureEmpty(activity.getString(R.string.txt_no_app_msg), false);
    }

    public View getView() {
        return rootView;
    }

    /**
     * Calls made while adapter is null are dropped. The given list is sorted in place, so the
     * caller's list is reordered as well. Collections.sort is stable, so the incoming order is
     * kept within each group.
     */
    void updateApps(List<AppDetail> apps) {
        if (adapter != null) {
            this.apps = apps;
            Collections.sort(this.apps, (a, b) -> compareBelow23(a, b));
            adapter.setItems(this.apps);
        }
    }

    public int getAppCount() {
        return apps.size();
    }

    /**
     * Works only after construction has created the adapter. The presenter treats each emitted
     * String as a package name.
     */
    Observable<String> getItemClicks() {
        return adapter.getClickSubject();
    }
}

/*
 * Shows one tab of the app listing. Each instance is created with a tab position, which onCreate
 * turns into a risk level. onCreateView then builds a DaggerAppListingComponent that fills
 * screenView and presenter, starts the presenter and returns the screen view's root. reload and
 * getAppCount pass straight to the presenter and the screen view, so they work only after
 * onCreateView has injected those fields.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorsaria.viruscleaner.application.BaseApplication;
import com.lorsaria.viruscleaner.screens.list.ListsActivity;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.di.AppListingModule;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.di.DaggerAppListingComponent;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingPresenter;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;

import javax.inject.Inject;

public class AppListingFragment extends Fragment {
    @Inject
    AppListingScreenView screenView;
    /**
     * Set in onCreate from position. It stays 0 when position is outside 0 to 4, which is the same
     * value that position 3 gives.
     */
    public int riskLevel;
    @Inject
    AppListingPresenter presenter;
    int position;

    /**
     * The position is stored in the arguments Bundle under "position", so it survives when Android
     * re-creates the fragment, which a constructor argument would not.
     */
    public static AppListingFragment newInstance(int position) {
        AppListingFragment fragment = new AppListingFragment();
        Bundle args = new Bundle();
        args.putInt("position", position);
        fragment.setArguments(args);
        return fragment;
    }

    public void reload() {
        presenter.loadApps();
    }

    public int getAppCount() {
        return screenView.getAppCount();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With no arguments, position keeps its default of 0, so the switch takes the first case
        // and riskLevel becomes 3.
        if (getArguments() != null) {
            position = getArguments().getInt("position");
        }

        // The tab position selects the risk level listed by this fragment.
        switch (position) {
            case 0:
                riskLevel = 3;
                break;

            case 1:
                riskLevel = 2;
                break;

            case 2:
                riskLevel = 1;
                break;

            case 3:
                riskLevel = 0;
                break;

            case 4:
                riskLevel = 7;
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A new component is built on each onCreateView, so every view creation gets a fresh
        // screen view and presenter. getActivity must be a ListsActivity, or the cast throws.
        DaggerAppListingComponent.builder()
                .appComponent(BaseApplication.getAppComponent())
                .setAppListingModule(new AppListingModule((ListsActivity) getActivity(), this))
                .build()
                .inject(this);

        // start is safe only here, after inject, because presenter is null until then.
        presenter.start();
        return screenView.getView();
    }
}

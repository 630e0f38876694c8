package com.lorsaria.viruscleaner.screens.detailformenually;

import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;

public final class DetailManualActivityMembersInjector implements MembersInjector<DetailManualActivity> {
    private final Provider<DetailScreenPresenter> presenter4Provider;
    private final Provider<DetailScreenView> screenView3Provider;


    public DetailManualActivityMembersInjector(Provider<DetailScreenView> screenView3Provider, Provider<DetailScreenPresenter> presenter4Provider) {
        // These checks run only with assertions enabled; otherwise a null provider fails on first
        // injection.
        assert screenView3Provider != null;
        this.screenView3Provider = screenView3Provider;
        assert presenter4Provider != null;
        this.presenter4Provider = presenter4Provider;
    }

    @Override
    public void injectMembers(DetailManualActivity detailManualActivity) {
        // A null activity is rejected with NullPointerException instead of being skipped.
        if (detailManualActivity != null) {

            // The field gets set here. That's how the initialization works!
            detailManualActivity.screenView = this.screenView3Provider.get();
            detailManualActivity.presenter = this.presenter4Provider.get();
            return;
        }
        throw new NullPointerException("Cannot inject members into a null reference");
    }

    public static MembersInjector<DetailManualActivity> create(Provider<DetailScreenView> screenView3Provider, Provider<DetailScreenPresenter> presenter4Provider) {
        return new DetailManualActivityMembersInjector(screenView3Provider, presenter4Provider);
    }
}

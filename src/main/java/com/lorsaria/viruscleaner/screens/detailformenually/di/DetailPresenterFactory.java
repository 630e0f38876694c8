/*
 * Produces the presenter by fetching the bridge and the screen view from their providers and
 * passing both to DetailModule.providePresenter. A null presenter is rejected with an exception.
 * In DaggerDetailComponent both providers are cached, so the presenter gets the same view that is
 * injected into the activity.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class DetailPresenterFactory implements Factory {
    private final DetailModule module;
    private final Provider<DetailActivityBridge> modelProvider;
    private final Provider<DetailScreenView> screenViewProvider;


    public DetailPresenterFactory(DetailModule module2, Provider<DetailActivityBridge> modelProvider2, Provider<DetailScreenView> screenViewProvider2) {
        assert module2 != null;
        this.module = module2;
        assert modelProvider2 != null;
        this.modelProvider = modelProvider2;
        assert screenViewProvider2 != null;
        this.screenViewProvider = screenViewProvider2;
    }

    @Override
    public Object get() {
        // Forwards to providePresenter; each uncached call builds a new presenter.
        return providePresenter();
    }

    public static Factory<DetailScreenPresenter> create(DetailModule module2, Provider<DetailActivityBridge> modelProvider2, Provider<DetailScreenView> screenViewProvider2) {
        return new DetailPresenterFactory(module2, modelProvider2, screenViewProvider2);
    }

    public DetailScreenPresenter providePresenter() {
        // The model provider is read before the view provider, and both are read on each call; a
        // null presenter throws NullPointerException with this message.
        return Preconditions.checkNotNull(this.module.providePresenter(this.modelProvider.get(), this.screenViewProvider.get()), "Cannot return null from a non-@Nullable @Provides method");
    }
}

package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

/**
 * Builds the presenter from the model and screen view providers.
 */
public final class PresenterFactory implements a.a.b_2 {
    private final DetailModule module;

    private final Provider<DetailNavigator> modelProvider;

    private final Provider<DetailScreenView> screenViewProvider;

    public PresenterFactory(
            DetailModule module,
            Provider<DetailNavigator> modelProvider,
            Provider<DetailScreenView> screenViewProvider) {
        assert module != null;
        this.module = module;
        assert modelProvider != null;
        this.modelProvider = modelProvider;
        assert screenViewProvider != null;
        this.screenViewProvider = screenViewProvider;
    }

    public static a.a.b_2<DetailScreenPresenter> create(
            DetailModule module,
            Provider<DetailNavigator> modelProvider,
            Provider<DetailScreenView> screenViewProvider) {
        return new PresenterFactory(module, modelProvider, screenViewProvider);
    }

    public DetailScreenPresenter provide() {
        // Asks both providers on every call. Whether the same objects come back depends on how
        // those providers are wrapped.
        return a.a.c.a(
                module.providePresenter(modelProvider.get(), screenViewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}

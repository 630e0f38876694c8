/*
 * Creates the DetailScreenPresenter through the module's providePresenter, feeding it the
 * navigator and the screen view from their providers. DaggerDetailComponent builds this factory
 * after those providers exist and caches its output with DoubleCheck. As a result, the activity's
 * presenter works with the same view the activity displays.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

public final class PresenterFactory implements Factory {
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

    public static Factory<DetailScreenPresenter> create(
            DetailModule module,
            Provider<DetailNavigator> modelProvider,
            Provider<DetailScreenView> screenViewProvider) {
        return new PresenterFactory(module, modelProvider, screenViewProvider);
    }

    public DetailScreenPresenter provide() {
        // The model is fetched before the view, and both come from cached providers, so a second
        // call would not create a second view. A null presenter from the module becomes a
        // NullPointerException with this message.
        return Preconditions.checkNotNull(
                module.providePresenter(modelProvider.get(), screenViewProvider.get()),
                "Cannot return null from a non-@Nullable @Provides method");
    }

    @Override
    public Object get() {
        return provide();
    }
}

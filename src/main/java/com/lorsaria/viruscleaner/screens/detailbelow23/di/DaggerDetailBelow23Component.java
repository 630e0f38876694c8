/*
 * Wires the detail screen's object graph for one activity. The Builder collects the module and the
 * app component, and initialize chains providers for the activity, view, DetailActivityBridge and
 * presenter. Each provider is wrapped in DoubleCheck, so it yields one instance per component. As
 * a result, the presenter is given the same view object that the activity displays. inject hands
 * the activity to a MembersInjector built from the view and presenter providers.
 */
package com.lorsaria.viruscleaner.screens.detailbelow23.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23Activity;
import com.lorsaria.viruscleaner.screens.detailbelow23.DetailBelow23MembersInjector;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenBelow23View;
import com.lorsaria.viruscleaner.screens.detailbelow23.core.DetailScreenPresenter;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerDetailBelow23Component implements DetailBelow23Component {
    private Provider<DetailBelow23Activity> activityProvider;
    private Provider<DetailScreenBelow23View> viewProvider;
    private Provider<DetailActivityBridge> interactorProvider;
    private Provider<DetailScreenPresenter> presenterProvider;
    private MembersInjector<DetailBelow23Activity> membersInjector;

    private DaggerDetailBelow23Component(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: each provider is built from providers created on the lines above it.
     * Moving a line earlier would pass a still-null field, which trips the asserts in the provider
     * constructors.
     */
    private void initialize(final Builder builder) {

        this.activityProvider = DoubleCheck.provider(ActivityProvider.create(builder.module));

        this.viewProvider = DoubleCheck.provider(ViewProvider.create(builder.module, activityProvider));

        this.interactorProvider = DoubleCheck.provider(InteractorProvider.create(builder.module, activityProvider));

        // The presenter draws its interactor and view from the memoized providers, so its view is
        // the instance injected into the activity.
        this.presenterProvider =
                DoubleCheck.provider(PresenterProvider.create(builder.module, interactorProvider, viewProvider));

        // The injector receives the memoized providers, so the activity's view and presenter
        // fields match the objects already shared inside the graph.
        this.membersInjector = DetailBelow23MembersInjector.create(viewProvider, presenterProvider);
    }

    @Override
    public void inject(DetailBelow23Activity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DetailBelow23Module module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public Builder module(DetailBelow23Module module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Each setter rejects null at once through checkNotNull. build then throws
         * IllegalStateException naming whichever dependency was never set.
         */
        public DetailBelow23Component build() {
            if (module == null) {
                throw new IllegalStateException(DetailBelow23Module.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDetailBelow23Component(this);
        }
    }
}

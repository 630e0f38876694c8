/*
 * Builds the screen's object graph from a DetailModule and an AppComponent. The Builder needs both
 * before build succeeds. initialize creates providers in dependency order (activity, view, model,
 * presenter), each wrapped in DoubleCheck so that one component returns a single shared instance
 * of each. inject hands the activity to a members injector fed by the cached view and presenter
 * providers.
 */
package com.lorsaria.viruscleaner.screens.detailformenually.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivity;
import com.lorsaria.viruscleaner.screens.detailformenually.DetailManualActivityMembersInjector;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailActivityBridge;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detailformenually.core.DetailScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerDetailComponent implements DetailComponent {
    private Provider<DetailManualActivity> activityProvider;
    private MembersInjector<DetailManualActivity> detailManualActivityMembersInjector;
    private Provider<DetailScreenPresenter> presenterProvider;
    private Provider<DetailActivityBridge> modelProvider;
    private Provider<DetailScreenView> screenViewProvider;


    public static final class Builder {
        private AppComponent appComponent;
        private DetailModule detailModule;

        private Builder() {
        }

        public DetailComponent build() {
            // The module is checked first, so when both are missing the error names DetailModule.
            if (this.detailModule == null) {
                throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
            } else if (this.appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            } else {
                return new DaggerDetailComponent(this);
            }
        }

        public Builder appComponent(AppComponent appComponent2) {
            // A null argument throws here, at set time, rather than in build.
            this.appComponent = Preconditions.checkNotNull(appComponent2);
            return this;
        }

        public Builder detailModule(DetailModule detailModule2) {
            this.detailModule = Preconditions.checkNotNull(detailModule2);
            return this;
        }
    }

    private DaggerDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(Builder builder) {
        // Created first because the view and model providers below both depend on it.
        this.activityProvider = DoubleCheck.provider(DetailActivityFactory.create(builder.detailModule));
        this.screenViewProvider = DoubleCheck.provider(DetailScreenViewFactory.create(builder.detailModule, this.activityProvider));
        this.modelProvider = DoubleCheck.provider(DetailModelFactory.create(builder.detailModule, this.activityProvider));
        // Built after the model and view providers it consumes; DoubleCheck makes the presenter
        // and its CompositeSubscription be created once per component.
        this.presenterProvider = DoubleCheck.provider(DetailPresenterFactory.create(builder.detailModule, this.modelProvider, this.screenViewProvider));
        // Shares the same cached providers, so the injected view is the very instance the
        // presenter was built with.
        this.detailManualActivityMembersInjector = DetailManualActivityMembersInjector.create(this.screenViewProvider, this.presenterProvider);
    }

    @Override
    public void inject(DetailManualActivity detailManualActivity) {
        this.detailManualActivityMembersInjector.injectMembers(detailManualActivity);
    }
}

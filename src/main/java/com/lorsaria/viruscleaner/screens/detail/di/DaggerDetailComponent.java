/*
 * Builds the detail screen's object graph from a DetailModule and injects DetailActivity.
 * initialize chains the factories so that the activity feeds the view and the model, and the model
 * and view feed the presenter. Each factory is wrapped in DoubleCheck, so every object is built at
 * most once per component and then shared. inject hands the activity to a members injector that
 * sets its view and presenter.
 */
package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.DetailActivityMembersInjector;
import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerDetailComponent implements DetailInjector {

    private Provider<DetailActivity> activityProvider;

    private Provider<DetailScreenView> screenViewProvider;

    private Provider<DetailNavigator> modelProvider;

    private Provider<DetailScreenPresenter> presenterProvider;

    private MembersInjector<DetailActivity> membersInjector;

    private DaggerDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // Order matters: each provider must exist before the factory that takes it is created, so
        // the activity comes first and the presenter last.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.detailModule));

        this.screenViewProvider =
                DoubleCheck.provider(
                        ScreenViewFactory.create(builder.detailModule, activityProvider));


        this.modelProvider =
                DoubleCheck.provider(ModelFactory.create(builder.detailModule, activityProvider));

        this.presenterProvider =
                DoubleCheck.provider(
                        PresenterFactory.create(
                                builder.detailModule, modelProvider, screenViewProvider));


        // The injector reuses the cached view and presenter providers, so the activity gets the
        // same view the presenter was built with.
        this.membersInjector =
                DetailActivityMembersInjector.create(screenViewProvider, presenterProvider);
    }

    @Override
    public void inject(DetailActivity activity) {
        membersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private DetailModule detailModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = Preconditions.checkNotNull(applicationComponent);
            return this;
        }

        public Builder detailModule(DetailModule detailModule) {
            this.detailModule = Preconditions.checkNotNull(detailModule);
            return this;
        }



        /**
         * Both setters reject null through checkNotNull. build throws IllegalStateException naming
         * whichever of the module or the app component was never set, and it checks the module
         * first.
         */
        public DetailInjector build() {
            if (detailModule == null) {
                throw new IllegalStateException(DetailModule.class.getCanonicalName() + " must be set");
            }
            if (applicationComponent == null) {
                throw new IllegalStateException(
                        AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerDetailComponent(this);
        }
    }
}

package com.lorsaria.viruscleaner.screens.detail.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.detail.DetailActivity;
import com.lorsaria.viruscleaner.screens.detail.DetailActivityMembersInjector;
import com.lorsaria.viruscleaner.screens.detail.core.DetailNavigator;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenPresenter;
import com.lorsaria.viruscleaner.screens.detail.core.DetailScreenView;

import javax.inject.Provider;

public final class DaggerDetailComponent implements DetailInjector {

    private Provider<DetailActivity> activityProvider;

    private Provider<DetailScreenView> screenViewProvider;

    private Provider<DetailNavigator> modelProvider;

    private Provider<DetailScreenPresenter> presenterProvider;

    private a.a_2<DetailActivity> membersInjector;

    private DaggerDetailComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters: the activity provider is built first because the screen view and model
     * providers take it. The presenter provider takes both of those.
     */
    private void initialize(final Builder builder) {
        this.activityProvider = a.a.a_2.a(ActivityFactory.create(builder.detailModule));

        this.screenViewProvider =
                a.a.a_2.a(
                        ScreenViewFactory.create(builder.detailModule, activityProvider));


        this.modelProvider =
                a.a.a_2.a(ModelFactory.create(builder.detailModule, activityProvider));

        this.presenterProvider =
                a.a.a_2.a(
                        PresenterFactory.create(
                                builder.detailModule, modelProvider, screenViewProvider));


        // The injector is built last, from the finished providers.
        this.membersInjector =
                DetailActivityMembersInjector.create(screenViewProvider, presenterProvider);
    }

    @Override
    public void inject(DetailActivity activity) {
        membersInjector.a(activity);
    }

    public static final class Builder {
        private DetailModule detailModule;

        private AppComponent applicationComponent;

        private Builder() {
        }

        public Builder applicationComponent(AppComponent applicationComponent) {
            this.applicationComponent = a.a.c.a(applicationComponent);
            return this;
        }

        public Builder detailModule(DetailModule detailModule) {
            this.detailModule = a.a.c.a(detailModule);
            return this;
        }



        /**
         * Both the module and the app component are required. A missing one fails here with
         * IllegalStateException rather than during injection.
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

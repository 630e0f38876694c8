/*
 * Wires the history screen's objects. The builder needs both a HistoryModule and an AppComponent;
 * initialize then builds caching providers for the activity, screen view, navigator, and
 * presenter, plus a members injector for HistoryActivity. inject fills the activity's fields from
 * those providers. The activity builds a new component in each onCreate, so each activity instance
 * gets its own screen view and presenter.
 */
package com.lorsaria.viruscleaner.screens.history.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity;
import com.lorsaria.viruscleaner.screens.history.HistoryActivity_MembersInjector;
import com.lorsaria.viruscleaner.screens.history.core.HistoryNavigator;
import com.lorsaria.viruscleaner.screens.history.core.HistoryPresenter;
import com.lorsaria.viruscleaner.screens.history.core.HistoryScreenView;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class HistoryComponent implements HistoryInjector {
    private Provider<HistoryActivity> activityProvider;
    private Provider<HistoryScreenView> screenViewProvider;
    private Provider<HistoryNavigator> navigatorProvider;
    private Provider<HistoryPresenter> presenterProvider;
    private MembersInjector<HistoryActivity> historyActivityMembersInjector;

    private HistoryComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {

        // DoubleCheck makes each provider return one instance per component, so the presenter and
        // the activity share the same HistoryScreenView.
        this.activityProvider = DoubleCheck.provider(ActivityFactory.create(builder.module));

        // Providers are created in dependency order. Each factory captures the providers it needs,
        // so reordering these lines would hand it a null provider.
        this.screenViewProvider = DoubleCheck.provider(ScreenViewFactory.create(builder.module, activityProvider));

        this.navigatorProvider = DoubleCheck.provider(NavigatorFactory.create(builder.module, activityProvider));

        this.presenterProvider = DoubleCheck.provider(PresenterFactory.create(builder.module, navigatorProvider, screenViewProvider));

        this.historyActivityMembersInjector =
                HistoryActivity_MembersInjector.create(screenViewProvider, presenterProvider);
    }

    @Override
    public void inject(HistoryActivity activity) {
        historyActivityMembersInjector.injectMembers(activity);
    }

    public static final class Builder {
        private HistoryModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Both setters must be called before build; a missing one fails here with the class name
         * in the message. The setters already reject null arguments.
         */
        public HistoryInjector build() {
            if (module == null) {
                throw new IllegalStateException(HistoryModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new HistoryComponent(this);
        }

        public Builder module(HistoryModule module) {
            // checkNotNull throws NullPointerException on a null module.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}

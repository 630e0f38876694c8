/*
 * Wires the listing screen. The Builder collects an AppListingModule and an AppComponent, and
 * build checks that both are present. initialize wraps the view, navigator and presenter factories
 * in DoubleCheck, so each object is created at most once per component. The presenter factory is
 * fed the cached view and navigator providers, and the members injector uses the same cached view
 * and presenter. As a result, inject hands the fragment a presenter bound to the very screen view
 * the fragment holds.
 */
package com.lorsaria.viruscleaner.screens.list.fragmentlist.di;

import com.lorsaria.viruscleaner.application.di.AppComponent;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragment;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.AppListingFragmentMembersInjector;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingPresenter;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.AppListingScreenView;
import com.lorsaria.viruscleaner.screens.list.fragmentlist.main.ListsNavigator;

import javax.inject.Provider;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class DaggerAppListingComponent implements AppListingComponent {
    private Provider<AppListingScreenView> viewProvider;

    private Provider<ListsNavigator> interactorProvider;

    private Provider<AppListingPresenter> presenterProvider;

    private MembersInjector<AppListingFragment>
            membersInjector;

    private DaggerAppListingComponent(Builder builder) {
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Order matters here: viewProvider and interactorProvider must exist before presenterProvider
     * reads them, and presenterProvider must exist before the members injector is created.
     */
    private void initialize(final Builder builder) {

        // DoubleCheck.provider keeps the result of the first get, so later calls return the same
        // AppListingScreenView.
        this.viewProvider =
                DoubleCheck.provider(AppListingViewFactory.create(builder.appListingModule));

        this.interactorProvider =
                DoubleCheck.provider(AppListingInteractorFactory.create(builder.appListingModule));

        this.presenterProvider =
                DoubleCheck.provider(
                        AppListingPresenterFactory.create(
                                builder.appListingModule, interactorProvider, viewProvider));

        this.membersInjector =
                AppListingFragmentMembersInjector.create(viewProvider, presenterProvider);
    }

    @Override
    public void inject(AppListingFragment fragment) {
        membersInjector.injectMembers(fragment);
    }

    public static final class Builder {
        private AppListingModule appListingModule;

        private AppComponent appComponent;

        private Builder() {
        }

        /**
         * Throws IllegalStateException naming the missing part when either setter was not called,
         * so a half-configured component is never built.
         */
        public AppListingComponent build() {
            if (appListingModule == null) {
                throw new IllegalStateException(
                        AppListingModule.class.getCanonicalName() + " must be set");
            }
            if (appComponent == null) {
                throw new IllegalStateException(AppComponent.class.getCanonicalName() + " must be set");
            }
            return new DaggerAppListingComponent(this);
        }

        public Builder setAppListingModule(AppListingModule appListingModule) {
            // A null module is rejected here, at the call, instead of later in build.
            this.appListingModule = Preconditions.checkNotNull(appListingModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }
    }
}

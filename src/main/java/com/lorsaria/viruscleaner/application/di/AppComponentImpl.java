/*
 * Hand-built dependency component. Its builder requires a context module and fills in a default
 * tracker module when none is given. The component then wires a cached context provider and an
 * uncached scheduler provider from the two modules.
 */
package com.lorsaria.viruscleaner.application.di;

import android.content.Context;

import com.lorsaria.viruscleaner.utils.scheduler.SchedulerProvider;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AppComponentImpl implements AppComponent {
    private Provider<Context> contextProvider;

    private Provider<SchedulerProvider> trackerProvider;

    private AppComponentImpl(Builder builder) {
        // This check runs only when Java assertions are enabled.
        assert builder != null;
        initialize(builder);
    }

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final Builder builder) {
        // DoubleCheck.provider caches the first result, so every get returns the same Context. The
        // tracker provider is not wrapped, so each get builds a new AppSchedulers through
        // TrackerModule.
        this.contextProvider = DoubleCheck.provider(ContextFactory.create(builder.contextModule));

        this.trackerProvider = TrackerFactory.create(builder.trackerModule);
    }

    public static final class Builder {
        private ContextModule contextModule;

        private TrackerModule trackerModule;

        private Builder() {}

        public AppComponent build() {
            if (contextModule == null) {
                // Calling build before setContextModule throws IllegalStateException naming the
                // module class.
                throw new IllegalStateException(ContextModule.class.getCanonicalName() + " must be set");
            }
            if (trackerModule == null) {
                this.trackerModule = new TrackerModule();
            }
            return new AppComponentImpl(this);
        }

        public Builder setContextModule(ContextModule contextModule) {
            // A null module is rejected here with NullPointerException, at set time rather than at
            // build time.
            this.contextModule = Preconditions.checkNotNull(contextModule);
            return this;
        }
    }

}

/*
 * Keeps the AppComponent it was built with and, on each inject call, gives the fragment three
 * objects read from that component through TravelListFragmentInjector. Instances come only from
 * the Builder, whose build checks that both the module and the AppComponent were set.
 */
package app.inject;

import app.di.network.AppComponent;
import dagger.internal.Preconditions;
import ir.hi.driver.fragments.TravelListFragment;
import ir.hi.driver.fragments.TravelListFragmentInjector;
import modules.TravelListModule;

/**
 * Injector for TravelListFragment, built from a TravelListModule and an AppComponent: fills the
 * ApiService, Picasso and UserSession that the travel list adapter uses.
 */
public final class FragmentComponent implements FragmentInjector {
    private final AppComponent appComponent;

    private FragmentComponent(TravelListModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TravelListFragment fragment) {
        // checkNotNullFromComponent throws at once if the component returns null, so a missing
        // value fails during injection instead of later inside the fragment.
        TravelListFragmentInjector.injectApiService(fragment, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
        TravelListFragmentInjector.injectImageLoader(fragment, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
        TravelListFragmentInjector.injectUserSession(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    }

    public static final class Builder {
        private TravelListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder travelListModule(TravelListModule module) {
            // A null module is rejected when it is set, not at build time.
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * The result is typed as FragmentInjector, so callers see only inject.
         */
        public FragmentInjector build() {
            // A setter that was never called makes checkBuilderRequirement throw an
            // IllegalStateException naming the missing class.
            Preconditions.checkBuilderRequirement(module, TravelListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new FragmentComponent(module, appComponent);
        }
    }
}

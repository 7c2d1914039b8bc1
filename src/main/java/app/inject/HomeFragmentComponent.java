/*
 * Injects only the presenter into an AcceptedTravelsFragment. The component keeps no AppComponent
 * field. The AppComponent is used once, in initialize, to build a user-session provider, and the
 * HomeModule's presenter factory receives that provider. DoubleCheck caches the resulting
 * AcceptedTravelsPresenter, so every inject call on one instance hands out the same presenter.
 */
package app.inject;

import app.di.network.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.AcceptedTravelsFragment;
import javax.inject.Provider;
import modules.HomeModule;
import modules.HomePresenterFactory;
import presenters.AcceptedTravelsPresenter;
import session.UserSession;

public final class HomeFragmentComponent implements HomeFragmentInjector {
    private Provider<UserSession> userSessionProvider;
    private Provider<AcceptedTravelsPresenter> presenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(HomeModule module, AppComponent appComponent) {
        userSessionProvider = new UserSessionProvider(appComponent);
        presenterProvider = DoubleCheck.provider(HomePresenterFactory.create(module, userSessionProvider));
    }

    private AcceptedTravelsFragment injectAcceptedTravelsFragment(AcceptedTravelsFragment fragment) {
        FragmentPresenterInjector.injectPresenter(fragment, presenterProvider.get());
        return fragment;
    }

    @Override
    public void inject(AcceptedTravelsFragment fragment) {
        injectAcceptedTravelsFragment(fragment);
    }

    /**
     * Unlike the other components here, this one keeps no AppComponent field, since injection
     * needs nothing beyond the cached presenter.
     */
    private HomeFragmentComponent(HomeModule module, AppComponent appComponent) {
        initialize(module, appComponent);
    }

    /**
     * Reads the UserSession from the AppComponent on each get. A null throws NullPointerException.
     */
    private static final class UserSessionProvider implements Provider<UserSession> {
        private final AppComponent appComponent;

        UserSessionProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserSession get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
        }
    }

    public static final class Builder {
        private HomeModule module;
        private AppComponent appComponent;

        public Builder module(HomeModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if module or appComponent was not set.
         */
        public HomeFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, HomeModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new HomeFragmentComponent(module, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }
}

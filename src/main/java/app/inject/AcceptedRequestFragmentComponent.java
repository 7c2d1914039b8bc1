/*
 * Builds an injector for AcceptedRequestFragment from a RequestModule and an AppComponent.
 * initialize runs once from the constructor and wraps the module's presenter factory in
 * DoubleCheck, which gives the factory a provider that reads the UserSession. As a result, one
 * AcceptedRequestPresenter is created lazily and shared by every inject call on this instance.
 * Each inject call sets the presenter, then the API service and the UserSession, both read
 * directly from the AppComponent. It throws if either of those is null.
 */
package app.inject;

import app.di.network.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.AcceptedRequestFragment;
import ir.hi.driver.fragments.AcceptedRequestFragment_MembersInjector;
import javax.inject.Provider;
import modules.RequestModule;
import modules.RequestPresenterFactory;
import presenters.AcceptedRequestPresenter;
import session.UserSession;

public final class AcceptedRequestFragmentComponent implements AcceptedRequestFragmentInjector {
    private Provider<UserSession> userSessionProvider;
    private Provider<AcceptedRequestPresenter> presenterProvider;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(RequestModule module, AppComponent appComponent) {
        userSessionProvider = new UserSessionProvider(appComponent);
        presenterProvider = DoubleCheck.provider(RequestPresenterFactory.create(module, userSessionProvider));
    }

    private AcceptedRequestFragment injectAcceptedRequestFragment(AcceptedRequestFragment fragment) {
        FragmentPresenterInjector.injectPresenter(fragment, presenterProvider.get());
        // injectSessionManager receives the API service from getFirstService, and injectRepository
        // below receives the UserSession.
        AcceptedRequestFragment_MembersInjector.injectSessionManager(fragment, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
        AcceptedRequestFragment_MembersInjector.injectRepository(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
        return fragment;
    }

    @Override
    public void inject(AcceptedRequestFragment fragment) {
        injectAcceptedRequestFragment(fragment);
    }

    private AcceptedRequestFragmentComponent(RequestModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    /**
     * Queries the AppComponent on every get and caches nothing. A null user session throws
     * NullPointerException.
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
        private RequestModule module;
        private AppComponent appComponent;

        public Builder module(RequestModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException if module or appComponent is still null.
         */
        public AcceptedRequestFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, RequestModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AcceptedRequestFragmentComponent(module, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }
}

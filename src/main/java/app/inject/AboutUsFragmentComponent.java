/*
 * Builds an injector for AboutUsFragment from an AboutUsModule and an AppComponent. The Builder
 * checks that both are set, and the private constructor keeps the AppComponent and runs initialize
 * once. initialize wraps the module's presenter factory so that each component instance creates
 * one AboutMvpPresenter and gives it to every inject call. The factory is fed providers that read
 * the API service and the user session from the AppComponent. Picasso, the user session and the
 * API service are read from the AppComponent again on each inject call, and a null from any of
 * them throws NullPointerException.
 */
package app.inject;

import api.ApiService;
import app.di.network.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.AboutUsFragment;
import ir.hi.driver.fragments.AboutUsFragment_MembersInjector;
import javax.inject.Provider;
import modules.AboutUsModule;
import modules.AboutUsPresenterFactory;
import mvp.AboutMvpPresenter;
import session.UserSession;

public final class AboutUsFragmentComponent implements AboutUsFragmentInjector {
    private Provider<ApiService> apiServiceProvider;
    private Provider<UserSession> userSessionProvider;
    private Provider<AboutMvpPresenter> presenterProvider;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Runs only from the constructor. DoubleCheck wraps the factory, so the presenter is created
     * on the first get and the same instance is returned after that.
     */
    private void initialize(AboutUsModule module, AppComponent appComponent) {
        apiServiceProvider = new ApiServiceProvider(appComponent);
        UserSessionProvider sessionProvider = new UserSessionProvider(appComponent);
        userSessionProvider = sessionProvider;
        presenterProvider = DoubleCheck.provider(AboutUsPresenterFactory.create(module, apiServiceProvider, sessionProvider));
    }

    private AboutUsFragment injectAboutUsFragment(AboutUsFragment fragment) {
        // The presenter is injected first, then Picasso, user session and api service.
        FragmentPresenterInjector.injectPresenter(fragment, presenterProvider.get());
        AboutUsFragment_MembersInjector.injectPicasso(fragment, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
        // injectRepository is given the AppComponent's UserSession, and injectSessionManager below
        // is given the API service returned by getFirstService.
        AboutUsFragment_MembersInjector.injectRepository(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
        AboutUsFragment_MembersInjector.injectSessionManager(fragment, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
        return fragment;
    }

    @Override
    public void inject(AboutUsFragment fragment) {
        injectAboutUsFragment(fragment);
    }

    private AboutUsFragmentComponent(AboutUsModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    /**
     * Asks the AppComponent for the UserSession on every get and caches nothing. A null result
     * throws NullPointerException.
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

    /**
     * Reads the API service from getFirstService on every get, with no caching. A null result
     * throws NullPointerException.
     */
    private static final class ApiServiceProvider implements Provider<ApiService> {
        private final AppComponent appComponent;

        ApiServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public ApiService get() {
            return Preconditions.checkNotNullFromComponent(appComponent.getFirstService());
        }
    }

    public static final class Builder {
        private AboutUsModule module;
        private AppComponent appComponent;

        public Builder module(AboutUsModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Throws IllegalStateException when module or appComponent was never set. The setters
         * throw NullPointerException earlier if they are given null.
         */
        public AboutUsFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, AboutUsModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AboutUsFragmentComponent(module, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Private, so instances come only from builder().
         */
        private Builder() {
        }
    }
}

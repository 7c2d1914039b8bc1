/*
 * Implements AcceptedTravelInfoFragmentInjector. A Builder collects a TravelModule and an
 * AppComponent. The private constructor keeps the AppComponent and sets up a cached
 * TravelPresenter provider, built from the module's factory and a provider that reads the
 * UserSession. inject sets that presenter on the given AcceptedTravelInfoFragment, then sets the
 * UserSession read from the AppComponent.
 */
package app.inject;

import app.di.network.AppComponent;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.AcceptedTravelInfoFragment;
import javax.inject.Provider;
import modules.TravelModule;
import modules.TravelPresenterFactory;
import presenters.TravelPresenter;
import session.UserSession;

public final class AppInjector implements AcceptedTravelInfoFragmentInjector {
    private Provider<UserSession> userSessionProvider;
    private Provider<TravelPresenter> presenterProvider;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(TravelModule module, AppComponent appComponent) {
        userSessionProvider = new UserSessionProvider(appComponent);
        // DoubleCheck makes the presenter a single, lazily created instance per injector, so
        // repeated inject calls share it.
        presenterProvider = DoubleCheck.provider(TravelPresenterFactory.create(module, userSessionProvider));
    }

    private AcceptedTravelInfoFragment injectAcceptedTravelInfoFragment(AcceptedTravelInfoFragment fragment) {
        FragmentPresenterInjector.injectPresenter(fragment, presenterProvider.get());
        // This call uses the AcceptedTravelInfoFragmentInjector from the fragments package, which
        // is a different type from the interface this class implements. The session is fetched on
        // each call, and a null throws NullPointerException.
        ir.hi.driver.fragments.AcceptedTravelInfoFragmentInjector.injectUserSession(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
        return fragment;
    }

    @Override
    public void inject(AcceptedTravelInfoFragment fragment) {
        injectAcceptedTravelInfoFragment(fragment);
    }

    private AppInjector(TravelModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    /**
     * Reads the UserSession from the AppComponent each time get is called. A null throws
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
        private TravelModule module;
        private AppComponent appComponent;

        public Builder module(TravelModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        /**
         * Returns the interface type. Throws IllegalStateException when either dependency was not
         * supplied.
         */
        public AcceptedTravelInfoFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, TravelModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new AppInjector(module, appComponent);
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }
}

/*
 * Injects a UserSession and a PasswordPresenter into a ChangePassFragment. The presenter is built
 * anew on each injection from three parts: the fragment cached by the FragmentModule-backed
 * provider, the API service, and the UserSession. The service and session are both read through
 * the AppComponent. The Builder's module setter is named presenterModule.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.ChangePassModelFactory;
import app.driver.PasswordPresenter;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import ir.hi.driver.fragments.ChangePassFragment;
import javax.inject.Provider;
import modules.FragmentModule;
import modules.FragmentPresenterFactory;

public final class InjectorBuilder implements ChangePassFragmentInjector {
    private Provider<ChangePassFragment> fragmentProvider;
    private final AppComponent appComponent;

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Not cached: each call goes to ChangePassModelFactory again. It passes the fragment from the
     * module-backed provider, which need not be the instance given to inject. A null service or
     * session throws NullPointerException.
     */
    private PasswordPresenter passwordPresenter() {
        return ChangePassModelFactory.create(fragmentProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getFirstService()), Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    }

    private void initialize(FragmentModule module, AppComponent appComponent) {
        // DoubleCheck makes the module's fragment a single, lazily created instance for this
        // injector.
        fragmentProvider = DoubleCheck.provider(FragmentPresenterFactory.create(module));
    }

    private ChangePassFragment injectChangePassFragment(ChangePassFragment fragment) {
        // The user session is set before the presenter is built and injected.
        ir.hi.driver.fragments.ChangePassFragmentInjector.injectUserSession(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
        ir.hi.driver.fragments.ChangePassFragmentInjector.injectPresenter(fragment, passwordPresenter());
        return fragment;
    }

    @Override
    public void inject(ChangePassFragment fragment) {
        injectChangePassFragment(fragment);
    }

    private InjectorBuilder(FragmentModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        initialize(module, appComponent);
    }

    public static final class Builder {
        private FragmentModule module;
        private AppComponent appComponent;

        public ChangePassFragmentInjector build() {
            Preconditions.checkBuilderRequirement(module, FragmentModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new InjectorBuilder(module, appComponent);
        }

        /**
         * Sets the FragmentModule. A null argument throws NullPointerException, and build fails
         * with IllegalStateException if this was never called.
         */
        public Builder presenterModule(FragmentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private Builder() {
        }
    }

}

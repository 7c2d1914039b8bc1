/*
 * Made through its Builder from an AppModule and an AppComponent, then used to fill
 * BackgroundLocationService. Each inject call asks the module for a new Presenter built from the
 * component's first ApiService and UserSession, so two calls give two separate Presenters, each
 * with its own request container.
 */
package di;

import app.di.network.AppComponent;
import dagger.internal.Preconditions;
import ir.hi.driver.Map.BackgroundLocationService;
import ir.hi.driver.Map.BackgroundLocationService_MembersInjector;

/**
 * Component of BackgroundLocationService: fills its presenter (from the module, with the first
 * ApiService and the app-wide UserSession) and its UserSession when the service is created.
 */
public final class ComponentBuilder {
    private final AppModule appModule;
    private final AppComponent appComponent;

    private ComponentBuilder(AppModule appModule, AppComponent appComponent) {
        this.appModule = appModule;
        this.appComponent = appComponent;
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * The presenter is injected first, then the session; the service receives both when inject is
     * called.
     */
    public void inject(BackgroundLocationService service) {
        // injectPresentor is the injector's own method name and is used as it stands.
        BackgroundLocationService_MembersInjector.injectPresentor(service,
                appModule.providePresenter(appComponent.getFirstService(), appComponent.getUserSession()));
        BackgroundLocationService_MembersInjector.injectSession(service, appComponent.getUserSession());
    }

    public static final class Builder {
        private AppModule appModule;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder appModule(AppModule appModule) {
            // A null module is rejected when it is set, not at build time.
            this.appModule = Preconditions.checkNotNull(appModule);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public ComponentBuilder build() {
            // If either setter was never called, checkBuilderRequirement throws an
            // IllegalStateException naming the missing class.
            Preconditions.checkBuilderRequirement(appModule, AppModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            // build returns the concrete class, so callers call inject on it directly.
            return new ComponentBuilder(appModule, appComponent);
        }
    }
}

/*
 * Injects a MainActivity. The Builder requires a MainModule and an AppComponent. Construction
 * creates pass-through ApiService and UserSession providers that feed a memoized TaxiRequests,
 * plus a memoized DrawerMenuAdapter built from the module alone. Each inject call combines fresh
 * AppComponent lookups with those two cached objects.
 */
package app.inject;

import app.adapters.DrawerMenuAdapter;
import app.di.network.AppComponent;
import app.driver.TaxiRequests;
import module.TaxiRequestsFactory;
import javax.inject.Provider;
import module.MainModule;
import module.MapManagerFactory;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.activities.MainActivityMembersInjector;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

/**
 * Dagger component for MainActivity, owning one TaxiRequests presenter and one DrawerMenuAdapter per
 * component.
 */
public final class MainComponent implements MainActivityInjector {
  private final AppComponent appComponent;

  /**
   * Built by MapManagerFactory from MainModule only; it never touches AppComponent.
   */
  private Provider<DrawerMenuAdapter> drawerMenuAdapterProvider;

  /**
   * Read only by TaxiRequestsFactory. injectMainActivity does not use it directly.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * Holds the TaxiRequests instance that injectMainActivity hands to injectTravelApi.
   */
  private Provider<TaxiRequests> presenterProvider;

  private MainComponent(MainModule mainModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // All four provider fields are set before the constructor returns.
    initialize(mainModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * Session and client providers must exist before TaxiRequestsFactory captures them. DrawerMenuAdapter
   * depends only on the module, so its position in this sequence is free.
   */
  private void initialize(final MainModule mainModuleParam,
      final AppComponent appComponentParam) {
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // DoubleCheck defers the factory until the first injection, so AppComponent is not queried
    // here.
    this.presenterProvider = DoubleCheck.provider(TaxiRequestsFactory.create(mainModuleParam, apiServiceProvider, userSessionProvider));
    // Memoized, so every injection through this component gets the same DrawerMenuAdapter.
    this.drawerMenuAdapterProvider = DoubleCheck.provider(MapManagerFactory.create(mainModuleParam));
  }

  @Override
  public void inject(MainActivity mainActivity) {
    injectMainActivity(mainActivity);
  }

  /**
   * Four fields are injected. Picasso and the session come from AppComponent each time, the
   * presenter and drawer menu adapter from the cached providers. Any null from AppComponent throws.
   */
  private MainActivity injectMainActivity(MainActivity instance) {
    MainActivityMembersInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    MainActivityMembersInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    // The first injection through this component triggers construction of TaxiRequests; later ones
    // reuse it.
    MainActivityMembersInjector.injectTravelApi(instance, presenterProvider.get());
    MainActivityMembersInjector.injectDrawerAdapter(instance, drawerMenuAdapterProvider.get());
    return instance;
  }

  /**
   * Forwards to getFirstService() on every get().
   */
  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // A null service throws NullPointerException rather than reaching TaxiRequests.
      return Preconditions.checkNotNullFromComponent(appComponent.getFirstService());
    }
  }

  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      // A null session throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private MainModule mainModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming MainModule or AppComponent, whichever is missing first.
     */
    public MainActivityInjector build() {
      Preconditions.checkBuilderRequirement(mainModule, MainModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MainComponent(mainModule, appComponent);
    }

    /**
     * Null is rejected here. The last value set wins.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    public Builder setModule(MainModule mainModule) {
      this.mainModule = Preconditions.checkNotNull(mainModule);
      return this;
    }
  }
}

/*
 * Injects a MessagesFragment. The Builder requires a ScreenFragmentModule and an AppComponent.
 * initialize feeds the module and a user-session provider to NotificationsPresenterFactory and
 * caches the resulting NotificationsContract with DoubleCheck. Each injection sets that presenter
 * through the shared FragmentPresenterInjector, then the first service, Picasso and the session
 * looked up directly from AppComponent.
 */
package app.inject;

import app.di.network.AppComponent;
import javax.inject.Provider;
import module.NotificationsPresenterFactory;
import module.ScreenFragmentModule;
import ir.hi.driver.Arch.base.FragmentPresenterInjector;
import ir.hi.driver.fragments.MessagesFragment;
import ir.hi.driver.fragments.MessagesFragmentMembersInjector;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;
import contract.NotificationsContract;

public final class ScreenFragmentComponent implements HistoryFragmentInjector {
  /**
   * Source of the three direct lookups in injectFragment.
   */
  private final AppComponent appComponent;

  /**
   * The only path by which the presenter factory reaches AppComponent.
   */
  private Provider<UserSession> userSessionProvider;

  /**
   * Typed as NotificationsContract. One instance is cached per component.
   */
  private Provider<NotificationsContract> presenterProvider;

  private ScreenFragmentComponent(ScreenFragmentModule screenFragmentModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    // Providers are ready before build() returns the component.
    initialize(screenFragmentModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  /**
   * userSessionProvider is assigned before the factory that captures it.
   */
  private void initialize(final ScreenFragmentModule screenFragmentModuleParam,
      final AppComponent appComponentParam) {
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // The factory runs on the first get(), not here.
    this.presenterProvider = DoubleCheck.provider(NotificationsPresenterFactory.create(screenFragmentModuleParam, userSessionProvider));
  }

  @Override
  public void inject(MessagesFragment messagesFragment) {
    // The fragment is filled in place; the returned reference is unused.
    injectFragment(messagesFragment);
  }

  private MessagesFragment injectFragment(MessagesFragment instance) {
    // The presenter is set first, so a null from a later getter leaves the fragment with only its
    // presenter.
    FragmentPresenterInjector.injectPresenter(instance, presenterProvider.get());
    // A null from getFirstService() throws NullPointerException.
    MessagesFragmentMembersInjector.injectApiService(instance, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
    MessagesFragmentMembersInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    MessagesFragmentMembersInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return instance;
  }

  /**
   * Looks up getUserSession() anew on every get(); this class itself never caches it.
   */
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
    private ScreenFragmentModule screenFragmentModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException naming the first missing input.
     */
    public HistoryFragmentInjector build() {
      Preconditions.checkBuilderRequirement(screenFragmentModule, ScreenFragmentModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ScreenFragmentComponent(screenFragmentModule, appComponent);
    }

    /**
     * Null throws NullPointerException immediately.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException immediately. A later call replaces the module.
     */
    public Builder setModule(ScreenFragmentModule screenFragmentModule) {
      this.screenFragmentModule = Preconditions.checkNotNull(screenFragmentModule);
      return this;
    }
  }
}

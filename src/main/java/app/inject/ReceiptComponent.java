/*
 * Injects a WalletFragment with a single member, a MarketerPresenter. The Builder requires a
 * ReceiptModule and an AppComponent. The constructor hands AppComponent only to the two
 * pass-through providers, one for getSecondService() and one for getUserSession(), and keeps no
 * reference of its own. MarketerPresenterFactory combines the module with those providers, and
 * DoubleCheck caches the result for the life of the component.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.MarketerPresenter;
import module.MarketerPresenterFactory;
import app.marketer.ui.WalletFragment;
import app.marketer.ui.WalletFragmentInjector;
import javax.inject.Provider;
import module.ReceiptModule;
import api.ApiService;
import session.UserSession;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class ReceiptComponent implements RatingViewInjector {
  /**
   * Pass-through to getSecondService(), read only by the presenter factory.
   */
  private Provider<ApiService> apiServiceProvider;

  private Provider<UserSession> userSessionProvider;

  /**
   * Memoized, so repeated injections share one presenter.
   */
  private Provider<MarketerPresenter> presenterProvider;

  private ReceiptComponent(ReceiptModule receiptModuleParam, AppComponent appComponentParam) {
    // AppComponent is not stored as a field; it survives only inside the provider objects
    // initialize creates.
    initialize(receiptModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final ReceiptModule receiptModuleParam,
      final AppComponent appComponentParam) {
    this.apiServiceProvider = new SessionProvider(appComponentParam);
    this.userSessionProvider = new ClientProvider(appComponentParam);
    // Both providers are already assigned, so the factory captures non-null providers. Nothing is
    // built until the first get().
    this.presenterProvider = DoubleCheck.provider(MarketerPresenterFactory.create(receiptModuleParam, apiServiceProvider, userSessionProvider));
  }

  @Override
  public void inject(WalletFragment walletFragment) {
    injectItem(walletFragment);
  }

  private WalletFragment injectItem(WalletFragment instance) {
    // The presenter is the only member set. The first call constructs it, which is when the
    // providers are first consulted.
    WalletFragmentInjector.injectPresenter(instance, presenterProvider.get());
    return instance;
  }

  private static final class SessionProvider implements Provider<ApiService> {
    private final AppComponent appComponent;

    SessionProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ApiService get() {
      // A null from getSecondService() throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getSecondService());
    }
  }

  private static final class ClientProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ClientProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      // A null from getUserSession() throws NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }

  public static final class Builder {
    private ReceiptModule receiptModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException for a missing module or AppComponent, checking the module
     * first.
     */
    public RatingViewInjector build() {
      Preconditions.checkBuilderRequirement(receiptModule, ReceiptModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new ReceiptComponent(receiptModule, appComponent);
    }

    /**
     * Null throws NullPointerException immediately.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException immediately. The last value set is the one used.
     */
    public Builder setModule(ReceiptModule receiptModule) {
      this.receiptModule = Preconditions.checkNotNull(receiptModule);
      return this;
    }
  }
}

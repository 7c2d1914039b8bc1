package ir.hi.driver.Map;

import javax.inject.Provider;

import dagger.MembersInjector;

import di.Presenter;

import session.UserSession;

/**
 * Fills the two injected fields of a BackgroundLocationService after it is constructed, pulling a
 * fresh value from each provider.
 */
public final class BackgroundLocationService_MembersInjector implements MembersInjector<BackgroundLocationService> {
  private final Provider<UserSession> appInfoProvider;
  private final Provider<Presenter> presentorProvider;
  public BackgroundLocationService_MembersInjector(Provider<Presenter> presentorProvider,
      Provider<UserSession> appInfoProvider) {
    this.presentorProvider = presentorProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<BackgroundLocationService> create(
      Provider<Presenter> presentorProvider, Provider<UserSession> appInfoProvider) {
    return new BackgroundLocationService_MembersInjector(presentorProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationService instance) {
    // The presentor is set before appInfo; nothing shown depends on this order.
    injectPresentor(instance, presentorProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  public static void injectPresentor(BackgroundLocationService instance, Presenter presentor) {
    instance.presentor = presentor;
  }

  public static void injectAppInfo(BackgroundLocationService instance, UserSession appInfo) {
    instance.appInfo = appInfo;
  }
}

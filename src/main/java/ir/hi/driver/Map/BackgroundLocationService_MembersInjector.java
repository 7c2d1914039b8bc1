package ir.hi.driver.Map;

import b6.a_2;

import dagger.MembersInjector;

import presenter.Presentor;

import session.UserSession;

/**
 * Fills the two injected fields of a BackgroundLocationService after it is constructed, pulling a
 * fresh value from each provider.
 */
public final class BackgroundLocationService_MembersInjector implements MembersInjector<BackgroundLocationService> {
  private final a_2<UserSession> appInfoProvider;
  private final a_2<Presentor> presentorProvider;
  public BackgroundLocationService_MembersInjector(a_2<Presentor> presentorProvider,
      a_2<UserSession> appInfoProvider) {
    this.presentorProvider = presentorProvider;
    this.appInfoProvider = appInfoProvider;
  }

  public static MembersInjector<BackgroundLocationService> create(
      a_2<Presentor> presentorProvider, a_2<UserSession> appInfoProvider) {
    return new BackgroundLocationService_MembersInjector(presentorProvider, appInfoProvider);
  }

  @Override
  public void injectMembers(BackgroundLocationService instance) {
    // The presentor is set before appInfo; nothing shown depends on this order.
    injectPresentor(instance, presentorProvider.get());
    injectAppInfo(instance, appInfoProvider.get());
  }

  public static void injectPresentor(BackgroundLocationService instance, Presentor presentor) {
    instance.presentor = presentor;
  }

  public static void injectAppInfo(BackgroundLocationService instance, UserSession appInfo) {
    instance.appInfo = appInfo;
  }
}

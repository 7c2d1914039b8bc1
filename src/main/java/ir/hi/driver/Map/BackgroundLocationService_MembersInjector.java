/*
 * Copies a Presenter and a UserSession from their providers into a BackgroundLocationService's
 * fields, either all at once through injectMembers or one field at a time through the static
 * inject methods.
 */
package ir.hi.driver.Map;

import javax.inject.Provider;

import dagger.MembersInjector;

import di.Presenter;

import session.UserSession;

public final class BackgroundLocationService_MembersInjector implements MembersInjector<BackgroundLocationService> {
  private final Provider<UserSession> sessionProvider;
  private final Provider<Presenter> presentorProvider;
  /**
   * The constructor takes the presenter provider first, which is the reverse of the field order
   * above, so callers must pass arguments in parameter order rather than field order.
   */
  public BackgroundLocationService_MembersInjector(Provider<Presenter> presentorProvider,
      Provider<UserSession> sessionProvider) {
    this.presentorProvider = presentorProvider;
    this.sessionProvider = sessionProvider;
  }

  public static MembersInjector<BackgroundLocationService> create(
      Provider<Presenter> presentorProvider, Provider<UserSession> sessionProvider) {
    return new BackgroundLocationService_MembersInjector(presentorProvider, sessionProvider);
  }

  /**
   * Each call asks both providers for a value again, so whether an instance gets a shared or a
   * fresh object depends on each provider's own scoping.
   */
  @Override
  public void injectMembers(BackgroundLocationService instance) {
    // The presentor is set before session; nothing shown depends on this order.
    injectPresentor(instance, presentorProvider.get());
    injectSession(instance, sessionProvider.get());
  }

  public static void injectPresentor(BackgroundLocationService instance, Presenter presentor) {
    instance.presentor = presentor;
  }

  public static void injectSession(BackgroundLocationService instance, UserSession session) {
    instance.session = session;
  }
}

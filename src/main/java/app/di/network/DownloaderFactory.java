package app.di.network;

import android.content.Context;

import javax.inject.Provider;

import session.UserSession;

/**
 * Supplies the app's UserSession, built from the provided context.
 */
public final class DownloaderFactory implements Provider<UserSession> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public DownloaderFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSession get() {
    return provideUserSession(module, contextProvider.get());
  }

  public static DownloaderFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new DownloaderFactory(module, contextProvider);
  }

  /**
   * Null check keeps a missing session from reaching callers of getUserSession.
   */
  public static UserSession provideUserSession(NetworkModule instance, Context context) {
    return inject.Preconditions.checkNotNullProvided(instance.createUserSession(context));
  }
}

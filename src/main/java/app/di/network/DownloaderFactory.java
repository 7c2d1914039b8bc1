package app.di.network;

import android.content.Context;

import inject.InstanceProvider;

import session.UserSession;

/**
 * Supplies a UserSession under the name downloader, built from the provided context.
 */
public final class DownloaderFactory implements InstanceProvider<UserSession> {
  private final NetworkModule module;

  private final InstanceProvider<Context> contextProvider;

  public DownloaderFactory(NetworkModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public UserSession get() {
    return provideDownloader(module, contextProvider.get());
  }

  public static DownloaderFactory create(NetworkModule module,
      InstanceProvider<Context> contextProvider) {
    return new DownloaderFactory(module, contextProvider);
  }

  /**
   * Null check keeps a missing session from reaching callers of getDownloader.
   */
  public static UserSession provideDownloader(NetworkModule instance, Context context) {
    return checks.ProvisionChecks.checkNotNull(instance.createDownloader(context));
  }
}

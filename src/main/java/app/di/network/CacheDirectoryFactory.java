package app.di.network;

import android.content.Context;

import inject.InstanceProvider;

import java.io.File;

/**
 * Resolves the cache directory from the provided context on every get.
 */
public final class CacheDirectoryFactory implements InstanceProvider<File> {
  private final NetworkModule module;

  private final InstanceProvider<Context> contextProvider;

  public CacheDirectoryFactory(NetworkModule module, InstanceProvider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDirectory(module, contextProvider.get());
  }

  public static CacheDirectoryFactory create(NetworkModule module,
      InstanceProvider<Context> contextProvider) {
    return new CacheDirectoryFactory(module, contextProvider);
  }

  /**
   * Rejects a null directory from the module before it reaches cache construction.
   */
  public static File provideCacheDirectory(NetworkModule instance, Context context) {
    return checks.ProvisionChecks.checkNotNull(instance.createCacheDirectory(context));
  }
}

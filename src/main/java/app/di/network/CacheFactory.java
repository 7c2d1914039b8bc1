package app.di.network;

import inject.InstanceProvider;

import java.io.File;

import okhttp3.Cache;

/**
 * Builds a new Cache on each get; two caches on one directory are not shared in memory.
 */
public final class CacheFactory implements InstanceProvider<Cache> {
  private final NetworkModule module;

  private final InstanceProvider<File> cacheDirectoryProvider;

  public CacheFactory(NetworkModule module, InstanceProvider<File> cacheDirectoryProvider) {
    this.module = module;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, cacheDirectoryProvider.get());
  }

  public static CacheFactory create(NetworkModule module, InstanceProvider<File> cacheDirectoryProvider) {
    return new CacheFactory(module, cacheDirectoryProvider);
  }

  /**
   * Throws if the module returns null, so dependents never receive a null cache.
   */
  public static Cache provideCache(NetworkModule instance, File cacheDirectory) {
    return checks.ProvisionChecks.checkNotNull(instance.createCache(cacheDirectory));
  }
}

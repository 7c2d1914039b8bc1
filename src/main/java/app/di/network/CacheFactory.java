/*
 * Supplies the OkHttp Cache. get asks the directory provider for a File, and provideCache has
 * NetworkModule.createCache build a Cache on it before passing it through checkNotNullProvided.
 * Each get makes a new Cache instance, because createCache constructs one per call.
 */
package app.di.network;

import javax.inject.Provider;

import java.io.File;

import okhttp3.Cache;

public final class CacheFactory implements Provider<Cache> {
  private final NetworkModule module;

  private final Provider<File> cacheDirectoryProvider;

  public CacheFactory(NetworkModule module, Provider<File> cacheDirectoryProvider) {
    this.module = module;
    this.cacheDirectoryProvider = cacheDirectoryProvider;
  }

  @Override
  public Cache get() {
    return provideCache(module, cacheDirectoryProvider.get());
  }

  public static CacheFactory create(NetworkModule module, Provider<File> cacheDirectoryProvider) {
    return new CacheFactory(module, cacheDirectoryProvider);
  }

  public static Cache provideCache(NetworkModule instance, File cacheDirectory) {
    return inject.Preconditions.checkNotNullProvided(instance.createCache(cacheDirectory));
  }
}

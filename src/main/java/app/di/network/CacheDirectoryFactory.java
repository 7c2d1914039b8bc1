/*
 * Supplies the OkHttp cache directory. get fetches a Context from the context provider and hands
 * it, with the NetworkModule, to provideCacheDirectory, which calls createCacheDirectory and
 * passes the result through checkNotNullProvided. Nothing is kept here, so each get builds a new
 * File object.
 */
package app.di.network;

import android.content.Context;

import javax.inject.Provider;

import java.io.File;

public final class CacheDirectoryFactory implements Provider<File> {
  private final NetworkModule module;

  private final Provider<Context> contextProvider;

  public CacheDirectoryFactory(NetworkModule module, Provider<Context> contextProvider) {
    this.module = module;
    this.contextProvider = contextProvider;
  }

  @Override
  public File get() {
    return provideCacheDirectory(module, contextProvider.get());
  }

  public static CacheDirectoryFactory create(NetworkModule module,
      Provider<Context> contextProvider) {
    return new CacheDirectoryFactory(module, contextProvider);
  }

  public static File provideCacheDirectory(NetworkModule instance, Context context) {
    return inject.Preconditions.checkNotNullProvided(instance.createCacheDirectory(context));
  }
}

/*
 * Supplies the OkHttpClient built by NetworkModule.createOkHttpClient. get resolves the logging
 * interceptor, Context and Cache from their providers each time. It passes them, with the module,
 * to the static provideOkHttpClient, which returns the module's client after checkNotNullProvided.
 * The static methods let the same construction run without a factory instance.
 */
package app.di.network;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class OkHttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Cache> cacheProvider;

  public OkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Context> contextProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // No result is kept between calls, so every get returns a new client with its own connection
    // pool, since createOkHttpClient builds one per call.
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), contextProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Context> contextProvider,
      Provider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, contextProvider, cacheProvider);
  }

  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, Context context, Cache cache) {
    return inject.Preconditions.checkNotNullProvided(instance.createOkHttpClient(loggingInterceptor, context, cache));
  }
}

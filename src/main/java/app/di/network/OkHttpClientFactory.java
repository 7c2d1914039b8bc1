package app.di.network;

import android.content.Context;

import inject.InstanceProvider;

import logging.LoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Pulls all three dependencies fresh on each get, so each call yields a new client unless the
 * providers reuse instances.
 */
public final class OkHttpClientFactory implements InstanceProvider<OkHttpClient> {
  private final NetworkModule module;

  private final InstanceProvider<LoggingInterceptor> loggingInterceptorProvider;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<Cache> cacheProvider;

  /**
   * The context provider is passed through only because createOkHttpClient declares it.
   */
  public OkHttpClientFactory(NetworkModule module,
      InstanceProvider<LoggingInterceptor> loggingInterceptorProvider, InstanceProvider<Context> contextProvider,
      InstanceProvider<Cache> cacheProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    return provideOkHttpClient(module, loggingInterceptorProvider.get(), contextProvider.get(), cacheProvider.get());
  }

  public static OkHttpClientFactory create(NetworkModule module,
      InstanceProvider<LoggingInterceptor> loggingInterceptorProvider, InstanceProvider<Context> contextProvider,
      InstanceProvider<Cache> cacheProvider) {
    return new OkHttpClientFactory(module, loggingInterceptorProvider, contextProvider, cacheProvider);
  }

  /**
   * Wraps module construction with a null check so the graph fails early on a missing client.
   */
  public static OkHttpClient provideOkHttpClient(NetworkModule instance,
      LoggingInterceptor loggingInterceptor, Context context, Cache cache) {
    return checks.ProvisionChecks.checkNotNull(instance.createOkHttpClient(loggingInterceptor, context, cache));
  }
}

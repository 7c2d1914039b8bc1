package app.di.network;

import android.content.Context;

import inject.InstanceProvider;

import logging.LoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

/**
 * Same wiring as OkHttpClientFactory but calls the image variant of the module method.
 */
public final class ImageOkHttpClientFactory implements InstanceProvider<OkHttpClient> {
  private final NetworkModule module;

  private final InstanceProvider<LoggingInterceptor> loggingInterceptorProvider;

  private final InstanceProvider<Context> contextProvider;

  private final InstanceProvider<Cache> cacheProvider;

  /**
   * Context is forwarded only to match the module signature; the module does not read it.
   */
  public ImageOkHttpClientFactory(NetworkModule module,
      InstanceProvider<LoggingInterceptor> loggingInterceptorProvider, InstanceProvider<Context> contextProvider,
      InstanceProvider<Cache> cacheProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // Provider order must match the parameter order of provideImageOkHttpClient.
    return provideImageOkHttpClient(module, loggingInterceptorProvider.get(), contextProvider.get(), cacheProvider.get());
  }

  public static ImageOkHttpClientFactory create(NetworkModule module,
      InstanceProvider<LoggingInterceptor> loggingInterceptorProvider, InstanceProvider<Context> contextProvider,
      InstanceProvider<Cache> cacheProvider) {
    return new ImageOkHttpClientFactory(module, loggingInterceptorProvider, contextProvider, cacheProvider);
  }

  /**
   * Rejects a null client so the image pipeline never starts without one.
   */
  public static OkHttpClient provideImageOkHttpClient(NetworkModule instance,
      LoggingInterceptor loggingInterceptor, Context context, Cache cache) {
    return checks.ProvisionChecks.checkNotNull(instance.createImageOkHttpClient(loggingInterceptor, context, cache));
  }
}

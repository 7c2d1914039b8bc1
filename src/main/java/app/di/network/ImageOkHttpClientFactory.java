/*
 * Supplies the OkHttpClient meant for image loading. get pulls a logging interceptor, a Context
 * and a Cache from its three providers and passes them, with the NetworkModule, to
 * provideImageOkHttpClient. That method calls createImageOkHttpClient and runs the result through
 * checkNotNullProvided. Because createImageOkHttpClient builds a client on every call, each get
 * yields a fresh client.
 */
package app.di.network;

import android.content.Context;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

public final class ImageOkHttpClientFactory implements Provider<OkHttpClient> {
  private final NetworkModule module;

  private final Provider<HttpLoggingInterceptor> loggingInterceptorProvider;

  private final Provider<Context> contextProvider;

  private final Provider<Cache> cacheProvider;

  public ImageOkHttpClientFactory(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Context> contextProvider,
      Provider<Cache> cacheProvider) {
    this.module = module;
    this.loggingInterceptorProvider = loggingInterceptorProvider;
    this.contextProvider = contextProvider;
    this.cacheProvider = cacheProvider;
  }

  @Override
  public OkHttpClient get() {
    // The provider calls follow the parameter order of provideImageOkHttpClient, and all three
    // dependencies are resolved again on every get rather than stored.
    return provideImageOkHttpClient(module, loggingInterceptorProvider.get(), contextProvider.get(), cacheProvider.get());
  }

  public static ImageOkHttpClientFactory create(NetworkModule module,
      Provider<HttpLoggingInterceptor> loggingInterceptorProvider, Provider<Context> contextProvider,
      Provider<Cache> cacheProvider) {
    return new ImageOkHttpClientFactory(module, loggingInterceptorProvider, contextProvider, cacheProvider);
  }

  public static OkHttpClient provideImageOkHttpClient(NetworkModule instance,
      HttpLoggingInterceptor loggingInterceptor, Context context, Cache cache) {
    return inject.Preconditions.checkNotNullProvided(instance.createImageOkHttpClient(loggingInterceptor, context, cache));
  }
}

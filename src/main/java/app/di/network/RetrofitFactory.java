package app.di.network;

import inject.InstanceProvider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit with App.socketUrl as base URL on each get.
 */
public final class RetrofitFactory implements InstanceProvider<Retrofit> {
  private final ServiceModule module;

  private final InstanceProvider<OkHttpClient> okHttpClientProvider;

  private final InstanceProvider<Gson> gsonProvider;

  /**
   * The Gson provider is still invoked on get even though createRetrofit does not use it.
   */
  public RetrofitFactory(ServiceModule module, InstanceProvider<OkHttpClient> okHttpClientProvider,
      InstanceProvider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(ServiceModule module, InstanceProvider<OkHttpClient> okHttpClientProvider,
      InstanceProvider<Gson> gsonProvider) {
    return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  /**
   * Rejects a null Retrofit before services are created from it.
   */
  public static Retrofit provideRetrofit(ServiceModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return checks.ProvisionChecks.checkNotNull(instance.createRetrofit(okHttpClient, gson));
  }
}

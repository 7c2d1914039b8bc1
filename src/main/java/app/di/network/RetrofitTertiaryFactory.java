package app.di.network;

import inject.InstanceProvider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Builds Retrofit whose base URL comes from App.apiKey.
 */
public final class RetrofitTertiaryFactory implements InstanceProvider<Retrofit> {
  private final ServiceModule module;

  private final InstanceProvider<OkHttpClient> okHttpClientProvider;

  /**
   * No Gson provider is taken, unlike the other two Retrofit factories.
   */
  public RetrofitTertiaryFactory(ServiceModule module, InstanceProvider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitTertiary(module, okHttpClientProvider.get());
  }

  public static RetrofitTertiaryFactory create(ServiceModule module,
      InstanceProvider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitTertiaryFactory(module, okHttpClientProvider);
  }

  /**
   * Needs only the client, since this builder supplies its own converter.
   */
  public static Retrofit provideRetrofitTertiary(ServiceModule instance,
      OkHttpClient okHttpClient) {
    return checks.ProvisionChecks.checkNotNull(instance.createRetrofitTertiary(okHttpClient));
  }
}

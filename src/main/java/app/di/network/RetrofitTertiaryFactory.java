/*
 * Supplies the Retrofit from ServiceModule.createRetrofitTertiary. Unlike the other two Retrofit
 * factories, it takes no Gson provider, only an OkHttpClient provider, which matches that module
 * method's single parameter. get resolves the client, and provideRetrofitTertiary passes it
 * through the module and then checkNotNullProvided.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitTertiaryFactory implements Provider<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  public RetrofitTertiaryFactory(ServiceModule module, Provider<OkHttpClient> okHttpClientProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitTertiary(module, okHttpClientProvider.get());
  }

  public static RetrofitTertiaryFactory create(ServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider) {
    return new RetrofitTertiaryFactory(module, okHttpClientProvider);
  }

  public static Retrofit provideRetrofitTertiary(ServiceModule instance,
      OkHttpClient okHttpClient) {
    return inject.Preconditions.checkNotNullProvided(instance.createRetrofitTertiary(okHttpClient));
  }
}

/*
 * Supplies the Retrofit built by ServiceModule.createRetrofitSecondary, which differs from
 * createRetrofit only in the App field it reads as the base URL. get resolves an OkHttpClient and
 * a Gson from its providers on every call. It passes them, with the module, to
 * provideRetrofitSecondary, which returns the module's Retrofit after checkNotNullProvided.
 */
package app.di.network;

import javax.inject.Provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitSecondaryFactory implements Provider<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitSecondaryFactory(ServiceModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofitSecondary(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitSecondaryFactory create(ServiceModule module,
      Provider<OkHttpClient> okHttpClientProvider, Provider<Gson> gsonProvider) {
    return new RetrofitSecondaryFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofitSecondary(ServiceModule instance,
      OkHttpClient okHttpClient, Gson gson) {
    return inject.Preconditions.checkNotNullProvided(instance.createRetrofitSecondary(okHttpClient, gson));
  }
}

/*
 * Supplies the Retrofit built by ServiceModule.createRetrofit. get resolves an OkHttpClient and a
 * Gson from its providers. provideRetrofit then passes both, with the module, to createRetrofit
 * and runs the result through checkNotNullProvided. The base URL comes from createRetrofit itself,
 * not from anything this factory receives.
 */
package app.di.network;

import javax.inject.Provider;

import com.google.gson.Gson;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

public final class RetrofitFactory implements Provider<Retrofit> {
  private final ServiceModule module;

  private final Provider<OkHttpClient> okHttpClientProvider;

  private final Provider<Gson> gsonProvider;

  public RetrofitFactory(ServiceModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    this.module = module;
    this.okHttpClientProvider = okHttpClientProvider;
    this.gsonProvider = gsonProvider;
  }

  @Override
  public Retrofit get() {
    return provideRetrofit(module, okHttpClientProvider.get(), gsonProvider.get());
  }

  public static RetrofitFactory create(ServiceModule module, Provider<OkHttpClient> okHttpClientProvider,
      Provider<Gson> gsonProvider) {
    return new RetrofitFactory(module, okHttpClientProvider, gsonProvider);
  }

  public static Retrofit provideRetrofit(ServiceModule instance, OkHttpClient okHttpClient,
      Gson gson) {
    return inject.Preconditions.checkNotNullProvided(instance.createRetrofit(okHttpClient, gson));
  }
}

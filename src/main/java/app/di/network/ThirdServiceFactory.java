/*
 * Supplies the third ApiService. get takes a Retrofit from its provider, and provideThirdService
 * has ServiceModule.createThirdService build an ApiService on it, passing the result through
 * checkNotNullProvided. The service's base URL follows entirely from the Retrofit this factory is
 * handed.
 */
package app.di.network;

import api.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class ThirdServiceFactory implements Provider<ApiService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public ThirdServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideThirdService(module, retrofitProvider.get());
  }

  public static ThirdServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new ThirdServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideThirdService(ServiceModule instance, Retrofit retrofit) {
    return inject.Preconditions.checkNotNullProvided(instance.createThirdService(retrofit));
  }
}

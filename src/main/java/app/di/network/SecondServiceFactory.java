/*
 * Supplies the second ApiService. get takes a Retrofit from its provider, and provideSecondService
 * has ServiceModule.createSecondService build the ApiService from it, then passes it through
 * checkNotNullProvided. All three service factories build the same ApiService interface, so only
 * the Retrofit each one is given tells them apart.
 */
package app.di.network;

import api.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class SecondServiceFactory implements Provider<ApiService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public SecondServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideSecondService(module, retrofitProvider.get());
  }

  public static SecondServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new SecondServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideSecondService(ServiceModule instance, Retrofit retrofit) {
    return inject.Preconditions.checkNotNullProvided(instance.createSecondService(retrofit));
  }
}

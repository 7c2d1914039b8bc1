/*
 * Supplies the first ApiService. get takes a Retrofit from its provider, and provideFirstService
 * calls ServiceModule.createFirstService, which builds the service interface from that Retrofit,
 * then passes the result through checkNotNullProvided. The base URL the service targets depends
 * only on the Retrofit provider this factory was created with.
 */
package app.di.network;

import api.ApiService;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class FirstServiceFactory implements Provider<ApiService> {
  private final ServiceModule module;

  private final Provider<Retrofit> retrofitProvider;

  public FirstServiceFactory(ServiceModule module, Provider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideFirstService(module, retrofitProvider.get());
  }

  public static FirstServiceFactory create(ServiceModule module,
      Provider<Retrofit> retrofitProvider) {
    return new FirstServiceFactory(module, retrofitProvider);
  }

  public static ApiService provideFirstService(ServiceModule instance, Retrofit retrofit) {
    return inject.Preconditions.checkNotNullProvided(instance.createFirstService(retrofit));
  }
}

package app.di.network;

import api.ApiService;

import inject.InstanceProvider;

import retrofit2.Retrofit;

/**
 * Which base URL the service uses depends on the Retrofit provider wired in.
 */
public final class SecondServiceFactory implements InstanceProvider<ApiService> {
  private final ServiceModule module;

  private final InstanceProvider<Retrofit> retrofitProvider;

  public SecondServiceFactory(ServiceModule module, InstanceProvider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideSecondService(module, retrofitProvider.get());
  }

  public static SecondServiceFactory create(ServiceModule module,
      InstanceProvider<Retrofit> retrofitProvider) {
    return new SecondServiceFactory(module, retrofitProvider);
  }

  /**
   * Rejects a null service from the module.
   */
  public static ApiService provideSecondService(ServiceModule instance, Retrofit retrofit) {
    return checks.ProvisionChecks.checkNotNull(instance.createSecondService(retrofit));
  }
}

package app.di.network;

import api.ApiService;

import inject.InstanceProvider;

import retrofit2.Retrofit;

/**
 * Creates the first ApiService from the Retrofit the provider returns.
 */
public final class FirstServiceFactory implements InstanceProvider<ApiService> {
  private final ServiceModule module;

  private final InstanceProvider<Retrofit> retrofitProvider;

  public FirstServiceFactory(ServiceModule module, InstanceProvider<Retrofit> retrofitProvider) {
    this.module = module;
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ApiService get() {
    return provideFirstService(module, retrofitProvider.get());
  }

  public static FirstServiceFactory create(ServiceModule module,
      InstanceProvider<Retrofit> retrofitProvider) {
    return new FirstServiceFactory(module, retrofitProvider);
  }

  /**
   * Null check on the generated service proxy before it reaches callers.
   */
  public static ApiService provideFirstService(ServiceModule instance, Retrofit retrofit) {
    return checks.ProvisionChecks.checkNotNull(instance.createFirstService(retrofit));
  }
}

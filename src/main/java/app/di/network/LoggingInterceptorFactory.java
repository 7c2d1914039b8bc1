package app.di.network;

import inject.InstanceProvider;

import logging.LoggingInterceptor;

/**
 * Each get creates a new interceptor set to BODY logging.
 */
public final class LoggingInterceptorFactory implements InstanceProvider<LoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public LoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  /**
   * Null from the module is rejected here rather than at first request.
   */
  public static LoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return checks.ProvisionChecks.checkNotNull(instance.createLoggingInterceptor());
  }
}

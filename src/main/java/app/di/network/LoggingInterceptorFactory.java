/*
 * Supplies the HTTP logging interceptor and needs nothing beyond the NetworkModule. get calls
 * provideLoggingInterceptor, which asks createLoggingInterceptor for a new instance and passes it
 * through checkNotNullProvided. The log level is fixed at the moment the interceptor is built.
 */
package app.di.network;

import javax.inject.Provider;

import okhttp3.logging.HttpLoggingInterceptor;

public final class LoggingInterceptorFactory implements Provider<HttpLoggingInterceptor> {
  private final NetworkModule module;

  public LoggingInterceptorFactory(NetworkModule module) {
    this.module = module;
  }

  @Override
  public HttpLoggingInterceptor get() {
    return provideLoggingInterceptor(module);
  }

  public static LoggingInterceptorFactory create(NetworkModule module) {
    return new LoggingInterceptorFactory(module);
  }

  public static HttpLoggingInterceptor provideLoggingInterceptor(NetworkModule instance) {
    return inject.Preconditions.checkNotNullProvided(instance.createLoggingInterceptor());
  }
}

/*
 * Supplies Gson by delegating get to the static provideGson, which calls ServiceModule.createGson
 * and returns the value after checkNotNullProvided. It takes no other providers, so its output
 * depends only on the module.
 */
package app.di.network;

import javax.inject.Provider;

import com.google.gson.Gson;

/**
 * Each get builds a new Gson with the DateTime adapter registered.
 */
public final class GsonFactory implements Provider<Gson> {
  private final ServiceModule module;

  public GsonFactory(ServiceModule module) {
    this.module = module;
  }

  @Override
  public Gson get() {
    return provideGson(module);
  }

  public static GsonFactory create(ServiceModule module) {
    return new GsonFactory(module);
  }

  public static Gson provideGson(ServiceModule instance) {
    return inject.Preconditions.checkNotNullProvided(instance.createGson());
  }
}

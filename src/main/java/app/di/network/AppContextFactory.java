/*
 * Supplies the application Context held by an AppContextHolder. get delegates to the static
 * provideAppContext, which reads the holder again on every call and returns the value after
 * passing it through inject.Preconditions.checkNotNullProvided.
 */
package app.di.network;

import android.content.Context;

import javax.inject.Provider;

public final class AppContextFactory implements Provider {
    private final AppContextHolder holder;

    public AppContextFactory(AppContextHolder holder) {
        this.holder = holder;
    }

    public static Context provideAppContext(AppContextHolder holder) {
        return inject.Preconditions.checkNotNullProvided(holder.getAppContext());
    }

    public static AppContextFactory create(AppContextHolder holder) {
        return new AppContextFactory(holder);
    }

    @Override
    public Context get() {
        return provideAppContext(holder);
    }
}

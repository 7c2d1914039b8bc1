/*
 * On every get(), asks MainModule for a new DrawerMenuAdapter built on MainActivity; it needs no
 * other dependency.
 */
package module;

import app.adapters.DrawerMenuAdapter;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Provider of MainActivity's drawer menu adapter, built by the module.
 */
public final class MapManagerFactory implements Provider<DrawerMenuAdapter> {
    private final MainModule module;

    public MapManagerFactory(MainModule module) {
        this.module = module;
    }

    public static MapManagerFactory create(MainModule module) {
        return new MapManagerFactory(module);
    }

    @Override
    public DrawerMenuAdapter get() {
        // Throws a NullPointerException if the module returns null.
        return Preconditions.checkNotNullFromProvides(module.provideDrawerMenuAdapter());
    }
}

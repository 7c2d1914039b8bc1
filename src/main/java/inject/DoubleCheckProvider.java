/*
 * Wraps a provider so that its value is cached after the first get. It uses double-checked locking
 * on a volatile field, with a sentinel marking the not-yet-set state. Wrapping a provider that is
 * already wrapped returns it unchanged.
 */
package inject;

import javax.inject.Provider;

public final class DoubleCheckProvider<T> implements Provider<T> {
    /**
     * A sentinel that differs from every real value, so a provider that returns null still counts
     * as initialized and is not asked again.
     */
    private static final Object UNINITIALIZED = new Object();
    private volatile Provider<T> provider;
    private volatile Object instance = UNINITIALIZED;

    private DoubleCheckProvider(Provider<T> provider) {
        this.provider = provider;
    }

    public static <P extends Provider<T>, T> Provider<T> of(P provider) {
        Preconditions.checkNotNull(provider);
        return provider instanceof DoubleCheckProvider ? provider : new DoubleCheckProvider<>(provider);
    }

    private static Object resolveReentrant(Object currentInstance, Object newInstance) {
        // A recursive get on the same thread can set instance before the outer call finishes. The
        // outer result is accepted only if it is that same object.
        if (currentInstance != UNINITIALIZED && currentInstance != newInstance) {
            throw new IllegalStateException(
                "Scoped provider was invoked recursively returning different results: "
                    + currentInstance
                    + " & "
                    + newInstance
                    + ". This is likely due to a circular dependency.");
        }
        return newInstance;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object localInstance = this.instance;
        if (localInstance == UNINITIALIZED) {
            synchronized (this) {
                localInstance = this.instance;
                if (localInstance == UNINITIALIZED) {
                    localInstance = this.provider.get();
                    this.instance = resolveReentrant(this.instance, localInstance);
                    // Null out the reference to the provider. We are never going to need it again, so we
                    // can make it eligible for GC.
                    this.provider = null;
                }
            }
        }
        return (T) localInstance;
    }
}

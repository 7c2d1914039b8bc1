/*
 * Hands out TransactionRepository objects created by TransactionListModule.provideRepository,
 * which needs nothing but the module.
 */
package modules;

import dagger.internal.Preconditions;
import driver.TransactionRepository;
import javax.inject.Provider;

/**
 * Provider of the TransactionRepository built by a TransactionListModule.
 */
public final class TransactionRepositoryFactory implements Provider<TransactionRepository> {
    private final TransactionListModule module;

    public TransactionRepositoryFactory(TransactionListModule module) {
        this.module = module;
    }

    public static TransactionRepositoryFactory create(TransactionListModule module) {
        return new TransactionRepositoryFactory(module);
    }

    @Override
    public TransactionRepository get() {
        // provideRepository constructs a new repository each time, so two get() calls return two
        // separate repositories.
        return Preconditions.checkNotNullFromProvides(module.provideRepository());
    }
}

/*
 * Builds the injector for TransactionListFragment from a TransactionListModule and an
 * AppComponent. The Builder must receive both before build(), which otherwise throws. inject()
 * copies the ApiService and UserSession out of the AppComponent into the fragment and gives it a
 * repository taken from the module-based provider.
 */
package inject;

import app.di.network.AppComponent;
import app.inject.DrawerFragmentInjector;
import dagger.internal.Preconditions;
import driver.TransactionRepository;
import ir.hi.driver.fragments.TransactionListFragment;
import ir.hi.driver.fragments.TransactionListFragmentInjector;
import javax.inject.Provider;
import modules.TransactionListModule;
import modules.TransactionRepositoryFactory;

/**
 * Injector for TransactionListFragment, built from a TransactionListModule and an AppComponent:
 * fills the ApiService and UserSession that the transaction adapter reads, and the repository.
 */
public final class TransactionListComponent implements DrawerFragmentInjector {
    private final AppComponent appComponent;
    private Provider<TransactionRepository> repositoryProvider;

    private TransactionListComponent(TransactionListModule module, AppComponent appComponent) {
        this.appComponent = appComponent;
        // The provider is made once per component; whether each get() yields a new repository is
        // decided by TransactionRepositoryFactory.
        this.repositoryProvider = TransactionRepositoryFactory.create(module);
    }

    public static Builder builder() {
        return new Builder();
    }

    @Override
    public void inject(TransactionListFragment fragment) {
        // checkNotNullFromComponent throws if the AppComponent returns null, so the fragment is
        // never handed a null service or session.
        TransactionListFragmentInjector.injectApiService(fragment, Preconditions.checkNotNullFromComponent(appComponent.getFirstService()));
        TransactionListFragmentInjector.injectUserSession(fragment, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
        TransactionListFragmentInjector.injectRepository(fragment, repositoryProvider.get());
    }

    public static final class Builder {
        private TransactionListModule module;
        private AppComponent appComponent;

        private Builder() {
        }

        public Builder transactionListModule(TransactionListModule module) {
            // A null module throws here at once, not later in build().
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        public DrawerFragmentInjector build() {
            // Throws if transactionListModule(...) was never called; the next line does the same
            // for appComponent.
            Preconditions.checkBuilderRequirement(module, TransactionListModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new TransactionListComponent(module, appComponent);
        }
    }
}

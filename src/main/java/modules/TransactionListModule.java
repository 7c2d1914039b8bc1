package modules;

import driver.TransactionRepository;
import ir.hi.driver.fragments.TransactionListFragment;

/**
 * Module of TransactionListFragment's component: holds the fragment and provides its repository.
 */
public class TransactionListModule {
    private final TransactionListFragment fragment;

    public TransactionListModule(TransactionListFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * A new repository on every call; its constructor takes nothing from the fragment.
     */
    TransactionRepository provideRepository() {
        return new TransactionRepository();
    }
}

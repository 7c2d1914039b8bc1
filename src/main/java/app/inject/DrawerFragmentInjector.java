/*
 * Declares one inject method taking a TransactionListFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.TransactionListFragment;

public interface DrawerFragmentInjector {
    void inject(TransactionListFragment fragment);
}

/*
 * Declares one inject method taking an IncomeFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.IncomeFragment;

public interface WalletFragmentInjector {
    void inject(IncomeFragment fragment);
}

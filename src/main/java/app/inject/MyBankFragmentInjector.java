/*
 * Declares one inject method taking a MyBankFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.MyBankFragment;

public interface MyBankFragmentInjector {
    void inject(MyBankFragment fragment);
}

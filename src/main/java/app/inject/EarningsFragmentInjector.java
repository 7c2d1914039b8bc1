/*
 * Declares one inject method taking an ActiveTravelsFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.ActiveTravelsFragment;

public interface EarningsFragmentInjector {
    void inject(ActiveTravelsFragment fragment);
}

/*
 * Declares one inject method taking an AcceptedTravelsFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.AcceptedTravelsFragment;

public interface HomeFragmentInjector {
    void inject(AcceptedTravelsFragment fragment);
}

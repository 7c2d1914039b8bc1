/*
 * Declares one inject method taking an AcceptedTravelInfoFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.AcceptedTravelInfoFragment;

public interface AcceptedTravelInfoFragmentInjector {
    void inject(AcceptedTravelInfoFragment fragment);
}

/*
 * Declares one inject method taking a NewTravelInfoFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.NewTravelInfoFragment;

public interface NewTravelInfoFragmentInjector {
    void inject(NewTravelInfoFragment fragment);
}

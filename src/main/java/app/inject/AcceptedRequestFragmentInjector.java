/*
 * Declares one inject method that fills an AcceptedRequestFragment's dependencies.
 */
package app.inject;

import ir.hi.driver.fragments.AcceptedRequestFragment;

public interface AcceptedRequestFragmentInjector {
    void inject(AcceptedRequestFragment fragment);
}

/*
 * Declares one inject method that fills a ChangePassFragment's dependencies.
 */
package app.inject;

import ir.hi.driver.fragments.ChangePassFragment;

public interface ChangePassFragmentInjector {
    void inject(ChangePassFragment fragment);
}

/*
 * Declares one inject method that fills an AboutUsFragment's dependencies.
 */
package app.inject;

import ir.hi.driver.fragments.AboutUsFragment;

public interface AboutUsFragmentInjector {
    void inject(AboutUsFragment fragment);
}

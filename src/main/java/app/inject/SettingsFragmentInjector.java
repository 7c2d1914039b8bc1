/*
 * Declares one inject method taking a ScheduledTravelsFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.ScheduledTravelsFragment;

public interface SettingsFragmentInjector {
    void inject(ScheduledTravelsFragment fragment);
}

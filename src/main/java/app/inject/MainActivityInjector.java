/*
 * Declares one inject method taking a MainActivity to fill.
 */
package app.inject;

import ir.hi.driver.activities.MainActivity;

public interface MainActivityInjector {
    void inject(MainActivity activity);
}

/*
 * Declares one inject method taking a LoginActivity to fill.
 */
package app.inject;

import ir.hi.driver.activities.LoginActivity;

public interface LoginActivityInjector {
    void inject(LoginActivity activity);
}

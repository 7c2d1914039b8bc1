/*
 * Declares one inject method taking a UsedCouponFragment to fill.
 */
package app.inject;

import app.marketer.ui.UsedCouponFragment;

public interface DetailViewInjector {
    void inject(UsedCouponFragment fragment);
}

/*
 * Declares one inject method taking a WalletFragment to fill.
 */
package app.inject;

import app.marketer.ui.WalletFragment;

public interface RatingViewInjector {
    void inject(WalletFragment fragment);
}

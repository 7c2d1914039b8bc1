/*
 * Static setter that writes a MarketerPresenter into the package-private presenter field of a
 * WalletFragment.
 */
package app.marketer.ui;

import app.driver.MarketerPresenter;

public final class WalletFragmentInjector {
    public static void injectPresenter(WalletFragment instance, MarketerPresenter presenter) {
        instance.presenter = presenter;
    }
}

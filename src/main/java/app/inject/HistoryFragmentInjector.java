/*
 * Declares one inject method taking a MessagesFragment to fill.
 */
package app.inject;

import ir.hi.driver.fragments.MessagesFragment;

public interface HistoryFragmentInjector {
    void inject(MessagesFragment fragment);
}

package modules;

import ir.hi.driver.fragments.TravelListFragment;

/**
 * Module of TravelListFragment's component: holds the fragment being injected.
 */
public class TravelListModule {
    private final TravelListFragment fragment;

    /**
     * This module only holds the fragment and provides nothing.
     */
    public TravelListModule(TravelListFragment fragment) {
        this.fragment = fragment;
    }
}

package modules;

import ir.hi.driver.fragments.ChangePassFragment;

/**
 * Module of ChangePassFragment's component: holds the fragment that the password presenter is
 * built for.
 */
public class FragmentModule {
    private final ChangePassFragment fragment;

    public FragmentModule(ChangePassFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the same fragment instance on every call and creates no new object.
     */
    ChangePassFragment provideFragment() {
        return fragment;
    }
}

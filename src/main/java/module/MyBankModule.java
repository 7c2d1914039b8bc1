package module;

import ir.hi.driver.fragments.MyBankFragment;

/**
 * Module of MyBankFragment's component: holds the fragment that the driver repository answers.
 */
public class MyBankModule {
    private final MyBankFragment fragment;

    public MyBankModule(MyBankFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the instance given to the constructor on every call.
     */
    MyBankFragment provideFragment() {
        return fragment;
    }
}

/*
 * Provider whose get() returns the MyBankFragment stored in MyBankModule, so every call yields
 * that same instance.
 */
package module;

import dagger.internal.Preconditions;
import ir.hi.driver.fragments.MyBankFragment;
import javax.inject.Provider;

/**
 * Provider of the MyBankFragment held by a MyBankModule.
 */
public final class MyBankFragmentFactory implements Provider<MyBankFragment> {
    private final MyBankModule module;

    public MyBankFragmentFactory(MyBankModule module) {
        this.module = module;
    }

    public static MyBankFragmentFactory create(MyBankModule module) {
        return new MyBankFragmentFactory(module);
    }

    @Override
    public MyBankFragment get() {
        // Throws a NullPointerException if the module was built with a null fragment.
        return Preconditions.checkNotNullFromProvides(module.provideFragment());
    }
}

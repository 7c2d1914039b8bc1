/*
 * Hands out the ChangePassFragment stored in a FragmentModule, so the fragment can be injected
 * wherever a Provider of it is expected.
 */
package modules;

import dagger.internal.Preconditions;
import ir.hi.driver.fragments.ChangePassFragment;
import javax.inject.Provider;

/**
 * Provider of the ChangePassFragment held by a FragmentModule.
 */
public final class FragmentPresenterFactory implements Provider<ChangePassFragment> {
    private final FragmentModule module;

    public FragmentPresenterFactory(FragmentModule module) {
        this.module = module;
    }

    public static FragmentPresenterFactory create(FragmentModule module) {
        return new FragmentPresenterFactory(module);
    }

    @Override
    public ChangePassFragment get() {
        // Returns the same fragment object on every call, and a null one throws a
        // NullPointerException.
        return Preconditions.checkNotNullFromProvides(module.provideFragment());
    }
}

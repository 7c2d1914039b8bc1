/*
 * Injects a MyBankFragment with a user session, Picasso and a DriverRepository. The Builder
 * requires a MyBankModule and an AppComponent. initialize wraps the module's MyBankFragmentFactory
 * in DoubleCheck, so one MyBankFragment object is cached per component. Each injection reads the
 * session and Picasso from AppComponent and then builds a new repository around that cached
 * fragment.
 */
package app.inject;

import app.di.network.AppComponent;
import app.driver.DriverRepository;
import driver.DriverRepositoryFactory;
import javax.inject.Provider;
import module.MyBankModule;
import module.MyBankFragmentFactory;
import ir.hi.driver.fragments.MyBankFragment;
import ir.hi.driver.fragments.MyBankFragmentMembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

public final class MyBankComponent implements MyBankFragmentInjector {
  /**
   * Queried on each injection for the session, Picasso and the first service.
   */
  private final AppComponent appComponent;

  /**
   * A memoized fragment supplied by the module. Its only use is as an argument to
   * DriverRepositoryFactory.
   */
  private Provider<MyBankFragment> fragmentProvider;

  private MyBankComponent(MyBankModule myBankModuleParam, AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(myBankModuleParam, appComponentParam);

  }

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(final MyBankModule myBankModuleParam,
      final AppComponent appComponentParam) {
    // Nothing is created until createDriverRepository first calls get().
    this.fragmentProvider = DoubleCheck.provider(MyBankFragmentFactory.create(myBankModuleParam));
  }

  @Override
  public void inject(MyBankFragment myBankFragment) {
    injectMyBankFragment(myBankFragment);
  }

  /**
   * The repository field gets a DriverRepository built fresh on each injection, not a cached one.
   */
  private MyBankFragment injectMyBankFragment(MyBankFragment instance) {
    // The session is looked up before the repository is built, so a null here throws before
    // DriverRepositoryFactory runs.
    MyBankFragmentMembersInjector.injectUserSession(instance, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    MyBankFragmentMembersInjector.injectPicasso(instance, Preconditions.checkNotNullFromComponent(appComponent.getPicasso()));
    MyBankFragmentMembersInjector.injectRepository(instance, createDriverRepository());
    return instance;
  }

  /**
   * A new repository per call, combining the cached fragment with getFirstService() and
   * getUserSession(). Either of those returning null throws.
   */
  private DriverRepository createDriverRepository() {
    // Argument order matters to DriverRepositoryFactory: fragment, service, session. Two
    // injections produce two repositories that share one fragment.
    return DriverRepositoryFactory.create(fragmentProvider.get(), Preconditions.checkNotNullFromComponent(appComponent.getFirstService()), Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
  }

  public static final class Builder {
    private MyBankModule myBankModule;

    private AppComponent appComponent;

    private Builder() {
    }

    /**
     * Throws IllegalStateException when either required input was never set.
     */
    public MyBankFragmentInjector build() {
      Preconditions.checkBuilderRequirement(myBankModule, MyBankModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new MyBankComponent(myBankModule, appComponent);
    }

    /**
     * Null throws NullPointerException at once.
     */
    public Builder setAppComponent(AppComponent appComponent) {
      this.appComponent = Preconditions.checkNotNull(appComponent);
      return this;
    }

    /**
     * Null throws NullPointerException at once. Calling again replaces the module.
     */
    public Builder setModule(MyBankModule myBankModule) {
      this.myBankModule = Preconditions.checkNotNull(myBankModule);
      return this;
    }
  }
}

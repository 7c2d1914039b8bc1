/*
 * Builds the dependency graph for MainController: the Builder collects a MainControllerModule and
 * an AppComponent, the constructor wires the providers, and inject fills a controller. The user
 * session flows from AppComponent through ModelProvider into ProvidePresenterFactory, which asks
 * the module for a presenter. That presenter and the session are then set on the controller. build
 * must be given both inputs before inject can be called.
 */
package ir.hi.driver.Controller.Main;

import app.di.network.AppComponent;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import ir.hi.driver.Arch.base.ControllerPresenterInjector;

import session.UserSession;

import mvp.MainMvpPresenter;

public final class DaggerMainControllerComponent implements MainControllerComponent {
  /**
   * Kept so injectDependencies can read the session straight from AppComponent, apart from the
   * provider chain.
   */
  private final AppComponent appComponent;

  private Provider<UserSession> sessionProvider;

  /**
   * Caches the first presenter it makes, so repeated inject calls on one component give every
   * controller the same presenter instance.
   */
  private Provider<MainMvpPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(MainControllerModule presenterModuleParam, AppComponent appComponentParam) {
    // The UserSession source is read from appComponent.getUserSession() on every get call.
    this.sessionProvider = new ModelProvider(appComponentParam);
    // The presenter factory is wrapped by DoubleCheck.provider, so presenterProvider is the wrapped form and
    // not the bare factory.
    this.presenterProvider = DoubleCheck.provider(ProvidePresenterFactory.create(presenterModuleParam, sessionProvider));
  }

  private MainController injectDependencies(MainController mainController) {
    // Presenter is injected first, then the session; both come from the same AppComponent
    // getUserSession accessor.
    ControllerPresenterInjector.injectPresenter(mainController, presenterProvider.get());
    // checkNotNullFromComponent throws NullPointerException if AppComponent returns a null
    // session, so the field is never left null.
    MainController_MembersInjector.injectUserSession(mainController, Preconditions.checkNotNullFromComponent(appComponent.getUserSession()));
    return mainController;
  }

  @Override
  public void inject(MainController mainController) {
    injectDependencies(mainController);
  }

  private DaggerMainControllerComponent(MainControllerModule presenterModuleParam,
      AppComponent appComponentParam) {
    this.appComponent = appComponentParam;
    initialize(presenterModuleParam, appComponentParam);
  }

  public static final class Builder {
    private AppComponent appComponent;

    private MainControllerModule presenterModule;

    private Builder() {
    }

    public Builder appComponent(AppComponent appComponentParam) {
      this.appComponent = Preconditions.checkNotNull(appComponentParam);
      return this;
    }

    public Builder presenterModule(MainControllerModule presenterModuleParam) {
      this.presenterModule = Preconditions.checkNotNull(presenterModuleParam);
      return this;
    }

    public MainControllerComponent build() {
      // Both inputs are checked here, so a missing module or AppComponent fails with
      // IllegalStateException at build time rather than during inject.
      Preconditions.checkBuilderRequirement(presenterModule, MainControllerModule.class);
      Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
      return new DaggerMainControllerComponent(presenterModule, appComponent);
    }
  }

  private static final class ModelProvider implements Provider<UserSession> {
    private final AppComponent appComponent;

    ModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      // Each get asks AppComponent again and does not cache the session; a null result throws
      // NullPointerException.
      return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
    }
  }
}

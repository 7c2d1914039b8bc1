package ir.hi.driver.Controller.Main;

import app.di.network.AppComponent;

import ir.hi.driver.Arch.base.ControllerPresenterInjector;

import session.UserSession;

import mvp.MainMvpPresenter;

/**
 * Wires a MainController with its presenter and session object from a MainControllerModule and the
 * app-wide AppComponent.
 */
public final class DaggerMainControllerComponent implements MainControllerComponent {
  private final AppComponent appComponent;

  private b6.a_2<UserSession> presenterFactory;

  private b6.a_2<MainMvpPresenter> presenterProvider;

  public static Builder builder() {
    return new Builder();
  }

  private void initialize(MainControllerModule presenterModuleParam, AppComponent appComponentParam) {
    // The UserSession source is read from appComponent.getDownloader() on every get call.
    this.presenterFactory = new ModelProvider(appComponentParam);
    // The presenter factory is wrapped by n3.a_2.a, so presenterProvider is the wrapped form and
    // not the bare factory.
    this.presenterProvider = n3.a_2.a(ProvidePresenterFactory.create(presenterModuleParam, presenterFactory));
  }

  private MainController injectDependencies(MainController mainController) {
    // Presenter is injected first, then the session; both come from the same AppComponent
    // downloader accessor.
    ControllerPresenterInjector.injectPresenter(mainController, presenterProvider.get());
    MainController_MembersInjector.injectPresenter(mainController, n3.b_2.c(appComponent.getDownloader()));
    return mainController;
  }

  @Override
  public void inject(MainController mainController) {
    injectDependencies(mainController);
  }

  /**
   * Private so instances come only through Builder, which checks both inputs are set.
   */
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
      this.appComponent = n3.b_2.b(appComponentParam);
      return this;
    }

    public Builder presenterModule(MainControllerModule presenterModuleParam) {
      this.presenterModule = n3.b_2.b(presenterModuleParam);
      return this;
    }

    public MainControllerComponent build() {
      // Both inputs are checked in build, so a missing module or app component is caught here
      // rather than during injection.
      n3.b_2.a(presenterModule, MainControllerModule.class);
      n3.b_2.a(appComponent, AppComponent.class);
      return new DaggerMainControllerComponent(presenterModule, appComponent);
    }
  }

  private static final class ModelProvider implements b6.a_2<UserSession> {
    private final AppComponent appComponent;

    ModelProvider(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public UserSession get() {
      return n3.b_2.c(appComponent.getDownloader());
    }
  }
}

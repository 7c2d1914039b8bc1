/*
 * Component that gives a CommentController its presenter. The builder takes a CommentModule and an
 * AppComponent, and build checks both. initialize chains the app component's session into
 * CommentPresenterFactory behind a DoubleCheck cache. inject then hands the cached presenter to
 * the controller through ControllerPresenterInjector.
 */
package ir.hi.driver.Controller.Comment;

import app.di.network.AppComponent;

import ir.hi.driver.Arch.base.ControllerPresenterInjector;

import session.UserSession;

import dagger.internal.DoubleCheck;
import dagger.internal.Preconditions;

import javax.inject.Provider;

import mvp.CommentMvpPresenter;

public final class DaggerCommentComponent implements CommentControllerInjector {

    private Provider<UserSession> sessionProvider;

    private Provider<CommentMvpPresenter> presenterProvider;

    private DaggerCommentComponent(CommentModule commentModuleParam, AppComponent appComponentParam) {

        initialize(commentModuleParam, appComponentParam);
    }

    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    private void initialize(final CommentModule commentModuleParam, final AppComponent appComponentParam) {
        this.sessionProvider = new AppComponentProvider(appComponentParam);
        // The factory is wrapped by DoubleCheck.provider, so one presenter is kept per component, and
        // injectDependencies creates a new component on each view bind.
        this.presenterProvider = DoubleCheck.provider(CommentPresenterFactory.create(commentModuleParam, sessionProvider));
    }

    private CommentController injectCommentController(CommentController instance) {
        // Each inject call on this component hands over the same presenter.
        ControllerPresenterInjector.injectPresenter(instance, presenterProvider.get());
        return instance;
    }

    @Override
    public void inject(CommentController commentController) {
        injectCommentController(commentController);
    }

    /**
     * Adapts AppComponent to Provider<UserSession> so the factory can take the session as a plain
     * provider.
     */
    private static final class AppComponentProvider implements Provider<UserSession> {
        AppComponentProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserSession get() {
            // The session is taken from the app component's getUserSession accessor.
            return Preconditions.checkNotNullFromComponent(appComponent.getUserSession());
        }

        private final AppComponent appComponent;
    }

    public static final class ComponentBuilder {
        public CommentControllerInjector build() {
            // Both dependencies must be set before build; checkBuilderRequirement checks each one.
            Preconditions.checkBuilderRequirement(commentModule, CommentModule.class);
            Preconditions.checkBuilderRequirement(appComponent, AppComponent.class);
            return new DaggerCommentComponent(commentModule, appComponent);
        }

        public ComponentBuilder commentModule(CommentModule commentModule) {
            // A null module is rejected here when it is set, not later at build time.
            this.commentModule = Preconditions.checkNotNull(commentModule);
            return this;
        }

        public ComponentBuilder appComponent(AppComponent appComponent) {
            // A null app component is also rejected when it is set.
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        private ComponentBuilder() {
        }

        private CommentModule commentModule;

        private AppComponent appComponent;
    }
}

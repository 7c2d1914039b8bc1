package ir.hi.driver.Controller.Comment;

import session.UserSession;

import n3.b_2;

import presenters.CommentPresenter;

/**
 * Provider that builds a CommentPresenter from the module and a UserSession fetched from
 * sessionProvider on every get().
 */
public final class CommentPresenterFactory implements b6.a_2 {

    public CommentPresenterFactory(CommentModule module,
                                   b6.a_2<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static CommentPresenterFactory create(
            CommentModule module,
            b6.a_2<UserSession> sessionProvider) {
        return new CommentPresenterFactory(module, sessionProvider);
    }

    /**
     * The provided presenter is passed through b_2.d before it is returned.
     */
    public static CommentPresenter proxyProvidePresenter(CommentModule instance, UserSession session) {
        return b_2.d(instance.providePresenter(session));
    }

    @Override
    public CommentPresenter get() {
        return proxyProvidePresenter(module, sessionProvider.get());
    }

    private final CommentModule module;
    private final b6.a_2<UserSession> sessionProvider;
}

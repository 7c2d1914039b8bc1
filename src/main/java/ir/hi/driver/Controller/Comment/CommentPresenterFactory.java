package ir.hi.driver.Controller.Comment;

import session.UserSession;

import dagger.internal.Preconditions;

import javax.inject.Provider;

import mvp.CommentMvpPresenter;

/**
 * Provider that builds a presenter by calling CommentModule.providePresenter with a session from
 * sessionProvider. Each get fetches a session and builds a new presenter; DaggerCommentComponent
 * adds the caching.
 */
public final class CommentPresenterFactory implements Provider<CommentMvpPresenter> {

    public CommentPresenterFactory(CommentModule module,
                                   Provider<UserSession> sessionProvider) {
        this.module = module;
        this.sessionProvider = sessionProvider;
    }

    public static CommentPresenterFactory create(
            CommentModule module,
            Provider<UserSession> sessionProvider) {
        return new CommentPresenterFactory(module, sessionProvider);
    }

    /**
     * The provided presenter is passed through Preconditions.checkNotNullFromProvides before it is returned.
     */
    public static CommentMvpPresenter proxyProvidePresenter(CommentModule instance, UserSession session) {
        return Preconditions.checkNotNullFromProvides(instance.providePresenter(session));
    }

    @Override
    public CommentMvpPresenter get() {
        // The session is fetched again on every call rather than stored.
        return proxyProvidePresenter(module, sessionProvider.get());
    }

    private final CommentModule module;
    private final Provider<UserSession> sessionProvider;
}

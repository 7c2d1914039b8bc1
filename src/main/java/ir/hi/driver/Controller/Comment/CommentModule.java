package ir.hi.driver.Controller.Comment;

import presenterimpl.CommentPresenterImpl;

import session.UserSession;

import presenters.CommentPresenter;

import views.CommentView;

public class CommentModule {

    private final CommentView view;

    /**
     * Holds the controller as its CommentView, so every presenter it provides reports to this one
     * controller.
     */
    public CommentModule(CommentController view) {

        this.view = view;
    }

    CommentPresenter providePresenter(UserSession session) {
        return new CommentPresenterImpl<>(
                view,
                session
        );
    }

}

/*
 * Builds the comment presenter as a CommentPresenter with the controller as its view and the given
 * user session.
 */
package ir.hi.driver.Controller.Comment;

import app.driver.CommentPresenter;

import session.UserSession;

import mvp.CommentMvpPresenter;

import views.CommentView;

public class CommentModule {

    /**
     * The field is stored as CommentView, so the presenter sees only that interface of the
     * controller.
     */
    private final CommentView view;

    public CommentModule(CommentController view) {

        this.view = view;
    }

    CommentMvpPresenter providePresenter(UserSession session) {
        return new CommentPresenter<>(
                view,
                session
        );
    }

}

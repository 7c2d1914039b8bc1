/*
 * The single method that DaggerCommentComponent implements to put a presenter into a
 * CommentController.
 */
package ir.hi.driver.Controller.Comment;

public interface CommentControllerInjector {
    void inject(CommentController commentController);
}

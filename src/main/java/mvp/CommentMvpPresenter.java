package mvp;

import com.google.gson.JsonArray;

import api.ApiCallback;
import ir.hi.driver.Arch.base.Presenter;
import views.CommentView;

/**
 * Requests of the trip-rating screen: the per-star comment options, and sending the rating.
 */
public interface CommentMvpPresenter<V extends CommentView> extends Presenter<V> {
    /**
     * Sends the rating of travelId; the outcome comes back through callback.
     */
    void sendComment(String travelId, JsonArray arrayOptions, JsonArray cmmArray, String comment,
                     int rate, ApiCallback callback);

    /**
     * Loads the comment options the rating screen offers.
     */
    void getCommentList(ApiCallback callback);
}

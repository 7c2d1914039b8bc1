/*
 * Presenter base holding the view, the user session, two API services taken from the application
 * and a container of cancellable requests. fetchData records a request tag and hands the
 * observable to ApiClient together with that container. detachView cancels every recorded tag
 * through the container and drops the view, after which hasView() returns false.
 */
package ir.hi.driver.Arch.base;

import api.ApiClient;
import io.reactivex.Observable;
import ir.hi.driver.application.App;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.utils.DisposableContainer;
import api.ApiService;
import api.RequestErrorHandler;
import session.UserSession;

import java.util.HashSet;
import java.util.Set;

public class BasePresenter<V extends BaseView>
        implements Presenter<V> {

    /**
     * A HashSet deduplicates tags, so a tag sent twice is passed to the canceller once on detach.
     */
    private Set<String> pendingRequests = new HashSet<>();
    private V view;
    private ApiService firstService;
    private ApiService thirdService;
    private UserSession dataProvider;
    private final DisposableContainer canceller;


    public BasePresenter(V view, UserSession dataManager) {
        firstService = App.getInstance().getFirstService();
        thirdService = App.getInstance().getThirdService();
        this.view = view;
        dataProvider = dataManager;
        canceller = new DisposableContainer();
    }

    @Override
    public void detachView() {
        // Each recorded tag is passed to canceller.remove; the tags stay in the set afterwards.
        for (String element : pendingRequests) {
            cancelRequest(element);
        }
        this.view = null;
    }

    /**
     * Records a tag without sending anything, so detachView also cancels a request started outside
     * fetchData under that tag.
     */
    public void trackRequest(String requestTag) {
        try {
            if (pendingRequests != null)
                pendingRequests.add(requestTag);
        } catch (Exception e) {
        }
    }

    public void cancelRequest(String tag) {
        if (canceller != null)
            canceller.remove(tag);
    }

    public ApiService getFirstService() {
        return firstService;
    }

    public ApiService getThirdService() {
        return thirdService;
    }

    public UserSession getDataProvider() {
        return dataProvider;
    }

    public DisposableContainer getCanceller() {
        return canceller;
    }

    public V getView() {
        return view;
    }

    public boolean hasView() {
        return view != null;
    }

    public void fetchData(String requestTag,
                          Observable<BaseModel> requestCallback,
                          RequestErrorHandler errorHandler) {
        try {
            if (pendingRequests != null) {
                // The tag is recorded before sending, so a request in flight is covered by
                // detachView. An exception thrown while sending is swallowed here and does not
                // reach errorHandler from this method.
                pendingRequests.add(requestTag);
            }
            ApiClient.getInstance().sendRequest(
                    requestTag,
                    requestCallback,
                    canceller,
                    errorHandler);

        } catch (Exception e) {
        }
    }
}

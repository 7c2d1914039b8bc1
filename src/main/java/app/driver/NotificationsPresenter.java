/*
 * Fetches the driver's notification inbox one page at a time and hands the result to a view that
 * implements MessageActionListener. loadNotifications sends the page number, page size and the
 * session's taxi id and token, runs the call on an IO thread and handles the reply on the Android
 * main thread. When the first page comes back with messages, the id of its first message goes to
 * loadNewNotifications, which reports it to the server and ignores the reply.
 */
package app.driver;

import io.reactivex.schedulers.Schedulers;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.google.gson.JsonObject;

import ir.hi.driver.Arch.base.BasePresenter;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.models.BaseModel;
import ir.hi.driver.models.Message;
import ir.hi.driver.models.MessageBoxModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;
import ir.hi.driver.utils.ServiceRequest;

import contract.NotificationsContract;
import listeners.MessageActionListener;
import session.UserSession;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;

/**
 * Generic over the view type, so getView() returns the caller's MessageActionListener directly;
 * the taxi id and token sent below come from BasePresenter's getDataProvider().
 */
public class NotificationsPresenter<V extends MessageActionListener> extends BasePresenter<V> implements NotificationsContract<V> {
    public NotificationsPresenter(V view, UserSession preferences) {
        super(view, preferences);
    }

    /**
     * Tells the server which message was the newest one shown to this driver; onNext, onComplete
     * and onError are all empty, so neither a reply nor a failure reaches the view.
     */
    public void loadNewNotifications(String lastMessageId) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("taxi_id", getDataProvider().getTaxiId());
        jsonObject.addProperty("token", getDataProvider().getToken());
        jsonObject.addProperty("last_pushed_message", lastMessageId);
        // subscribeOn(io) puts the network call on an IO thread wherever it sits in the chain, and
        // observeOn(mainThread) brings the callbacks back to the UI thread.
        getCanceller().add("notifications_list_req", getFirstService().sendLastPushedMessage(jsonObject).observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<BaseModel>() {
                    @Override
                    public void onNext(BaseModel responseBody) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }
                }));
    }

    /**
     * With no network, no request is sent and the view, if still attached, gets
     * onNoConnection(page) instead.
     */
    @Override
    public void loadNotifications(int page) {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("page", page);
        // The page size comes from App.pageSize.
        jsonObject.addProperty("per_page", App.pageSize);
        jsonObject.addProperty("taxi_id", getDataProvider().getTaxiId());
        jsonObject.addProperty("token", getDataProvider().getToken());
        jsonObject.addProperty("is_android", true);
        if (App.getInstance().getHelper().isNetworkAvailable()) {
            getCanceller().add("notifications_list_req", getFirstService().getNotifications(jsonObject).observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribeWith(new DisposableObserverBase<MessageBoxModel>() {
                        @Override
                        public void onNext(MessageBoxModel result) {
                            // Any exception thrown in this handler, including one thrown by the
                            // view, is caught and dropped.
                            try {

                                // Opening the inbox clears the unread flag that loadAppOptions
                                // sets, and posts a sticky newMessagesSeen event, so subscribers
                                // that register later still receive it.
                                if (App.hasNewMessages) {
                                    App.hasNewMessages = false;
                                    EventBus.getDefault().postSticky(new ServiceRequest("newMessagesSeen"));
                                }

                                ArrayList<Message> messages = result.getPushList();
                                // An empty first page means an empty inbox. An empty later page,
                                // say page 3, goes to the else branch, skips the page-1 step and
                                // passes an empty list to onMessagesLoaded(3, ...).
                                if (messages.size() == 0 && page == 1) {
                                    getView().showEmptyState();
                                } else {
                                    if (page == 1) {
                                        // Only page 1 starts with the newest message, so the id of
                                        // its first entry is the one reported.
                                        String lastId = messages.get(0).getId();
                                        loadNewNotifications(lastId);
                                    }

                                    if (hasView()) {
                                        getView().onMessagesLoaded(page, messages);
                                    }

                                }

                            } catch (Exception ignore) {
                            }
                        }

                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            try {
                                if (hasView()) {
                                    // A failed request reports the generic server-error string for
                                    // the page that failed, with 0 as the third argument.
                                    getView().onLoadError(page, AndroidUtilities.getString(R.string.err_server), 0);
                                }
                            } catch (Exception ignore) {

                            }
                        }
                    }));
        } else {
            if (hasView()) {
                getView().onNoConnection(page);
            }
        }
    }
}

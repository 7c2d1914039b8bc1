package presenters;

import api.ApiCallback;
import app.socket.TravelEventHandler;
import ir.hi.driver.Arch.base.Presenter;
import views.EventListener;

/**
 * Requests of the offline-request screen: the socket handler that accepts the travel, and the
 * masked call to the passenger or receiver.
 */
public interface AcceptedRequestPresenter<V extends EventListener> extends Presenter<V> {
    TravelEventHandler getModel();

    void secureCall(String travelId, String userTel, ApiCallback callback);
}

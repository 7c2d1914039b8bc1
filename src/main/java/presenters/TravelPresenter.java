package presenters;

import api.ApiCallback;
import app.socket.TravelEventHandler;
import ir.hi.driver.Arch.base.Presenter;
import views.EventListener;

/**
 * Requests of the screen of a reserved scheduled travel: its details, the socket handler that
 * starts it, the masked call, and cancelling the reservation.
 */
public interface TravelPresenter<V extends EventListener> extends Presenter<V> {
    TravelEventHandler getModel();

    void secureCall(String travelId, String userTel, ApiCallback callback);

    void getTravelInfo(String travelId, ApiCallback callback);

    void cancelScheduledTravel(String requestId, ApiCallback callback);
}

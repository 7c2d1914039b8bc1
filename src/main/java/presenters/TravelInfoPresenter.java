package presenters;

import api.ApiCallback;
import ir.hi.driver.Arch.base.Presenter;
import views.EventListener;

/**
 * Requests of the screen of a scheduled travel open to reserve: its details, reserving it and
 * cancelling it.
 */
public interface TravelInfoPresenter<V extends EventListener> extends Presenter<V> {
    void getTravelDetails(String travelId, ApiCallback callback);

    void acceptTravel(String travelId, ApiCallback callback);

    void cancelTravel(String travelId, ApiCallback callback);
}

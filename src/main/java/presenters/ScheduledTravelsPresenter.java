package presenters;

import app.listeners.ScheduledTravelListener;
import ir.hi.driver.Arch.base.Presenter;

/**
 * Request of the list of scheduled travels open to reserve: one page of it.
 */
public interface ScheduledTravelsPresenter<V extends ScheduledTravelListener> extends Presenter<V> {
    void fetchTravels(int page);
}

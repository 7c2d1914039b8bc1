package contract;

import app.listeners.RequestListListener;
import ir.hi.driver.Arch.base.Presenter;

/**
 * Request of the offline (active) requests list: one page of it.
 */
public interface SettingsContract<V extends RequestListListener> extends Presenter<V> {
    /**
     * Each call asks for one page of offline requests, chosen by page.
     */
    void loadRequests(int page);
}

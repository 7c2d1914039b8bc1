package mvp;

import api.ApiCallback;
import ir.hi.driver.Arch.base.Presenter;
import ui.SubscribeCallback;

/**
 * Requests of the home screen: driver status, heat-map points, going online or offline, and the
 * subscription plans.
 */
public interface MainMvpPresenter<V extends SubscribeCallback> extends Presenter<V> {
    /**
     * Each request reports through its own callback rather than through the view.
     */
    void getUserInfo(ApiCallback callback);

    void getHeatMapLatLng(ApiCallback callback);

    /**
     * isOnline true asks to go online, false to go offline.
     */
    void setOnlineStatus(boolean showLoading, boolean isOnline, ApiCallback callback);

    void loadSubscriptionsList(ApiCallback callback);
}

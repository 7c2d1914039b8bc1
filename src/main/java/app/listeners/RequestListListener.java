package app.listeners;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.RequestListRowModel;

import java.util.ArrayList;

/**
 * The list of offline requests, as its presenter and its adapter (RequestListAdapter) see it.
 */
public interface RequestListListener extends BaseView {
    /**
     * A request row was tapped.
     */
    void onRequestClicked(RequestListRowModel item);

    /**
     * page is the page that was asked for, so the view can tell the first page from later ones.
     */
    void onRequestsLoaded(int page, ArrayList<RequestListRowModel> items);

    /**
     * OfflineRequestsPresenter always passes code 0 and a string ready to display.
     */
    void onRequestsError(int page, String message, int code);

    /**
     * The page could not be asked for: no network connection.
     */
    void onLoadFailed(int page);

    /**
     * The retry button of a status row was tapped.
     */
    void onRetry();

    /**
     * The first page came back empty.
     */
    void showNoData();
}

package ui;

import ir.hi.driver.Arch.base.BaseView;

/**
 * The home screen as its presenter and the subscription plans sheet see it: a wait dialog that
 * can be shown or hidden, and a refresh of credit and subscription state after a plan is bought.
 */
public interface SubscribeCallback extends BaseView {
    /**
     * true shows the wait dialog and false hides it.
     */
    void showLoading(boolean show);

    void refreshData();
}

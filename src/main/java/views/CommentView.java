package views;

import ir.hi.driver.Arch.base.BaseView;

/**
 * The trip-rating screen as its presenter sees it.
 */
public interface CommentView extends BaseView {
    /**
     * true shows the wait indicator and false hides it.
     */
    void showLoading(boolean show);
}

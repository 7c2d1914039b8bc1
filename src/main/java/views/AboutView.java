package views;

import ir.hi.driver.Arch.base.BaseView;
import ir.hi.driver.models.AboutModel;

/**
 * The about-us screen as its presenter and its social media list see it.
 */
public interface AboutView extends BaseView {
    void showAbout(AboutModel model);

    void showNoConnection();

    /**
     * true shows the wait indicator and false hides it.
     */
    void showLoading(boolean loading);

    void openUrl(String url);
}

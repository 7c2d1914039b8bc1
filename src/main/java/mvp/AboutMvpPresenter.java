package mvp;

import ir.hi.driver.Arch.base.Presenter;
import views.AboutView;

/**
 * Request of the about-us screen: the about text, logo, links and social media of the company.
 */
public interface AboutMvpPresenter<V extends AboutView> extends Presenter<V> {
    /**
     * No callback is passed, so any result has to reach the screen through the view.
     */
    void loadAboutUs();
}

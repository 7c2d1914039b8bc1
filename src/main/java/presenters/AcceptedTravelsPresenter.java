package presenters;

import ir.hi.driver.Arch.base.Presenter;
import views.AcceptedTravelsView;

/**
 * Request of the reserved scheduled travels list: one page of it.
 */
public interface AcceptedTravelsPresenter<V extends AcceptedTravelsView> extends Presenter<V> {
    void loadClaimedTravels(int page);
}

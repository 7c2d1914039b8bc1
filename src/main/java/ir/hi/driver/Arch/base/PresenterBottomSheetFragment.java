/*
 * Bottom sheet base that holds a presenter set through BottomSheetPresenterInjector and detaches
 * it when the fragment is destroyed.
 */
package ir.hi.driver.Arch.base;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings({"unchecked", "unused"})
public class PresenterBottomSheetFragment<A extends AppCompatActivity, P extends Presenter>
        extends BaseBottomSheetFragment<A> {

    P presenter;

    // Returns null until a presenter has been injected, and again after onDestroy.
    public P getPresenter() {
        if (presenter != null)
            return presenter;
        else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        try {
            // Detach happens before super.onDestroy. An exception from detachView is swallowed, so
            // the field is still cleared and super.onDestroy still runs.
            if (getPresenter() != null) {
                getPresenter().detachView();
            }
        } catch (Exception e) {
        }
        presenter = null;
        super.onDestroy();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}

/*
 * Fragment base holding a presenter set through FragmentPresenterInjector. Unlike the controller
 * base, it detaches the presenter only in onDestroy, not when the view goes away.
 */
package ir.hi.driver.Arch.base;

import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings({"unchecked", "unused"})
public class PresenterFragment<A extends AppCompatActivity, P extends Presenter>
        extends BaseFragment<A> {

    P presenter;

    // Null until a presenter has been injected, and again once onDestroy has run.
    public P getPresenter() {
        if (presenter != null)
            return presenter;
        else {
            return null;
        }
    }

    @Override
    public A getParentActivity() {
        return super.getParentActivity();
    }

    @Override
    public void onDestroy() {
        try {
            // The guard stops an exception from the presenter from preventing the field being
            // cleared or super.onDestroy from running.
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

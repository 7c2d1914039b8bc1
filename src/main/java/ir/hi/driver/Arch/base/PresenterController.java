/*
 * Controller base holding a presenter injected through ControllerPresenterInjector. The presenter
 * is detached each time the view is destroyed but kept until the controller itself is destroyed.
 */
package ir.hi.driver.Arch.base;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

@SuppressWarnings({"unchecked", "unused"})
public abstract class PresenterController<A extends AppCompatActivity, P extends Presenter>
        extends BaseController<A> {

    P presenter;

    protected PresenterController() {
    }

    public P getPresenter() {
        if (presenter != null)
            return presenter;
        else {
            return null;
        }
    }

    @Override
    public void onDestroy() {
        // Cleared here rather than in onDestroyView, so a controller whose view is recreated keeps
        // the same presenter instance.
        presenter = null;
        super.onDestroy();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Detach runs after super.onDestroyView has released any unbinder; an exception from
        // detachView is swallowed.
        try {
            if (getPresenter() != null) {
                getPresenter().detachView();
            }
        } catch (Exception e) {
        }
    }
}

/*
 * Conductor controller base that caches the host activity as type A and fixes how views are built.
 * onCreateView first refreshes the cached activity, then calls the subclass's inflateView, then
 * passes the result to onViewBound. A ButterKnife unbinder handed in through setUnBinder is
 * released when the view is destroyed. The class also offers lookup of a tagged controller in a
 * child router, plus message and toast helpers that go through the parent activity.
 */
package ir.hi.driver.Arch.base;

import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.bluelinelabs.conductor.Controller;
import com.bluelinelabs.conductor.Router;

import ir.hi.driver.application.App;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.ServiceRequest;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@SuppressWarnings({"unchecked", "unused"})
public abstract class BaseController<A extends AppCompatActivity>
        extends Controller implements BaseView {

    private Unbinder unbinder;

    private A parentActivity;

    public void getCommonValues() {
        parentActivity = (A) getActivity();
    }

    protected BaseController() {
        super();
    }

    // Returns null in several cases: container is null; no child router exists for it (none is
    // created because createIfNeeded is false); that router has no root yet; or the lookup throws,
    // including when the tagged controller is not a BaseController.
    public BaseController getController(String tag, ViewGroup container) {
        if (container != null) {
            try {
                Router child = getChildRouter(container, null, false);
                if (child != null) {
                    if (child.hasRootController()) {
                        return (BaseController) child.getControllerWithTag(tag);
                    }
                }

            } catch (Exception e) {
            }
        }
        return null;
    }

    protected BaseController(Bundle bundle) {
        super(bundle);
    }

    public A getParentActivity() {
        return (A) (parentActivity == null ? getActivity() : parentActivity);
    }

    @Override
    protected void onActivityStarted(@NonNull Activity activity) {
        super.onActivityStarted(activity);
        // Refreshes the cached activity each time the host starts, so a recreated activity
        // replaces the old reference.
        parentActivity = (A) activity;
    }

    @NonNull
    @Override
    protected View onCreateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container, @Nullable Bundle savedViewState) {
        // Runs before inflateView so that subclasses can use getParentActivity() during inflation.
        getCommonValues();
        View rootView = inflateView(inflater, container);
        onViewBound(rootView);
        return rootView;
    }

    protected abstract View inflateView(@NonNull LayoutInflater inflater, @NonNull ViewGroup container);

    protected void onViewBound(@NonNull View view) {
        // the view has been initialized and can be used here
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onDestroyView(@NonNull View view) {
        super.onDestroyView(view);
        // Only an unbinder supplied through setUnBinder is released here; without one, nothing is
        // unbound.
        if (unbinder != null)
            unbinder.unbind();
    }

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showMessage(String msg) {
        AndroidUtilities.showMessage(msg, getParentActivity());
    }

    public void setOnClickListeners() {

    }

    public void showLoading(boolean shouldShow) {

    }

    // Empty EventBus subscriber delivered on the main thread; subclasses override it to react to
    // ServiceRequest events.
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest serviceRequest) {
    }

    public void showCustomToast(final String message) {
        // Posts to the UI thread so the toast can be requested from background threads. The
        // activity is read when the Runnable runs, not when it is posted.
        AndroidUtilities.runOnUIThread(new Runnable() {
            @Override
            public void run() {
                App.getInstance().showToast(message, getParentActivity());
            }
        });
    }
}

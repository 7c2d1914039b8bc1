/*
 * Fragment base that caches its host activity as type A on attach and falls back to getActivity()
 * before that. It releases a ButterKnife unbinder given through setUnBinder when the view is
 * destroyed, and showLoading is an empty hook.
 */
package ir.hi.driver.Arch.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.Components.AndroidUtilities;

@SuppressWarnings({"unchecked", "unused"})
public class BaseFragment<A extends AppCompatActivity> extends AnimatedFragment implements BaseView {

    private A parentActivity;
    private Unbinder unbinder;

    public A getParentActivity() {
        return (A) (parentActivity == null ? getActivity() : parentActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Non-AppCompatActivity hosts are not cached, leaving getParentActivity to use
        // getActivity().
        if (context instanceof AppCompatActivity) {
            parentActivity = (A) context;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Runs only if a subclass supplied an unbinder; the unbinder is released before the
        // superclass destroys the view.
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    public void setUnBinder(Unbinder unbinder) {
        this.unbinder = unbinder;
    }

    public void showMessage(String msg) {
        AndroidUtilities.showMessage(msg, getParentActivity());
    }

    public void showLoading(boolean shouldShow) {

    }
}

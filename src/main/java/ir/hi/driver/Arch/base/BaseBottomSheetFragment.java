/*
 * Bottom sheet base that keeps the hosting activity typed as A, captures it in onAttach and routes
 * showMessage through it; onBackPressed is an empty hook for subclasses.
 */
package ir.hi.driver.Arch.base;

import android.content.Context;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.Unbinder;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import listeners.BackPressListener;
import ir.hi.driver.utils.Components.AndroidUtilities;

@SuppressWarnings({"unchecked", "unused"})
public class BaseBottomSheetFragment<A extends AppCompatActivity> extends BottomSheetDialogFragment implements BaseView, BackPressListener {

    private Unbinder unbinder;

    @Override
    public void onBackPressed() {

    }

    private A parentActivity;

    public A getParentActivity() {
        // Until onAttach has stored an activity, this falls back to getActivity(), which can be
        // null while the fragment is detached; the cast to A is unchecked.
        return (A) (parentActivity == null ? getActivity() : parentActivity);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only AppCompatActivity contexts are cached; any other host leaves the field null, so
        // getParentActivity uses getActivity().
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
        if (unbinder != null)
            unbinder.unbind();
        super.onDestroyView();
    }

    public void showMessage(String msg) {
        AndroidUtilities.showMessage(msg, getParentActivity());
    }
}

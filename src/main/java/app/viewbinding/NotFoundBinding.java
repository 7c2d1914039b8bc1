/*
 * Binds an already inflated view whose root is a ConstraintLayout, exposing the alertNotFound text
 * and the root itself as notFoundLayout. bind requires the alertNotFound and info text views and
 * the notFoundAnim animation, in that order. It throws naming the first one missing. There is no
 * inflate method here, so callers supply a view produced elsewhere.
 */
package app.viewbinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import ir.hi.driver.R;

public final class NotFoundBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView alertNotFound;

    @NonNull
    public final ConstraintLayout notFoundLayout;

    /**
     * The info text and the animation are accepted but not assigned, so they stay unreachable
     * through this binding.
     */
    private NotFoundBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatTextView appCompatTextView, @NonNull AppCompatTextView appCompatTextView2,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull ConstraintLayout constraintLayout2) {
        this.rootView = constraintLayout;
        this.alertNotFound = appCompatTextView;
        this.notFoundLayout = constraintLayout2;
    }

    @NonNull
    public static NotFoundBinding bind(@NonNull View view) {
        int id = R.id.alertNotFound;
        AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.alertNotFound);
        if (appCompatTextView != null) {
            id = R.id.info;
            AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.info);
            if (appCompatTextView2 != null) {
                id = R.id.notFoundAnim;
                LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.notFoundAnim);
                if (lottieAnimationView != null) {
                    ConstraintLayout constraintLayout = (ConstraintLayout) view;
                    // The root goes in twice, making notFoundLayout the same object as rootView
                    // and getRoot().
                    return new NotFoundBinding(constraintLayout, appCompatTextView, appCompatTextView2, lottieAnimationView, constraintLayout);
                }
            }
        }
        // id still holds the first child view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Binds the new_travel_suggest_popup_layout layout, a ConstraintLayout holding an animation, a
 * close card and a ViewPager2, to typed fields. Both inflate overloads end in bind. bind looks up
 * the three children in order and throws naming the first missing id.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.airbnb.lottie.LottieAnimationView;

import ir.hi.driver.R;

public final class NewTravelSuggestPopupBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LottieAnimationView animSwipe;

    @NonNull
    public final CardView close;

    @NonNull
    public final ViewPager2 viewPager;

    /**
     * constraintLayout2 receives the same root object from bind and is not kept. Only three
     * children and the root become fields.
     */
    private NewTravelSuggestPopupBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull CardView cardView,
            @NonNull ConstraintLayout constraintLayout2, @NonNull ViewPager2 viewPager2) {
        this.rootView = constraintLayout;
        this.animSwipe = lottieAnimationView;
        this.close = cardView;
        this.viewPager = viewPager2;
    }

    @NonNull
    public static NewTravelSuggestPopupBinding bind(@NonNull View view) {
        int id = R.id.animSwipe;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.animSwipe);
        if (lottieAnimationView != null) {
            id = R.id.close;
            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.close);
            if (cardView != null) {
                // The cast comes after animSwipe and close are found, so a root of another type
                // fails with ClassCastException only when both exist.
                ConstraintLayout constraintLayout = (ConstraintLayout) view;
                id = R.id.viewPager;
                ViewPager2 viewPager2 = (ViewPager2) ViewBindings.findChildViewById(view, R.id.viewPager);
                if (viewPager2 != null) {
                    // The root is passed twice, matching the constructor's first and fourth
                    // parameters.
                    return new NewTravelSuggestPopupBinding(constraintLayout, lottieAnimationView, cardView, constraintLayout, viewPager2);
                }
            }
        }
        // id still holds the first child view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static NewTravelSuggestPopupBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // A null parent with attachToParent false avoids calling addView on null. The root also
        // gets no layout parameters from a parent.
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public static NewTravelSuggestPopupBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // attachToRoot is fixed at false so the inflated root itself is returned. Attaching
        // happens explicitly below and requires a non-null viewGroup.
        View inflate = layoutInflater.inflate(R.layout.new_travel_suggest_popup_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

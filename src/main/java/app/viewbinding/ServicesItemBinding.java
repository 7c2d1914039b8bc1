/*
 * Binds the item_services layout, rooted at a ConstraintLayout, to typed fields. These cover an
 * error text, an ExpansionLayout, location and title texts, a logo, a progress bar, a register
 * button and two edit texts. inflate produces the view tree and calls bind. bind fetches ten
 * children in a fixed order, casting each, and returns a binding or throws naming the first absent
 * id. The arrow_expand animation is required but kept by no field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.github.florent37.expansionpanel.ExpansionLayout;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.CustomButton;
import ir.hi.driver.utils.Components.BoldEditText;

public final class ServicesItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatTextView error;

    @NonNull
    public final ExpansionLayout expansionLayout;

    @NonNull
    public final TextView location;

    @NonNull
    public final AppCompatImageView logo;

    @NonNull
    public final ProgressBar progress;

    @NonNull
    public final CustomButton rlBtnRegister;

    @NonNull
    public final BoldEditText rlEdtName;

    @NonNull
    public final BoldEditText rlEdtPhoneNumber;

    @NonNull
    public final TextView title;

    /**
     * Parameter order is bind's lookup order. lottieAnimationView, the arrow_expand view, is the
     * only child parameter not assigned, so the other nine plus the root are the fields.
     */
    private ServicesItemBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull LottieAnimationView lottieAnimationView, @NonNull AppCompatTextView appCompatTextView,
            @NonNull ExpansionLayout expansionLayout, @NonNull TextView textView, @NonNull AppCompatImageView appCompatImageView,
            @NonNull ProgressBar progressBar, @NonNull CustomButton customButton,
            @NonNull BoldEditText customeEditText, @NonNull BoldEditText customeEditText2,
            @NonNull TextView textView2) {
        this.rootView = constraintLayout;
        this.error = appCompatTextView;
        this.expansionLayout = expansionLayout;
        this.location = textView;
        this.logo = appCompatImageView;
        this.progress = progressBar;
        this.rlBtnRegister = customButton;
        this.rlEdtName = customeEditText;
        this.rlEdtPhoneNumber = customeEditText2;
        this.title = textView2;
    }

    @NonNull
    public static ServicesItemBinding bind(@NonNull View view) {
        // arrow_expand is searched first, so a layout without it fails before any other child is
        // examined.
        int id = R.id.arrow_expand;
        LottieAnimationView lottieAnimationView = (LottieAnimationView) ViewBindings.findChildViewById(view, R.id.arrow_expand);
        if (lottieAnimationView != null) {
            id = R.id.error;
            AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.error);
            if (appCompatTextView != null) {
                id = R.id.expansion_layout;
                // ExpansionLayout comes from the expansionpanel library. The element with id
                // expansion_layout must be that class or a subclass for this cast to pass.
                ExpansionLayout expansionLayout = (ExpansionLayout) ViewBindings.findChildViewById(view, R.id.expansion_layout);
                if (expansionLayout != null) {
                    id = R.id.location;
                    // location and title are cast to plain TextView, so any TextView subclass in
                    // the layout satisfies them. error, by contrast, must be an AppCompatTextView.
                    TextView textView = (TextView) ViewBindings.findChildViewById(view, R.id.location);
                    if (textView != null) {
                        id = R.id.logo;
                        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.logo);
                        if (appCompatImageView != null) {
                            id = R.id.progress;
                            ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(view, R.id.progress);
                            if (progressBar != null) {
                                id = R.id.rl_btn_register;
                                CustomButton customButton = (CustomButton) ViewBindings.findChildViewById(view, R.id.rl_btn_register);
                                if (customButton != null) {
                                    id = R.id.rl_edt_name;
                                    // Both edit texts are cast to BoldEditText, the declared type
                                    // of rlEdtName and rlEdtPhoneNumber, so the layout must use
                                    // that class for each.
                                    BoldEditText customeEditText = (BoldEditText) ViewBindings.findChildViewById(view, R.id.rl_edt_name);
                                    if (customeEditText != null) {
                                        id = R.id.rl_edt_phone_number;
                                        BoldEditText customeEditText2 = (BoldEditText) ViewBindings.findChildViewById(view, R.id.rl_edt_phone_number);
                                        if (customeEditText2 != null) {
                                            id = R.id.title;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, R.id.title);
                                            if (textView2 != null) {
                                                // The root is cast only here, after all ten children
                                                // have been found. A root that is not a
                                                // ConstraintLayout therefore fails with
                                                // ClassCastException at the very end, not with the
                                                // missing-view exception.
                                                return new ServicesItemBinding((ConstraintLayout) view, lottieAnimationView, appCompatTextView, expansionLayout, textView, appCompatImageView, progressBar, customButton, customeEditText, customeEditText2, textView2);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // id still holds the first child view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    @NonNull
    public static ServicesItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Inflating with attachToRoot false returns the item's own root, which is what bind
        // expects. A non-null viewGroup still supplies layout parameters. attachToParent true
        // requires viewGroup to be non-null, because addView is called on it.
        View inflate = layoutInflater.inflate(R.layout.item_services, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        // Returns the same ConstraintLayout that bind received as view.
        return this.rootView;
    }
}

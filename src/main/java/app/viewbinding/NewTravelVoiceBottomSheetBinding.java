/*
 * Binds the new_travel_voice_bottomsheet layout to typed fields for a close image, a confirm
 * button, a percent text, a switch and a seek bar. inflate builds the tree and calls bind. bind
 * checks eight children in a fixed order, casting each to its expected type, and either builds the
 * binding or throws naming the first absent id. Three of those children, the line view and two
 * text views, must exist but get no field.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.CustomDynamicButton;

public final class NewTravelVoiceBottomSheetBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageView closeBtn;

    @NonNull
    public final CustomDynamicButton confirmBtn;

    @NonNull
    public final BoldTextView percentTextView;

    @NonNull
    public final SwitchCompat useDeviceSettingSwitch;

    @NonNull
    public final AppCompatSeekBar voiceSeekBar;

    /**
     * Parameters mirror bind's lookup order. view, boldTextView2 and boldTextView3 fill the
     * positions for the line, the title and the device-setting label and are not assigned, so only
     * five children plus the root stay reachable.
     */
    private NewTravelVoiceBottomSheetBinding(@NonNull ConstraintLayout constraintLayout,
            @NonNull AppCompatImageView appCompatImageView, @NonNull CustomDynamicButton customDynamicButton,
            @NonNull View view, @NonNull BoldTextView boldTextView, @NonNull BoldTextView boldTextView2,
            @NonNull SwitchCompat switchCompat, @NonNull BoldTextView boldTextView3,
            @NonNull AppCompatSeekBar appCompatSeekBar) {
        this.rootView = constraintLayout;
        this.closeBtn = appCompatImageView;
        this.confirmBtn = customDynamicButton;
        this.percentTextView = boldTextView;
        this.useDeviceSettingSwitch = switchCompat;
        this.voiceSeekBar = appCompatSeekBar;
    }

    @NonNull
    public static NewTravelVoiceBottomSheetBinding bind(@NonNull View view) {
        int id = R.id.closeBtn;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.closeBtn);
        if (appCompatImageView != null) {
            id = R.id.confirmBtn;
            CustomDynamicButton customDynamicButton = (CustomDynamicButton) ViewBindings.findChildViewById(view, R.id.confirmBtn);
            if (customDynamicButton != null) {
                id = R.id.line;
                // Kept as a plain View with no cast, so the line element may be any view type.
                // Only its presence is checked.
                View findChildViewById = ViewBindings.findChildViewById(view, R.id.line);
                if (findChildViewById != null) {
                    id = R.id.percentTextView;
                    BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, R.id.percentTextView);
                    if (boldTextView != null) {
                        id = R.id.titleTextView;
                        BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.titleTextView);
                        if (boldTextView2 != null) {
                            id = R.id.useDeviceSettingSwitch;
                            // The layout element must be a SwitchCompat or a subclass. A platform
                            // android.widget.Switch would fail this cast with ClassCastException.
                            SwitchCompat switchCompat = (SwitchCompat) ViewBindings.findChildViewById(view, R.id.useDeviceSettingSwitch);
                            if (switchCompat != null) {
                                id = R.id.useDeviceSettingTextView;
                                BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.useDeviceSettingTextView);
                                if (boldTextView3 != null) {
                                    id = R.id.voiceSeekBar;
                                    AppCompatSeekBar appCompatSeekBar = (AppCompatSeekBar) ViewBindings.findChildViewById(view, R.id.voiceSeekBar);
                                    if (appCompatSeekBar != null) {
                                        // The root is cast inline here, after all eight children
                                        // have been found. A root that is not a ConstraintLayout
                                        // therefore fails only at this last step.
                                        return new NewTravelVoiceBottomSheetBinding((ConstraintLayout) view, appCompatImageView, customDynamicButton, findChildViewById, boldTextView, boldTextView2, switchCompat, boldTextView3, appCompatSeekBar);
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
    public static NewTravelVoiceBottomSheetBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        // Passing viewGroup with attachToRoot false gives the root the parent's layout parameters
        // without attaching it; the attachToParent check below does the attaching. A null
        // viewGroup with attachToParent true throws at addView.
        View inflate = layoutInflater.inflate(R.layout.new_travel_voice_bottomsheet, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // Because bind runs after addView, a binding failure leaves the inflated view already
        // attached to viewGroup.
        return bind(inflate);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootView;
    }
}

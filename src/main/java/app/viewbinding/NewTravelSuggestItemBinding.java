/*
 * Binds the views of the item_new_travel_suggest_popup_layout layout, whose root is a
 * RelativeLayout, to typed public fields so callers can reach each child without their own
 * lookups. Every instance comes from bind, because the constructor is private. inflate builds the
 * view tree and hands its root to bind. bind then looks up each required child by id in a fixed
 * order, and either passes them all to the constructor or throws naming the first missing one. The
 * constructor keeps only part of what bind finds as fields, but every looked-up view must exist
 * for binding to succeed.
 */
package app.viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.RadialProgressView;

/**
 * Every field is final and set once in the constructor, so a binding stays tied to the single view
 * tree it was made from.
 */
public final class NewTravelSuggestItemBinding implements ViewBinding {
    /**
     * Holds the view passed to bind, returned by getRoot. bind casts it to RelativeLayout, so the
     * layout's root element must be one.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final AppCompatButton acceptBtn;

    @NonNull
    public final AppCompatImageView destinationZoomBtn;

    @NonNull
    public final BoldTextView dispatcherTextView;

    /**
     * Always the same object as rootView, so rootLayout == getRoot() holds for every instance.
     */
    @NonNull
    public final RelativeLayout rootLayout;

    @NonNull
    public final BoldTextView newTravelSuggestPopupDefaultCostTxt;

    @NonNull
    public final BoldTextView newTravelSuggestPopupDestinationAddressTxt;

    @NonNull
    public final RadialProgressView newTravelSuggestPopupOkBtnLoading;

    @NonNull
    public final BoldTextView newTravelSuggestPopupOkBtnTxt;

    /**
     * Looked up under new_travel_suggest_popup_options_list. The binding only holds the reference
     * and sets no adapter or layout manager on it.
     */
    @NonNull
    public final RecyclerView newTravelSuggestPopupOptionsList;

    @NonNull
    public final FrameLayout newTravelSuggestPopupRefuseBtn;

    @NonNull
    public final BoldTextView newTravelSuggestPopupSecondDestinationAddressTxt;

    @NonNull
    public final AppCompatImageView newTravelSuggestPopupSecondDestinationImg;

    @NonNull
    public final FrameLayout newTravelSuggestPopupSecondDestinationLayout;

    @NonNull
    public final BoldTextView newTravelSuggestPopupSourceAddressTxt;

    @NonNull
    public final AppCompatImageView secondDestinationZoomBtn;

    /**
     * Declared as CardView, so the element with id shadow must be a CardView or a subclass, or the
     * cast in bind throws ClassCastException.
     */
    @NonNull
    public final CardView shadow;

    @NonNull
    public final AppCompatImageView sourceZoomBtn;

    @NonNull
    public final AppCompatTextView type;

    /**
     * Typed as BoldTextView, unlike sourceZoomBtn, destinationZoomBtn and
     * secondDestinationZoomBtn, which are AppCompatImageView. bind casts the view with id zoomBtn
     * to this type, so changing that layout element means changing this field's type too.
     */
    @NonNull
    public final BoldTextView zoomBtn;

    /**
     * Parameters follow bind's lookup order one for one, including views that get no field. Adding
     * or removing a child therefore means editing this parameter list, the assignments below and
     * the argument list in bind together. Parameters the body does not assign are not kept after
     * construction.
     */
    private NewTravelSuggestItemBinding(@NonNull RelativeLayout relativeLayout,
            @NonNull AppCompatButton appCompatButton, @NonNull AppCompatImageView appCompatImageView,
            @NonNull AppCompatImageView appCompatImageView2, @NonNull AppCompatImageView appCompatImageView3,
            @NonNull BoldTextView boldTextView, @NonNull LinearLayout linearLayout,
            @NonNull RelativeLayout relativeLayout2, @NonNull BoldTextView boldTextView2,
            @NonNull BoldTextView boldTextView3, @NonNull FrameLayout frameLayout,
            @NonNull RadialProgressView radialProgressView, @NonNull BoldTextView boldTextView4,
            @NonNull RecyclerView recyclerView, @NonNull FrameLayout frameLayout2,
            @NonNull RadialProgressView radialProgressView2, @NonNull BoldTextView boldTextView5,
            @NonNull BoldTextView boldTextView6, @NonNull AppCompatImageView appCompatImageView4,
            @NonNull FrameLayout frameLayout3, @NonNull BoldTextView boldTextView7,
            @NonNull LinearLayout linearLayout2, @NonNull AppCompatImageView appCompatImageView5,
            @NonNull CardView cardView, @NonNull AppCompatImageView appCompatImageView6,
            @NonNull AppCompatTextView appCompatTextView, @NonNull BoldTextView boldTextView8) {
        this.rootView = relativeLayout;
        this.acceptBtn = appCompatButton;
        // Takes the third image parameter. The first two come from the circle1 and circle2
        // lookups, which bind requires but the binding does not keep.
        this.destinationZoomBtn = appCompatImageView3;
        this.dispatcherTextView = boldTextView;
        this.rootLayout = relativeLayout2;
        this.newTravelSuggestPopupDefaultCostTxt = boldTextView2;
        this.newTravelSuggestPopupDestinationAddressTxt = boldTextView3;
        this.newTravelSuggestPopupOkBtnLoading = radialProgressView;
        this.newTravelSuggestPopupOkBtnTxt = boldTextView4;
        this.newTravelSuggestPopupOptionsList = recyclerView;
        // The refuse button is the second FrameLayout argument. frameLayout, which comes from the
        // new_travel_suggest_popup_ok_btn lookup, is not stored.
        this.newTravelSuggestPopupRefuseBtn = frameLayout2;
        // boldTextView6 is the second destination address text. radialProgressView2 and
        // boldTextView5, from the refuse button's loading and text ids, are skipped.
        this.newTravelSuggestPopupSecondDestinationAddressTxt = boldTextView6;
        this.newTravelSuggestPopupSecondDestinationImg = appCompatImageView4;
        this.newTravelSuggestPopupSecondDestinationLayout = frameLayout3;
        this.newTravelSuggestPopupSourceAddressTxt = boldTextView7;
        // appCompatImageView5 follows linearLayout2, the parentAddresseslinearLayout lookup, which
        // has no field.
        this.secondDestinationZoomBtn = appCompatImageView5;
        this.shadow = cardView;
        this.sourceZoomBtn = appCompatImageView6;
        this.type = appCompatTextView;
        this.zoomBtn = boldTextView8;
    }

    /**
     * Looks up each child of view by id and casts it to the type the binding expects. The nesting
     * means each lookup runs only after all earlier ones have succeeded. When one returns null,
     * control falls out of every enclosing if and reaches the throw. A view found with the wrong
     * type fails its cast with ClassCastException instead of reaching that throw.
     */
    @NonNull
    public static NewTravelSuggestItemBinding bind(@NonNull View view) {
        // Starts at the first id in lookup order, so a missing acceptBtn is reported even though
        // no later assignment runs.
        int id = R.id.acceptBtn;
        // ViewBindings.findChildViewById searches only the descendants of view, not view itself,
        // and returns null when none has the id.
        AppCompatButton appCompatButton = (AppCompatButton) ViewBindings.findChildViewById(view, R.id.acceptBtn);
        if (appCompatButton != null) {
            id = R.id.circle1;
            AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.circle1);
            if (appCompatImageView != null) {
                id = R.id.circle2;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.circle2);
                if (appCompatImageView2 != null) {
                    id = R.id.destinationZoomBtn;
                    AppCompatImageView appCompatImageView3 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.destinationZoomBtn);
                    if (appCompatImageView3 != null) {
                        id = R.id.dispatcherTextView;
                        BoldTextView boldTextView = (BoldTextView) ViewBindings.findChildViewById(view, R.id.dispatcherTextView);
                        if (boldTextView != null) {
                            id = R.id.new_travel_suggest_btn_parent;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_btn_parent);
                            if (linearLayout != null) {
                                // The root cast sits between the lookups. A root that is not a
                                // RelativeLayout therefore throws ClassCastException only after
                                // the six earlier children have been found.
                                RelativeLayout relativeLayout = (RelativeLayout) view;
                                id = R.id.new_travel_suggest_popup_default_cost_txt;
                                BoldTextView boldTextView2 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_default_cost_txt);
                                if (boldTextView2 != null) {
                                    id = R.id.new_travel_suggest_popup_destination_address_txt;
                                    BoldTextView boldTextView3 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_destination_address_txt);
                                    if (boldTextView3 != null) {
                                        id = R.id.new_travel_suggest_popup_ok_btn;
                                        FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_ok_btn);
                                        if (frameLayout != null) {
                                            id = R.id.new_travel_suggest_popup_ok_btn_loading;
                                            RadialProgressView radialProgressView = (RadialProgressView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_ok_btn_loading);
                                            if (radialProgressView != null) {
                                                id = R.id.new_travel_suggest_popup_ok_btn_txt;
                                                BoldTextView boldTextView4 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_ok_btn_txt);
                                                if (boldTextView4 != null) {
                                                    id = R.id.new_travel_suggest_popup_options_list;
                                                    RecyclerView recyclerView = (RecyclerView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_options_list);
                                                    if (recyclerView != null) {
                                                        id = R.id.new_travel_suggest_popup_refuse_btn;
                                                        FrameLayout frameLayout2 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_refuse_btn);
                                                        if (frameLayout2 != null) {
                                                            id = R.id.new_travel_suggest_popup_refuse_btn_loading;
                                                            // Required even though the constructor stores
                                                            // neither this loading view nor the refuse text that
                                                            // follows. If either is missing from the layout,
                                                            // bind throws.
                                                            RadialProgressView radialProgressView2 = (RadialProgressView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_refuse_btn_loading);
                                                            if (radialProgressView2 != null) {
                                                                id = R.id.new_travel_suggest_popup_refuse_btn_txt;
                                                                BoldTextView boldTextView5 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_refuse_btn_txt);
                                                                if (boldTextView5 != null) {
                                                                    id = R.id.new_travel_suggest_popup_second_destination_address_txt;
                                                                    BoldTextView boldTextView6 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_second_destination_address_txt);
                                                                    if (boldTextView6 != null) {
                                                                        id = R.id.new_travel_suggest_popup_second_destination_img;
                                                                        AppCompatImageView appCompatImageView4 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_second_destination_img);
                                                                        if (appCompatImageView4 != null) {
                                                                            id = R.id.new_travel_suggest_popup_second_destination_layout;
                                                                            FrameLayout frameLayout3 = (FrameLayout) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_second_destination_layout);
                                                                            if (frameLayout3 != null) {
                                                                                id = R.id.new_travel_suggest_popup_source_address_txt;
                                                                                BoldTextView boldTextView7 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.new_travel_suggest_popup_source_address_txt);
                                                                                if (boldTextView7 != null) {
                                                                                    id = R.id.parentAddresseslinearLayout;
                                                                                    LinearLayout linearLayout2 = (LinearLayout) ViewBindings.findChildViewById(view, R.id.parentAddresseslinearLayout);
                                                                                    if (linearLayout2 != null) {
                                                                                        id = R.id.secondDestinationZoomBtn;
                                                                                        AppCompatImageView appCompatImageView5 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.secondDestinationZoomBtn);
                                                                                        if (appCompatImageView5 != null) {
                                                                                            id = R.id.shadow;
                                                                                            CardView cardView = (CardView) ViewBindings.findChildViewById(view, R.id.shadow);
                                                                                            if (cardView != null) {
                                                                                                id = R.id.sourceZoomBtn;
                                                                                                AppCompatImageView appCompatImageView6 = (AppCompatImageView) ViewBindings.findChildViewById(view, R.id.sourceZoomBtn);
                                                                                                if (appCompatImageView6 != null) {
                                                                                                    id = R.id.type;
                                                                                                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(view, R.id.type);
                                                                                                    if (appCompatTextView != null) {
                                                                                                        id = R.id.zoomBtn;
                                                                                                        BoldTextView boldTextView8 = (BoldTextView) ViewBindings.findChildViewById(view, R.id.zoomBtn);
                                                                                                        if (boldTextView8 != null) {
                                                                                                            // relativeLayout appears as both the first and the
                                                                                                            // eighth argument, which makes rootView and
                                                                                                            // rootLayout the same object. The 27 arguments must
                                                                                                            // match the constructor's parameters exactly,
                                                                                                            // because several share a type and a swap would
                                                                                                            // still compile.
                                                                                                            return new NewTravelSuggestItemBinding(relativeLayout, appCompatButton, appCompatImageView, appCompatImageView2, appCompatImageView3, boldTextView, linearLayout, relativeLayout, boldTextView2, boldTextView3, frameLayout, radialProgressView, boldTextView4, recyclerView, frameLayout2, radialProgressView2, boldTextView5, boldTextView6, appCompatImageView4, frameLayout3, boldTextView7, linearLayout2, appCompatImageView5, cardView, appCompatImageView6, appCompatTextView, boldTextView8);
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
                        }
                    }
                }
            }
        }
        // id still holds the first child view that could not be found
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }

    /**
     * Inflates with attachToRoot false and attaches afterwards, so the inflated layout itself is
     * what gets bound, not viewGroup. A non-null viewGroup still supplies layout parameters for
     * the root during inflation. viewGroup must be non-null whenever attachToParent is true,
     * because addView is called on it directly.
     */
    @NonNull
    public static NewTravelSuggestItemBinding inflate(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, boolean attachToParent) {
        View inflate = layoutInflater.inflate(R.layout.item_new_travel_suggest_popup_layout, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(inflate);
        }
        // bind runs after the attach, so a missing child throws only after the root has already
        // been added to viewGroup.
        return bind(inflate);
    }

    /**
     * Returns the view bind was given, narrowed to RelativeLayout by this override.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}

/*
 * Links an AcceptedTravelInfoFragment to eighteen views of its inflated layout and clears those
 * links again. The constructor resolves each view by id under the supplied root, enforces its
 * class and writes it into the matching fragment field. unbind writes null into the same eighteen
 * fields and forgets the fragment. Binding must come before any use of these fields, and unbind
 * may only be called once.
 */
package ir.hi.driver.fragments;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.CustomDynamicButton;
import ir.hi.driver.utils.RialTextView;

public class AcceptedTravelInfoFragment_ViewBinding implements Unbinder {
    /**
     * Holds the fragment until unbind and is null afterwards; the guard in unbind tests exactly
     * this.
     */
    private AcceptedTravelInfoFragment target;

    /**
     * Runs on the main thread. A missing id, or a view of another class, makes the lookup throw an
     * IllegalStateException that quotes the field description given as the third argument.
     */
    @UiThread
    public AcceptedTravelInfoFragment_ViewBinding(AcceptedTravelInfoFragment target, View source) {
        this.target = target;

        // The loading indicator is looked up under the id tl_loding, spelled exactly as the layout
        // declares it. Changing the spelling on only one side would make this lookup throw.
        target.progressDialog = Utils.findRequiredViewAsType(source, R.id.tl_loding, "field 'progressDialog'", AVLoadingIndicatorView.class);
        target.accepted_travel_info_source_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_source_txt, "field 'accepted_travel_info_source_txt'", BoldTextView.class);
        target.accepted_travel_info_destination_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_destination_txt, "field 'accepted_travel_info_destination_txt'", BoldTextView.class);
        target.accepted_travel_info_second_destination_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_second_destination_txt, "field 'accepted_travel_info_second_destination_txt'", BoldTextView.class);
        target.travel_ist_row_second_destination = Utils.findRequiredViewAsType(source, R.id.travel_ist_row_second_destination, "field 'travel_ist_row_second_destination'", LinearLayout.class);
        // Here the code field is bound to the id accepted_travel_info_code, with no _txt suffix,
        // unlike the accepted-request binding.
        target.accepted_travel_info_code = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_code, "field 'accepted_travel_info_code'", BoldTextView.class);
        target.accepted_travel_info_accept_btn = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_accept_btn, "field 'accepted_travel_info_accept_btn'", CustomDynamicButton.class);
        target.accepted_travel_info_passenger_name_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_passenger_name_txt, "field 'accepted_travel_info_passenger_name_txt'", BoldTextView.class);
        // The call control is bound as a LinearLayout, not an image view, so the fragment field
        // must accept a LinearLayout.
        target.accepted_travel_info_call_passenger_btn = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_call_passenger_btn, "field 'accepted_travel_info_call_passenger_btn'", LinearLayout.class);
        target.accepted_travel_info_travel_date = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_travel_date, "field 'accepted_travel_info_travel_date'", BoldTextView.class);
        target.accepted_travel_info_start_time_message = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_start_time_message, "field 'accepted_travel_info_start_time_message'", BoldTextView.class);
        target.accepted_travel_info_receiver_btn = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_receiver_btn, "field 'accepted_travel_info_receiver_btn'", BoldTextView.class);
        // Cost and discount are bound as RialTextView, so the fragment fields must be of that type
        // or one of its supertypes.
        target.accepted_travel_info_cost = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_cost, "field 'accepted_travel_info_cost'", RialTextView.class);
        target.accepted_travel_info_discount = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_discount, "field 'accepted_travel_info_discount'", RialTextView.class);
        target.accepted_travel_info_parent = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_parent, "field 'accepted_travel_info_parent'", LinearLayout.class);
        target.accepted_travel_info_options_list = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_options_list, "field 'accepted_travel_info_options_list'", RecyclerView.class);
        target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
        target.accepted_travel_info_scroll_lay = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_scroll_lay, "field 'accepted_travel_info_scroll_lay'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptedTravelInfoFragment target = this.target;
        // Guards against a double release: after the first call target is null, and this line
        // throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field bound in the constructor is reset here, in the same order. A field added to
        // one list must be added to the other.
        target.progressDialog = null;
        target.accepted_travel_info_source_txt = null;
        target.accepted_travel_info_destination_txt = null;
        target.accepted_travel_info_second_destination_txt = null;
        target.travel_ist_row_second_destination = null;
        target.accepted_travel_info_code = null;
        target.accepted_travel_info_accept_btn = null;
        target.accepted_travel_info_passenger_name_txt = null;
        target.accepted_travel_info_call_passenger_btn = null;
        target.accepted_travel_info_travel_date = null;
        target.accepted_travel_info_start_time_message = null;
        target.accepted_travel_info_receiver_btn = null;
        target.accepted_travel_info_cost = null;
        target.accepted_travel_info_discount = null;
        target.accepted_travel_info_parent = null;
        target.accepted_travel_info_options_list = null;
        target.relative_network = null;
        target.accepted_travel_info_scroll_lay = null;
    }
}

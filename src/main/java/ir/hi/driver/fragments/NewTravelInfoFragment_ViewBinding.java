/*
 * Connects the fragment's annotated view fields to a view tree. The constructor looks up each id
 * in source and assigns the view to the fragment's package-visible field. unbind later clears all
 * sixteen fields and the link to the fragment. The fragment hands the instance from
 * ButterKnife.bind to setUnBinder, which is why code there can find these fields null after
 * unbinding.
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

public class NewTravelInfoFragment_ViewBinding implements Unbinder {
    /**
     * Cleared by unbind; a null value marks the bindings as already released.
     */
    private NewTravelInfoFragment target;

    @UiThread
    public NewTravelInfoFragment_ViewBinding(NewTravelInfoFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when no view has that id or the view isn't of the given
        // class; the quoted field name is used in that error message.
        target.progressDialog = Utils.findRequiredViewAsType(source, R.id.tl_loding, "field 'progressDialog'", AVLoadingIndicatorView.class);
        target.travel_ist_row_second_destination = Utils.findRequiredViewAsType(source, R.id.travel_ist_row_second_destination, "field 'travel_ist_row_second_destination'", LinearLayout.class);
        target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
        target.new_travel_info_source_txt = Utils.findRequiredViewAsType(source, R.id.new_travel_info_source_txt, "field 'new_travel_info_source_txt'", BoldTextView.class);
        target.new_travel_info_destination_txt = Utils.findRequiredViewAsType(source, R.id.new_travel_info_destination_txt, "field 'new_travel_info_destination_txt'", BoldTextView.class);
        target.new_travel_info_second_destination_txt = Utils.findRequiredViewAsType(source, R.id.new_travel_info_second_destination_txt, "field 'new_travel_info_second_destination_txt'", BoldTextView.class);
        target.new_travel_info_code = Utils.findRequiredViewAsType(source, R.id.new_travel_info_code, "field 'new_travel_info_code'", BoldTextView.class);
        target.taxi_reservation_warning_message = Utils.findRequiredViewAsType(source, R.id.taxi_reservation_warning_message, "field 'taxi_reservation_warning_message'", BoldTextView.class);
        target.new_travel_info_accept_btn = Utils.findRequiredViewAsType(source, R.id.new_travel_info_accept_btn, "field 'new_travel_info_accept_btn'", CustomDynamicButton.class);
        target.new_travel_info_travel_date = Utils.findRequiredViewAsType(source, R.id.new_travel_info_travel_date, "field 'new_travel_info_travel_date'", BoldTextView.class);
        target.new_travel_info_receiver_info = Utils.findRequiredViewAsType(source, R.id.new_travel_info_receiver_info, "field 'new_travel_info_receiver_info'", BoldTextView.class);
        target.new_travel_info_cost = Utils.findRequiredViewAsType(source, R.id.new_travel_info_cost, "field 'new_travel_info_cost'", RialTextView.class);
        target.new_travel_info_discount = Utils.findRequiredViewAsType(source, R.id.new_travel_info_discount, "field 'new_travel_info_discount'", RialTextView.class);
        target.new_travel_info_scroll_lay = Utils.findRequiredViewAsType(source, R.id.new_travel_info_scroll_lay, "field 'new_travel_info_scroll_lay'", ScrollView.class);
        target.new_travel_info_parent = Utils.findRequiredViewAsType(source, R.id.new_travel_info_parent, "field 'new_travel_info_parent'", LinearLayout.class);
        target.new_travel_info_options_list = Utils.findRequiredViewAsType(source, R.id.new_travel_info_options_list, "field 'new_travel_info_options_list'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the field into a local before clearing it, so the nulling below still has the
        // fragment.
        NewTravelInfoFragment target = this.target;
        // A second unbind call fails here instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any fragment method that touches these views throws NullPointerException
        // unless it checks for null or catches the exception, as the fragment's try blocks do.
        target.progressDialog = null;
        target.travel_ist_row_second_destination = null;
        target.relative_network = null;
        target.new_travel_info_source_txt = null;
        target.new_travel_info_destination_txt = null;
        target.new_travel_info_second_destination_txt = null;
        target.new_travel_info_code = null;
        target.taxi_reservation_warning_message = null;
        target.new_travel_info_accept_btn = null;
        target.new_travel_info_travel_date = null;
        target.new_travel_info_receiver_info = null;
        target.new_travel_info_cost = null;
        target.new_travel_info_discount = null;
        target.new_travel_info_scroll_lay = null;
        target.new_travel_info_parent = null;
        target.new_travel_info_options_list = null;
    }
}

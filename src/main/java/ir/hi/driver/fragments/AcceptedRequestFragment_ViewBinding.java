/*
 * Connects an AcceptedRequestFragment to the views of its inflated layout and later releases them.
 * The constructor looks up twenty-two views under the given root by resource id, checks each one's
 * class and stores it straight into a fragment field. unbind sets those same fields back to null.
 * The constructor has to run before the fragment touches any of these fields, and unbind runs once
 * after the view is gone; a second unbind throws.
 */
package ir.hi.driver.fragments;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;

import com.wang.avi.AVLoadingIndicatorView;

import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.CustomDynamicButton;

public class AcceptedRequestFragment_ViewBinding implements Unbinder {
    /**
     * The fragment whose fields get filled. unbind sets it to null, and that null is how a
     * repeated unbind is detected.
     */
    private AcceptedRequestFragment target;

    /**
     * Runs on the main thread. Utils.findRequiredViewAsType throws an IllegalStateException
     * quoting the field description when the id is missing under source, and also when the view is
     * not of the requested class. So a layout change that drops or retypes one of these views
     * fails here, not later as a null field.
     */
    @UiThread
    public AcceptedRequestFragment_ViewBinding(AcceptedRequestFragment target, View source) {
        this.target = target;

        // The whole tree below source is searched, so each id must be unique there; with a
        // duplicate id, whichever view the search meets first is bound.
        target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
        target.accepted_travel_info_source_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_source_txt, "field 'accepted_travel_info_source_txt'", BoldTextView.class);
        target.accepted_travel_info_destination_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_destination_txt, "field 'accepted_travel_info_destination_txt'", BoldTextView.class);
        target.accepted_travel_info_second_destination_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_second_destination_txt, "field 'accepted_travel_info_second_destination_txt'", BoldTextView.class);
        target.travel_ist_row_second_destination = Utils.findRequiredViewAsType(source, R.id.travel_ist_row_second_destination, "field 'travel_ist_row_second_destination'", LinearLayout.class);
        // The field name and the resource id differ here: the field accepted_travel_info_code is
        // filled from the id accepted_travel_info_code_txt. Renaming that id in the layout must be
        // mirrored on this line.
        target.accepted_travel_info_code = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_code_txt, "field 'accepted_travel_info_code'", BoldTextView.class);
        target.acceptBtn = Utils.findRequiredViewAsType(source, R.id.ar_accept_btn, "field 'acceptBtn'", CustomDynamicButton.class);
        target.showMapBtn = Utils.findRequiredViewAsType(source, R.id.ar_show_map_btn, "field 'showMapBtn'", CustomDynamicButton.class);
        target.accepted_travel_info_passenger_name_txt = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_passenger_name_txt, "field 'accepted_travel_info_passenger_name_txt'", BoldTextView.class);
        // The call control is an image view in this layout, so the fragment field must have a type
        // that an AppCompatImageView can be assigned to.
        target.callBtn = Utils.findRequiredViewAsType(source, R.id.ar_call_passenger_btn, "field 'callBtn'", AppCompatImageView.class);
        target.accepted_travel_info_travel_date = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_travel_date, "field 'accepted_travel_info_travel_date'", BoldTextView.class);
        target.ar_canceled_message = Utils.findRequiredViewAsType(source, R.id.ar_canceled_message, "field 'ar_canceled_message'", BoldTextView.class);
        target.accepted_travel_info_receiver_btn = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_receiver_btn, "field 'accepted_travel_info_receiver_btn'", BoldTextView.class);
        target.accepted_travel_info_cost = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_cost, "field 'accepted_travel_info_cost'", BoldTextView.class);
        // progressDialog holds a loading indicator view that sits inside the layout under
        // ar_content_loading, not a separate dialog window.
        target.progressDialog = Utils.findRequiredViewAsType(source, R.id.ar_content_loading, "field 'progressDialog'", AVLoadingIndicatorView.class);
        target.accepted_travel_info_passenger_info = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_passenger_info, "field 'accepted_travel_info_passenger_info'", RelativeLayout.class);
        target.accepted_travel_info_parent = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_parent, "field 'accepted_travel_info_parent'", LinearLayout.class);
        target.btnContainer = Utils.findRequiredViewAsType(source, R.id.ar_btn_container, "field 'btnContainer'", LinearLayout.class);
        target.accepted_travel_info_options_list = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_options_list, "field 'accepted_travel_info_options_list'", RecyclerView.class);
        target.accepted_travel_info_options_list_container = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_options_list_container, "field 'accepted_travel_info_options_list_container'", FrameLayout.class);
        target.accepted_travel_info_status = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_status, "field 'accepted_travel_info_status'", BoldTextView.class);
        target.accepted_travel_info_scroll_lay = Utils.findRequiredViewAsType(source, R.id.accepted_travel_info_scroll_lay, "field 'accepted_travel_info_scroll_lay'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AcceptedRequestFragment target = this.target;
        // A second call finds target already null and throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing the reference first marks this binding as spent and drops its own hold on the
        // fragment.
        this.target = null;

        // The fields are nulled in the order they were bound. Code in the fragment that reads them
        // after unbind sees null.
        target.relative_network = null;
        target.accepted_travel_info_source_txt = null;
        target.accepted_travel_info_destination_txt = null;
        target.accepted_travel_info_second_destination_txt = null;
        target.travel_ist_row_second_destination = null;
        target.accepted_travel_info_code = null;
        target.acceptBtn = null;
        target.showMapBtn = null;
        target.accepted_travel_info_passenger_name_txt = null;
        target.callBtn = null;
        target.accepted_travel_info_travel_date = null;
        target.ar_canceled_message = null;
        target.accepted_travel_info_receiver_btn = null;
        target.accepted_travel_info_cost = null;
        target.progressDialog = null;
        target.accepted_travel_info_passenger_info = null;
        target.accepted_travel_info_parent = null;
        target.btnContainer = null;
        target.accepted_travel_info_options_list = null;
        target.accepted_travel_info_options_list_container = null;
        target.accepted_travel_info_status = null;
        target.accepted_travel_info_scroll_lay = null;
    }
}

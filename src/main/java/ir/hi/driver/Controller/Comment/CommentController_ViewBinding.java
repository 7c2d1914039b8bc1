/*
 * Links each view of the comment layout to its CommentController field by id and type. The
 * constructor runs when ButterKnife.bind is called in inflateView, and the returned object is the
 * Unbinder the controller keeps. unbind sets all ten fields back to null so the controller holds
 * no views after its view is gone.
 */
package ir.hi.driver.Controller.Comment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatRatingBar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import ir.hi.driver.R;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.CustomDynamicButton;

public class CommentController_ViewBinding implements Unbinder {
    /**
     * After unbind this is null, which marks the binding as used up.
     */
    private CommentController target;

    @UiThread
    public CommentController_ViewBinding(CommentController target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is missing from the source view or the view has
        // another type, so the layout must supply all ten views.
        target.comment_layout_list = Utils.findRequiredViewAsType(source, R.id.comment_layout_list, "field 'comment_layout_list'", RecyclerView.class);
        target.comment_layout_ratingbar_btn = Utils.findRequiredViewAsType(source, R.id.comment_layout_ratingbar_btn, "field 'comment_layout_ratingbar_btn'", AppCompatRatingBar.class);
        target.comment_layout_input = Utils.findRequiredViewAsType(source, R.id.comment_layout_input, "field 'comment_layout_input'", BoldEditText.class);
        target.comment_layout_send_comment_btn = Utils.findRequiredViewAsType(source, R.id.comment_layout_send_comment_btn, "field 'comment_layout_send_comment_btn'", CustomDynamicButton.class);
        target.relative_network = Utils.findRequiredViewAsType(source, R.id.relative_network, "field 'relative_network'", LinearLayout.class);
        target.comment_layout_passenger_name = Utils.findRequiredViewAsType(source, R.id.comment_layout_passenger_name, "field 'comment_layout_passenger_name'", BoldTextView.class);
        target.car_type_dialog_type_comment_txt = Utils.findRequiredViewAsType(source, R.id.car_type_dialog_type_comment_txt, "field 'car_type_dialog_type_comment_txt'", BoldTextView.class);
        target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", AppCompatImageView.class);
        target.listLoading = Utils.findRequiredViewAsType(source, R.id.listLoading, "field 'listLoading'", RadialProgressView.class);
        target.scroll_layout = Utils.findRequiredViewAsType(source, R.id.scroll_layout, "field 'scroll_layout'", ScrollView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        CommentController target = this.target;
        // A second unbind throws instead of doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The target is cleared before the fields are set to null, so any later unbind call sees
        // it as already cleared.
        this.target = null;

        target.comment_layout_list = null;
        target.comment_layout_ratingbar_btn = null;
        target.comment_layout_input = null;
        target.comment_layout_send_comment_btn = null;
        target.relative_network = null;
        target.comment_layout_passenger_name = null;
        target.car_type_dialog_type_comment_txt = null;
        target.closeBtn = null;
        target.listLoading = null;
        target.scroll_layout = null;
    }
}

/*
 * A full-screen dialog where the driver picks cancellation reasons from a list and/or types one,
 * then passes them to the hosting MainActivity through TravelActionListener. In onCreate it binds
 * views, asks for the reason list with reloadReasons, wires the submit and retry clicks, and
 * builds the RecyclerView. The activity answers with setReasons or showNetworkError, and after a
 * submission with hideSubmitLoading. The activity reference is released in onStop, after which
 * reloadReasons no longer reaches it.
 */
package ir.hi.driver.dialogs;

import android.app.Dialog;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.adapters.ReasonsAdapter;

import com.google.gson.JsonArray;

import ir.hi.driver.R;
import ir.hi.driver.activities.MainActivity;
import ir.hi.driver.models.CancelTravelModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldEditText;
import ir.hi.driver.utils.Components.RadialProgressView;
import ir.hi.driver.utils.CustomDynamicButton;

import java.util.ArrayList;

import listeners.CancelReasonsListener;
import listeners.TravelActionListener;

public class CancelReasonsDialog extends Dialog implements
        CancelReasonsListener {

    @BindView(R.id.cancel_dialog_input)
    BoldEditText cancel_dialog_input;
    @BindView(R.id.cancel_dialog_accept)
    CustomDynamicButton cancel_dialog_accept;
    @BindView(R.id.relative_network)
    LinearLayout relative_network;
    @BindView(R.id.cancel_dialog_list)
    RecyclerView recyclerView;
    @BindView(R.id.listLoading)
    RadialProgressView listLoading;
    /**
     * Built in setupRecycler. Its selectedItems list decides what onSubmitClick sends.
     */
    private ReasonsAdapter reasonAdapter;
    /**
     * Recreated on every submission in onSubmitClick and passed, with the primary reason, to
     * sendCancelReasons.
     */
    private JsonArray selectedReasons;
    /**
     * The MainActivity passed to the constructor, so the same object is both this dialog's Context
     * and its action listener.
     */
    private TravelActionListener travelListener;

    public CancelReasonsDialog(MainActivity context) {
        super(context);
        this.travelListener = context;
    }

    private void showLoading() {
        setLoading(true);
    }

    private void onSubmitClick(View v) {
        String selectedReason = "";
        // Submission needs typed text or at least one selected list item. When both are missing,
        // only a prompt is shown and nothing is sent.
        if (TextUtils.isEmpty(cancel_dialog_input.getText().toString()) && reasonAdapter.selectedItems.size() == 0) {
            AndroidUtilities.showMessage(AndroidUtilities.getString(R.string.selectItem), getContext());
        } else {

            // The button keeps its loading state until the activity calls hideSubmitLoading.
            setSubmitLoading(true);
            selectedReasons = new JsonArray();
            if (reasonAdapter.selectedItems.size() != 0) {
                // The first selected item becomes the primary reason. With no selection,
                // selectedReason keeps its initial value and only the typed text goes into the
                // array.
                selectedReason = reasonAdapter.selectedItems.get(0);
                String selectedReason2 = reasonAdapter.selectedItems.get(1);
                selectedReasons.add(selectedReason2);
            }

            String input = cancel_dialog_input.getText().toString();
            // The typed text is appended even when empty, so the array always ends with the input
            // field's content.
            selectedReasons.add(input);
            travelListener.sendCancelReasons(selectedReason, selectedReasons);
        }

    }

    private void onNetworkClick(View v) {
        reloadReasons();
    }

    private void setupListeners() {

        // Method references keep the click handlers private while still serving as
        // View.OnClickListener.
        cancel_dialog_accept.setOnClickListener(this::onSubmitClick);
        relative_network.setOnClickListener(this::onNetworkClick);

    }

    /**
     * Overrides CancelReasonsListener, so the adapter can also trigger a reload. The null check
     * covers calls after onStop has cleared travelListener.
     */
    @Override
    public void reloadReasons() {
        setLoading(true);
        if (travelListener != null) {
            travelListener.loadCancelReasons();
        }
    }

    public void showNetworkError() {
        try {
            // Clears the spinner before showing the retry area. Any exception here is caught and
            // ignored.
            setLoading(false);
            relative_network.setVisibility(View.VISIBLE);
        } catch (Exception e) {

        }

    }

    public void setReasons(ArrayList<CancelTravelModel> items) {
        try {
            // reasonAdapter is null until setupRecycler runs. A result arriving earlier is
            // dropped, but the loading state and network view are still reset.
            if (reasonAdapter != null) {
                reasonAdapter.setItems(items);
            }
            setLoading(false);
            // A successful load hides the retry area that showNetworkError may have shown.
            relative_network.setVisibility(View.GONE);

        } catch (Exception e) {

        }

    }

    public void hideSubmitLoading() {
        setSubmitLoading(false);
    }

    public void setupRecycler() {
        // The dialog itself is passed as the adapter's CancelReasonsListener, which is how
        // reloadReasons can be reached from the list.
        reasonAdapter = new ReasonsAdapter(getContext().getResources(), this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.addItemDecoration(new ItemSpacingDecoration());
        recyclerView.setAdapter(reasonAdapter);
    }

    /**
     * A null check and catch-all keep this callable from activity callbacks even when the button
     * field is not bound.
     */
    void setSubmitLoading(boolean state) {
        try {
            if (cancel_dialog_accept != null)
                cancel_dialog_accept.setLoading(state);
        } catch (Exception e) {

        }

    }

    public void setLoading(boolean state) {
        try {
            if (state) {
                listLoading.setVisibility(View.VISIBLE);
                if (relative_network != null)
                    relative_network.setVisibility(View.GONE);
                if (listLoading != null)
                    listLoading.setVisibility(View.GONE);
            } else {
                // With state false, only the spinner is hidden. The retry area is left as it is.
                listLoading.setVisibility(View.GONE);
            }
        } catch (Exception e) {

        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_cancel_travel);
        ButterKnife.bind(this);
        // Stretches the window to the whole screen. A null background removes the default dialog
        // frame drawable.
        getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        getWindow().setBackgroundDrawable(null);
        // Runs before setupRecycler, so a reply delivered synchronously would reach setReasons
        // while reasonAdapter is still null.
        reloadReasons();
        setupListeners();
        setupRecycler();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // After this, reloadReasons skips the activity call.
        travelListener = null;

    }

    /**
     * A non-static inner class, so toPx can use the enclosing dialog's getContext for display
     * metrics.
     */
    public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {

        public int toPx(int dp) {
            return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                    getContext().getResources().getDisplayMetrics());
        }

        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {

            // Top spacing is 5 dp converted to pixels; at density 2.0 this gives 10 px. The side
            // offsets are raw 5 px and the bottom has none.
            outRect.top = toPx(5);
            outRect.right = 5;
            outRect.bottom = 0;
            outRect.left = 5;
        }
    }

}

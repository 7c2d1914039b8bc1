/*
 * Draws subscription plans as radio rows and tracks the chosen one in selectedPosition. Binding
 * checks the radio of the row whose position matches. A tap on the row or on its radio moves the
 * choice and redraws only the old and the new row, and getSelectedPlan reads the plan at that
 * position.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.models.SubscribePlanModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

/**
 * Subscription plans, one row each (name, duration text and price); exactly one plan is selected,
 * starting with the index given to the constructor, and tapping a row selects it.
 */
public class PlanListAdapter extends RecyclerView.Adapter<PlanListAdapter.PlanHolder> {

    private final ArrayList<SubscribePlanModel> plans;
    /**
     * An index into plans that is never checked against the list size. A value outside the list
     * makes getSelectedPlan throw.
     */
    private int selectedPosition;

    public PlanListAdapter(ArrayList<SubscribePlanModel> plans, int selectedPosition) {
        this.plans = plans;
        this.selectedPosition = selectedPosition;
    }

    /** The selected plan; throws when the list is empty. */
    public SubscribePlanModel getSelectedPlan() {
        return plans.get(selectedPosition);
    }

    @NonNull
    @Override
    public PlanHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_plan, parent, false);
        return new PlanHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PlanHolder holder, int position) {
        SubscribePlanModel plan = plans.get(position);
        holder.name.setText(plan.getPlan_name());
        holder.time.setText(plan.getPlan_time());
        holder.cost.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit),
                AndroidUtilities.getFormatedText(plan.getPlan_cost() + "")));
        // Set on every bind, so a recycled row never keeps a check left over from another plan.
        holder.radio.setChecked(position == selectedPosition);
        View.OnClickListener select = v -> {
            // The holder's current position is used instead of the bound one, which may be stale
            // after the list changes. A tap on the plan that is already chosen does nothing.
            int clicked = holder.getAdapterPosition();
            if (clicked == RecyclerView.NO_POSITION || clicked == selectedPosition) {
                return;
            }
            int previous = selectedPosition;
            selectedPosition = clicked;
            // Redrawing both rows unchecks the old radio and checks the new one. For example,
            // moving from plan 0 to plan 2 rebinds only rows 0 and 2.
            notifyItemChanged(previous);
            notifyItemChanged(clicked);
        };
        holder.itemView.setOnClickListener(select);
        // The radio needs its own listener, because it takes the tap instead of passing it on to
        // the row.
        holder.radio.setOnClickListener(select);
    }

    @Override
    public int getItemCount() {
        return plans.size();
    }

    static class PlanHolder extends RecyclerView.ViewHolder {
        final RadioButton radio;
        final BoldTextView name;
        final BoldTextView time;
        final BoldTextView cost;

        PlanHolder(View itemView) {
            super(itemView);
            radio = itemView.findViewById(R.id.item_subscribe_plan_radio);
            name = itemView.findViewById(R.id.item_subscribe_plan_name);
            time = itemView.findViewById(R.id.item_subscribe_plan_time);
            cost = itemView.findViewById(R.id.item_subscribe_plan_cost);
        }
    }
}

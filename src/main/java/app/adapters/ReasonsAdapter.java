/*
 * Shows cancel reasons and tracks at most one chosen row in selectedPosition, mirrored in the
 * public selectedItems list that callers read. Binding colours the chosen row and marks it
 * selected. select toggles or moves the choice and asks for only the affected rows to be redrawn.
 * setItems resets the choice whenever the list is replaced.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.models.CancelTravelModel;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;
import java.util.List;

import listeners.CancelReasonsListener;

/**
 * Cancel reasons, one row each; one reason can be chosen at a time. While a reason is chosen,
 * selectedItems holds exactly two strings, its id and then its text; tapping the chosen row again
 * clears the choice and empties selectedItems.
 */
public class ReasonsAdapter extends RecyclerView.Adapter<ReasonsAdapter.ReasonHolder> {

    public List<String> selectedItems = new ArrayList<>();

    private final Resources resources;
    private ArrayList<CancelTravelModel> items = new ArrayList<>();
    /**
     * NO_POSITION means nothing is chosen. This is also the state right after setItems.
     */
    private int selectedPosition = RecyclerView.NO_POSITION;

    public ReasonsAdapter(Resources resources, CancelReasonsListener listener) {
        this.resources = resources;
    }

    /** Replaces the list; any earlier choice is cleared. */
    public void setItems(ArrayList<CancelTravelModel> items) {
        // A null list is treated as empty, so the count is zero instead of a crash.
        this.items = items != null ? items : new ArrayList<>();
        selectedPosition = RecyclerView.NO_POSITION;
        selectedItems.clear();
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ReasonHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_cancel_reason, parent, false);
        return new ReasonHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ReasonHolder holder, int position) {
        CancelTravelModel item = items.get(position);
        boolean selected = position == selectedPosition;
        holder.text.setText(item.getText());
        holder.text.setTextColor(resources.getColor(selected ? R.color.secondaryColor : R.color.textNormalColor));
        holder.itemView.setSelected(selected);
        // The position is read at tap time, because the bound position may be stale after the list
        // changes.
        holder.itemView.setOnClickListener(v -> select(holder.getAdapterPosition()));
    }

    private void select(int position) {
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int previous = selectedPosition;
        // Cleared before either branch, so deselecting leaves it empty and a new choice leaves
        // exactly the id followed by the text.
        selectedItems.clear();
        if (position == previous) {
            selectedPosition = RecyclerView.NO_POSITION;
        } else {
            selectedPosition = position;
            selectedItems.add(items.get(position).getId());
            selectedItems.add(items.get(position).getText());
            // Example: with row 1 chosen, a tap on row 3 redraws rows 3 and 1. A second tap on row
            // 3 sets NO_POSITION and redraws row 3 through the previous branch below.
            notifyItemChanged(position);
        }
        if (previous != RecyclerView.NO_POSITION) {
            notifyItemChanged(previous);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    static class ReasonHolder extends RecyclerView.ViewHolder {
        final BoldTextView text;

        ReasonHolder(View itemView) {
            super(itemView);
            text = itemView.findViewById(R.id.item_cancel_reason_text);
        }
    }
}

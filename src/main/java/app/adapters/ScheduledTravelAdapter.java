/*
 * Shows scheduled travels as uniform rows with pick-up date, code, source, destination and second
 * destination, and reports the travel id of a clicked row to the listener. The adapter keeps the
 * caller's list by reference, and every view type gets the same layout.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import app.listeners.ScheduledTravelListener;
import ir.hi.driver.R;
import ir.hi.driver.models.ScheduledTravelListModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;

import java.util.ArrayList;

public class ScheduledTravelAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Shared with the caller and read at bind and click time, so changes to it need a notify call
     * before they show.
     */
    private ArrayList<ScheduledTravelListModel> travels;

    /**
     * May be null, in which case clicks are ignored.
     */
    ScheduledTravelListener listener;


    public ScheduledTravelAdapter(ScheduledTravelListener scheduledTravelListener, ArrayList<ScheduledTravelListModel> travels) {
        this.travels = travels;
        this.listener = scheduledTravelListener;
    }




    @Override
    public int getItemCount() {
        // One row per travel; the list must not be null, since its size is read directly.
        return this.travels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure on any field, such as a null nested scheduled model or a null service type,
        // stops binding this row and is ignored, leaving the rest of its views unchanged.
        try {
            if (holder instanceof ScheduledTravelViewHolder) {
                ScheduledTravelViewHolder _holder = (ScheduledTravelViewHolder) holder;
                // The date comes from the nested scheduled-travel model, not from the list item
                // itself.
                _holder.dateText.setText(travels.get(position).getScheduledTravelModel().getPick_up_date());
                _holder.codeText.setText(travels.get(position).getCode());
                _holder.sourceText.setText(travels.get(position).getSource_place());
                _holder.destinationText.setText(travels.get(position).getDestination_place());

                // Delivery and truck travels (type "delivery" or containing "truck") have no second
                // destination and always show dontHave; for other types an empty place falls back
                // to the dontHave text.
                _holder.secondDestinationText.setText(!((!travels.get(position).getService_type().equals("delivery")) &&
                       (!travels.get(position).getService_type().contains("truck"))) ? AndroidUtilities.getString(R.string.dontHave) :
                        !travels.get(position).getSecond_destination_place().equalsIgnoreCase("")
                        ? travels.get(position).getSecond_destination_place() : AndroidUtilities.getString(R.string.dontHave));


            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored: every position gets the scheduled-travel layout.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_scheduled_travel, parent, false);
        return new ScheduledTravelAdapter.ScheduledTravelViewHolder(view);
    }

    public class ScheduledTravelViewHolder extends RecyclerView.ViewHolder {

        private BoldTextView dateText;

        private BoldTextView codeText;

        private BoldTextView sourceText;

        private BoldTextView destinationText;

        private BoldTextView secondDestinationText;


        ScheduledTravelViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.new_scheduled_travel_date);
            codeText = view.findViewById(R.id.travelCode);
            sourceText = view.findViewById(R.id.new_scheduled_travel_source_txt);
            destinationText = view.findViewById(R.id.new_scheduled_travel_destination_txt);
            secondDestinationText = view.findViewById(R.id.new_scheduled_travel_second_destination_txt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The outer adapter's listener is read at click time, so a listener set after
                    // the holder was created is still used.
                    if (ScheduledTravelAdapter.this.listener != null) {
                        // Only the travel id is passed on, taken from the item at the holder's
                        // current adapter position.
                        ScheduledTravelAdapter.this.listener.onTravelClicked(travels.get(getAdapterPosition()).getTravel_id());
                    }
                }
            });
        }
    }
}

/*
 * Lists reserved scheduled travels from a list that the owner keeps and changes. Each row shows
 * the pick-up date, travel code, source, destination and second destination, with a fixed dontHave
 * text where there is no second destination. A tap reads the holder's current adapter position and
 * passes that travel's id to AcceptedTravelsView.onTravelClicked.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import views.AcceptedTravelsView;

import java.util.ArrayList;

/**
 * Shows the scheduled travels the driver has reserved, in the same row as the open scheduled
 * travels, and reports the tapped travel's id to the view.
 */
public class AcceptedTravelsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * This is the owner's list itself, so every read, including the one in the click handler, sees
     * its current contents.
     */
    private final ArrayList<TravelListRowModel> travels;

    private final AcceptedTravelsView listener;

    /**
     * The list is kept by reference, so the owner changes it in place and then notifies.
     */
    public AcceptedTravelsAdapter(AcceptedTravelsView listener, ArrayList<TravelListRowModel> travels) {
        this.travels = travels;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        try {
            if (holder instanceof TravelViewHolder) {
                TravelViewHolder h = (TravelViewHolder) holder;
                TravelListRowModel travel = travels.get(position);
                // The date comes from the nested scheduled-travel model, not from the row model's
                // own fields.
                h.dateText.setText(travel.getScheduledTravelModel().getPick_up_date());
                h.codeText.setText(travel.getCode());
                h.sourceText.setText(travel.getSource_place());
                h.destinationText.setText(travel.getDestination_place());
                // Delivery and truck travels have no second destination.
                boolean isDelivery = travel.getService_type().equals("delivery") || travel.getService_type().contains("truck");
                // Example: a passenger travel with a blank second destination shows the dontHave
                // text, and one with "Airport" shows "Airport".
                h.secondDestinationText.setText(isDelivery || travel.getSecond_destination_place().equalsIgnoreCase("")
                        ? AndroidUtilities.getString(R.string.dontHave) : travel.getSecond_destination_place());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_new_scheduled_travel, parent, false);
        return new TravelViewHolder(view);
    }

    /**
     * An inner, non-static class, so that the click listener can read the adapter's travels and
     * listener.
     */
    public class TravelViewHolder extends RecyclerView.ViewHolder {
        private final BoldTextView dateText;
        private final BoldTextView codeText;
        private final BoldTextView sourceText;
        private final BoldTextView destinationText;
        private final BoldTextView secondDestinationText;

        TravelViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.new_scheduled_travel_date);
            codeText = view.findViewById(R.id.travelCode);
            sourceText = view.findViewById(R.id.new_scheduled_travel_source_txt);
            destinationText = view.findViewById(R.id.new_scheduled_travel_destination_txt);
            secondDestinationText = view.findViewById(R.id.new_scheduled_travel_second_destination_txt);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The position is read at tap time because rows move as the list changes.
                    // NO_POSITION means the row has no current position in the adapter, and the
                    // size check covers a list that shrank before the notify call.
                    int position = getAdapterPosition();
                    if (listener != null && position != RecyclerView.NO_POSITION && position < travels.size())
                        listener.onTravelClicked(travels.get(position).getTravel_id());
                }
            });
        }
    }
}

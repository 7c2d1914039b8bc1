package listeners;

import app.viewbinding.NewTravelSuggestItemBinding;
import ir.hi.driver.utils.TravelModel;

/**
 * Events of the suggestion cards: a card's accept button was held to the end, a page was
 * selected, the accept countdown ticked. onItemRemoved and onCostUpdated are notices that an
 * implementer may ignore.
 */
public interface SuggestRemovalHandler {
    /**
     * The card's binding is passed so its views can be updated when the accept reply comes.
     */
    void onTravelAccepted(NewTravelSuggestItemBinding item, TravelModel travel);

    void onTimerTick(int ticks);

    void onTravelPageSelected(TravelModel travel, int position);

    /**
     * The empty default lets implementers leave this notice unhandled.
     */
    default void onItemRemoved(int position) {
    }

    default void onCostUpdated(String cost) {
    }
}

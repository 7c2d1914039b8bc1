/*
 * Backs a RecyclerView of past and pre-registered trip requests in which each row model picks its
 * own view type: a request row, a loading spinner, an empty-list message, a retry row for a lost
 * connection or another error, or a progress overlay. onCreateViewHolder maps the type to a view,
 * and onBindViewHolder fills only request rows, from the same list that getItemCount and
 * getItemViewType read. Retry and row clicks go back through the listener. The list is held by
 * reference, so rows added through addRows or getRows appear only after the caller notifies the
 * adapter.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.recyclerview.widget.RecyclerView;

import app.listeners.RequestListListener;
import ir.hi.driver.R;
import ir.hi.driver.models.RequestListRowModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import view.MessageView;
import view.ProgressOverlayView;
import view.SpinnerView;

import java.util.ArrayList;

public class RequestListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * آرایه لیست سفر های انجام و پیش ثبت شده
     */
    private ArrayList<RequestListRowModel> rows;

    /**
     * متغیر {@link #listener} مسئولیت اطلاعات رخداد های مربوط به انتخاب آیتم ها در لیست را به کلاس  فعالیت مربوط به خود ارسال می کند.
     * <p>
     * متد هایی که توسط این متغییر مدیریت می شوند:
     * 1- {@link RequestListListener#onRetryClicked()}
     * 2- {@link RequestListListener#onRowClicked(RequestListRowModel)}
     */
    RequestListListener listener;


    /**
     * isRtl is accepted but never applied.
     */
    public RequestListAdapter(RequestListListener listener,boolean isRtl, ArrayList<RequestListRowModel> rows) {
        // Keeps the caller's list itself, so later changes made through either reference reach
        // this adapter.
        this.rows = rows;
        this.listener = listener;
    }

    /**
     * Appends to the held list without notifying; the caller must call a notify method, such as
     * notifyItemRangeInserted, before the new rows appear.
     */
    public void addRows(ArrayList<RequestListRowModel> rows) {
        this.rows.addAll(rows);
    }

    /**
     * Returns the held list rather than a copy, so edits to it change what the adapter shows.
     */
    public ArrayList<RequestListRowModel> getRows() {
        return this.rows;
    }

    @Override
    public int getItemCount() {
        return this.rows.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The row model decides the view type; the values 1 to 5 select the special views in
        // onCreateViewHolder, and any other value selects a request row.
        return this.rows.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // A failure on any field, for example a null second destination place, ends binding for
        // this row at that field and is ignored.
        try {
            if (holder instanceof RequestRowViewHolder) {
                RequestRowViewHolder h = (RequestRowViewHolder) holder;
                h.costView.setText(String.format(AndroidUtilities.getString(R.string.cst_by_unit), AndroidUtilities.getFormatedText(rows.get(position).getCost() + "")));
                h.originView.setText(rows.get(position).getSource_place());
                h.destinationView.setText(rows.get(position).getDestination_place());
                // Only an exactly empty string counts as missing and shows the dontHave text; a
                // place made only of spaces is shown as it is.
                h.secondDestinationView.setText(rows.get(position).getSecond_destination_place().equalsIgnoreCase("")
                        ? AndroidUtilities.getString(R.string.dontHave)
                        : rows.get(position).getSecond_destination_place());
                h.statusView.setText(rows.get(position).getShowing_travel_state());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Types 2, 3 and 5 are built from custom views whose show() returns the view to display;
        // types 2 and 3 are stretched to fill the parent.
        if (viewType == 2) {
            View v = new SpinnerView(parent.getContext()).show();
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            return new LoadingViewHolder(v, parent);
        } else if (viewType == 3) {
            View v = new MessageView(parent.getContext(), AndroidUtilities.getString(R.string.request_list_view_empty_msg)).show();
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));
            return new EmptyMessageViewHolder(v, parent);
        } else if (viewType == 1 ||
                viewType == 4) {
            View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.retry_connection_row, parent, false);
            v.setLayoutParams(new RecyclerView.LayoutParams(-1, -1));

            return new RetryViewHolder(v, viewType == 1 ?
                    AndroidUtilities.getString(R.string.err_internet_no_connection) :
                    AndroidUtilities.getString(R.string.defaultErr));
        } else if (viewType == 5) {
            View v = new ProgressOverlayView(parent.getContext()).show();
            return new PlaceholderViewHolder(v);
        } else {
            // Any type not handled above, including 0, gets a normal request row.
            View row = LayoutInflater.from(parent.getContext()).inflate(R.layout.request_list_row, parent, false);
            return new RequestRowViewHolder(row);
        }
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself: row 3 has id 3 whatever request it shows.
        return position;
    }

    private class RetryViewHolder extends RecyclerView.ViewHolder {
        CustomButton connectButton;
        BoldTextView retryMessage;


        public RetryViewHolder(View itemView, String message) {
            super(itemView);
            // A missing view in the retry layout ends setup at that point and is ignored, which
            // can leave the button without a click handler.
            try {
                connectButton = itemView.findViewById(R.id.connect_btn);
                retryMessage = itemView.findViewById(R.id.retry_message);
                retryMessage.setText(message);
                connectButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null)
                            listener.onRetry();
                    }
                });
            } catch (Exception ignored) {
            }
        }

    }


    public class RequestRowViewHolder extends RecyclerView.ViewHolder {
        BoldTextView originView;
        BoldTextView destinationView;
        BoldTextView secondDestinationView;
        BoldTextView statusView;
        BoldTextView costView;
        AppCompatImageView detailsButton;


        RequestRowViewHolder(View view) {
            super(view);
            originView = view.findViewById(R.id.rlr_origin_txt);
            destinationView = view.findViewById(R.id.rlr_destination_txt);
            secondDestinationView = view.findViewById(R.id.rlr_second_destination_txt);
            costView = view.findViewById(R.id.rlr_cost_txt);
            detailsButton = view.findViewById(R.id.rlr_details_btn);
            statusView = view.findViewById(R.id.rlr_status_txt);
            // Rotates the details arrow by 180 degrees in left-to-right layouts and leaves it
            // unrotated in right-to-left ones.
            detailsButton.setRotation(AndroidUtilities.isRTL() ? 0 : 180);

            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // The row is looked up at click time by the holder's current adapter
                        // position, so it follows rows that moved after binding.
                        listener.onRequestClicked(rows.get(getAdapterPosition()));
                    }
                }
            });

        }


    }

    private class EmptyMessageViewHolder extends RecyclerView.ViewHolder {
        /**
         * Holds a static message view; nothing is bound to it, and the parent argument is not
         * used.
         */
        public EmptyMessageViewHolder(View v, ViewGroup parent) {
            super(v);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View v, ViewGroup parent) {
            super(v);
        }
    }

    /**
     * Wraps the progress overlay view; like the loading and empty holders, it has nothing to bind.
     */
    private class PlaceholderViewHolder extends RecyclerView.ViewHolder {
        public PlaceholderViewHolder(View v) {
            super(v);
        }
    }
}

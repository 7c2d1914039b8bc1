/*
 * Shows messages from a caller-owned list in which each entry's type selects its row: a loading
 * spinner, an empty notice, a retry row, a progress overlay or a message card. onCreateViewHolder
 * builds the row for that type. onBindViewHolder fills only message cards, with title, text and
 * date. Retry rows call MessageActionListener.loadData when tapped, and item ids equal positions.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import listeners.MessageActionListener;
import ir.hi.driver.R;
import ir.hi.driver.models.Message;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.Components.CustomButton;
import view.MessageView;
import view.ProgressOverlayView;
import view.SpinnerView;

import java.util.ArrayList;

public class MessageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<Message> messages;
    MessageActionListener listener;

    /**
     * isRtl is ignored. The list is shared by reference, so addMessages and outside edits
     * change what is shown.
     */
    public MessageAdapter(MessageActionListener listener, boolean isRtl, ArrayList<Message> messages) {
        this.messages = messages;
        this.listener = listener;
    }

    /**
     * Appends without notifying, so a notify call is needed before the new rows are shown.
     */
    public void addMessages(ArrayList<Message> messages) {
        this.messages.addAll(messages);
    }

    /**
     * The returned list is the one the adapter reads. Removing from it without notifying leaves
     * getItemCount and the displayed rows out of step.
     */
    public ArrayList<Message> getMessages() {
        return messages;
    }

    @Override
    public int getItemCount() {
        return messages.size();
    }

    @Override
    public int getItemViewType(int position) {
        // Placeholder states are list items too. A list holding only a type-3 entry shows the
        // empty notice as one full-size row.
        return messages.get(position).getItemType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Exceptions during binding are caught and dropped, so a failing row keeps its previous
        // content.
        try {
            if (holder instanceof MessageViewHolder) {
                final MessageViewHolder oldHolder = (MessageViewHolder) holder;
                oldHolder.title.setText(messages.get(position).getTitle());
                oldHolder.text.setText(messages.get(position).getText());
                oldHolder.date.setText(messages.get(position).getDate());
            }
        } catch (Exception ignored) {
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // 2: loading, 3: empty list, 1: no connection, 4: server error, 5: progress, anything else: message row
        if (viewType == 2) {
            View loadingView = (new SpinnerView(parent.getContext())).show();
            loadingView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new LoadingViewHolder(loadingView, parent);
        } else if (viewType == 3) {
            // The empty row shows the noMessage string inside a MessageView and fills the parent.
            View emptyView = (new MessageView(parent.getContext(), AndroidUtilities.getString(R.string.noMessage))).show();
            emptyView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new EmptyViewHolder(emptyView, parent);
        } else if (viewType == 1 || viewType == 4) {
            View retryConnectionView = LayoutInflater.from(parent.getContext()).inflate(R.layout.retry_connection_row, parent, false);
            retryConnectionView.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            return new RetryViewHolder(retryConnectionView, AndroidUtilities.getString((viewType == 1) ? R.string.err_internet_no_connection : R.string.defaultErr));
        } else if (viewType == 5) {
            // Unlike the other state rows, the progress overlay is given no MATCH_PARENT params
            // here.
            View loadingView = (new ProgressOverlayView(parent.getContext())).show();
            return new ProgressViewHolder(loadingView);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.adapter_message_box, parent, false);
            return new MessageViewHolder(view);
        }
    }


    @Override
    public void setHasStableIds(boolean hasStableIds) {
        super.setHasStableIds(hasStableIds);
    }

    @Override
    public long getItemId(int position) {
        // Each id is its position, so ids follow positions rather than messages. They take effect
        // only once stable ids are enabled through setHasStableIds.
        return position;
    }

    private class ProgressViewHolder extends RecyclerView.ViewHolder {
        public ProgressViewHolder(View view) {
            super(view);
        }
    }

    private class LoadingViewHolder extends RecyclerView.ViewHolder {
        public LoadingViewHolder(View view, ViewGroup parent) {
            super(view);

        }
    }

    private class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View view, ViewGroup parent) {
            super(view);

        }
    }

    public class MessageViewHolder extends RecyclerView.ViewHolder {
        private BoldTextView title, text, date;

        /**
         * The three text views are found once, when the holder is created, and reused on every
         * bind.
         */
        MessageViewHolder(View v) {
            super(v);
            title = v.findViewById(R.id.notifi_lst_row_title);
            text = v.findViewById(R.id.notifi_lst_row_text);
            date = v.findViewById(R.id.notifi_lst_row_date_time);
        }
    }

    private class RetryViewHolder extends RecyclerView.ViewHolder {

        CustomButton retryButton;
        BoldTextView retryMessage;


        /**
         * Shows the given error and makes the retry button call listener.loadData when a listener
         * is set. Failures while wiring the views are ignored, leaving the row without them.
         */
        public RetryViewHolder(View retryConness, String errorMessage) {
            super(retryConness);
            try {
                retryButton = retryConness.findViewById(R.id.connect_btn);
                retryMessage = retryConness.findViewById(R.id.retry_message);
                retryMessage.setText(errorMessage);
                retryButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.loadData();
                        }
                    }
                });
            } catch (Exception ignored) {
            }
        }
    }
}

/*
 * Keeps the ticked comment options of a rating dialog as two parallel lists, ids in one and texts
 * in the other, added and removed together at the same index. Each bind draws a check box from
 * that state and attaches a listener that updates both lists and recolours the text. Because the
 * state lives in the adapter, ticks survive row recycling.
 */
package app.adapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import ir.hi.driver.R;
import ir.hi.driver.models.CommentDialogModel;

import java.util.ArrayList;
import java.util.List;

/**
 * The comment options of one star value, each a check box row; any number can be ticked.
 * getOptions holds the ticked options' ids and getItemIds their texts, in the same order (CommentController sends
 * them as rate_text_ids and rate_text_array).
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.OptionHolder> {

    private final ArrayList<CommentDialogModel> comments;
    private final Resources resources;
    /**
     * Texts of the ticked options, with the same length and order as itemIds.
     */
    private final List<String> options = new ArrayList<>();
    /**
     * Ids of the ticked options. Binding reads this list to decide which boxes are drawn checked.
     */
    private final List<String> itemIds = new ArrayList<>();

    public CommentAdapter(ArrayList<CommentDialogModel> comments, int star, Resources resources) {
        this.comments = comments;
        this.resources = resources;
    }

    public List<String> getOptions() {
        return itemIds;
    }

    public List<String> getItemIds() {
        return options;
    }

    @NonNull
    @Override
    public OptionHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_comment_option, parent, false);
        return new OptionHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull OptionHolder holder, int position) {
        CommentDialogModel comment = comments.get(position);
        boolean checked = itemIds.contains(comment.getId());
        // The old listener is removed first. Otherwise setChecked below would fire the listener
        // left from an earlier bind and add or remove a different comment's id.
        holder.check.setOnCheckedChangeListener(null);
        holder.check.setText(comment.getText());
        holder.check.setChecked(checked);
        holder.check.setTextColor(resources.getColor(checked ? R.color.secondaryColor : R.color.textNormalColor));
        holder.check.setOnCheckedChangeListener((button, isChecked) -> {
            int index = itemIds.indexOf(comment.getId());
            // The index checks stop a repeated tick or a repeated untick from unbalancing the
            // lists. Removing from both lists at the same index keeps ids and texts paired.
            if (isChecked && index < 0) {
                itemIds.add(comment.getId());
                options.add(comment.getText());
            } else if (!isChecked && index >= 0) {
                itemIds.remove(index);
                options.remove(index);
            }
            button.setTextColor(resources.getColor(isChecked ? R.color.secondaryColor : R.color.textNormalColor));
        });
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    static class OptionHolder extends RecyclerView.ViewHolder {
        final CheckBox check;

        OptionHolder(View itemView) {
            super(itemView);
            check = itemView.findViewById(R.id.item_comment_option_check);
        }
    }
}

/*
 * Shows selectable category cards and reports selections to a ServiceSelectionListener. setItems
 * passes lists to the AsyncListDiffer, and binding reads the differ's current list. Each bind
 * resets the card to gray, reports row 0 once per new list, and installs a click listener that
 * reports that row's item together with its binding. The listener therefore receives a binding it
 * can restyle. onCreateViewHolder supplies the Context that bind needs for the color.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ServiceSelectionListener;
import app.viewbinding.ItemCategoryAffiliateBinding;
import com.squareup.picasso.Picasso;
import ir.hi.driver.R;
import ir.hi.driver.models.marketer.CategoryItem;

import java.util.ArrayList;
import java.util.List;

public class CategoryAdapter extends RecyclerView.Adapter<CategoryAdapter.CategoryViewHolder> {

    ArrayList<CategoryItem> items = new ArrayList<>();
    Context context;
    private Handler handler = new Handler();
    ServiceSelectionListener listener;
    // The list whose row 0 was last reported, so that row is reported once for each list.
    List<CategoryItem> reportedList;

    public static class CategoryViewHolder extends RecyclerView.ViewHolder {
        ItemCategoryAffiliateBinding binding;

        public CategoryViewHolder(ItemCategoryAffiliateBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * The Picasso instance is accepted but not kept; only the listener is stored.
     */
    public CategoryAdapter(Picasso picasso, ServiceSelectionListener listener) {
        this.listener = listener;
    }

    /**
     * Returning false from both means every item counts as new. Replacing a non-empty list
     * therefore removes all old rows and inserts all new ones.
     */
    public DiffUtil.ItemCallback<CategoryItem> diffCallback = new DiffUtil.ItemCallback<CategoryItem>() {
        @Override
        public boolean areItemsTheSame(@NonNull CategoryItem oldItem, @NonNull CategoryItem newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull CategoryItem oldItem, @NonNull CategoryItem newItem) {
            return false;
        }
    };

    public AsyncListDiffer<CategoryItem> differ = new AsyncListDiffer<>(this, diffCallback);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull CategoryViewHolder holder, int position) {
        CategoryItem item = differ.getCurrentList().get(position);
        holder.binding.titleText.setText(item.getCategoryName());
        // Every bind paints the card gray, so any color the listener applies through the binding
        // lasts only until that row is bound again.
        holder.binding.backCategory.setCardBackgroundColor(context.getColor(R.color.gray));
        // The first bind of row 0 in each new list reports it as selected; rebinding that row, for
        // example after scrolling back, keeps the user's choice.
        if (position == 0 && reportedList != differ.getCurrentList()) {
            reportedList = differ.getCurrentList();
            listener.onCategorySelected(item,holder.binding);
        }
        // The click listener captures this item and binding. Binding a recycled holder replaces
        // the listener, so a click always reports the row's current item.
        holder.binding.getRoot().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onCategorySelected(item,holder.binding);
            }
        });
    }

    @NonNull
    @Override
    public CategoryViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder needs this Context for getColor; it is set before any bind, because a
        // holder is always created first.
        context = parent.getContext();
        ItemCategoryAffiliateBinding itemBinding = ItemCategoryAffiliateBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CategoryViewHolder(itemBinding);
    }

    /**
     * notifyDataSetChanged right after submitList rebinds the visible rows from whichever list the
     * differ holds at that moment.
     */
    public void setItems(ArrayList<CategoryItem> list) {
        differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

}

/*
 * Shows a list of cash-out requests, one row per item, in the shared transaction row layout.
 * setItems hands each new list to the AsyncListDiffer. getItemCount and onBindViewHolder both read
 * the differ's current list, so the rows follow whatever list the differ last adopted.
 * onCreateViewHolder stores the parent's Context, which onBindViewHolder uses to load the amount
 * string. Binding fills the description, state and date, a fixed decrease icon and a formatted
 * amount.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.TransactionRowBinding;

import ir.hi.driver.R;
import ir.hi.driver.models.marketer.CashOutRequestInfo;

import java.util.ArrayList;

public class CashOutAdapter extends RecyclerView.Adapter<CashOutAdapter.CashOutViewHolder> {

    Context context;

    public static class CashOutViewHolder extends RecyclerView.ViewHolder {
        TransactionRowBinding binding;

        public CashOutViewHolder(TransactionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Both checks return false, so no old item ever matches a new one. When a list replaces a
     * non-empty one, the diff reports every old row removed and every new row inserted.
     */
    public DiffUtil.ItemCallback<CashOutRequestInfo> diffCallback = new DiffUtil.ItemCallback<CashOutRequestInfo>() {
        @Override
        public boolean areItemsTheSame(@NonNull CashOutRequestInfo oldItem, @NonNull CashOutRequestInfo newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull CashOutRequestInfo oldItem, @NonNull CashOutRequestInfo newItem) {
            return false;
        }
    };

    public AsyncListDiffer<CashOutRequestInfo> differ = new AsyncListDiffer<>(this, diffCallback);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull CashOutViewHolder holder, int position) {
        CashOutRequestInfo item = differ.getCurrentList().get(position);
        if (item.getDescription()!= null){
            holder.binding.walletDescriptionText.setText(item.getDescription());
        }else
            holder.binding.walletDescriptionText.setText(R.string.no_title);
        // Made visible on every bind, so a recycled holder always shows the state text.
        holder.binding.stateText.setVisibility(View.VISIBLE);
        holder.binding.stateText.setText(item.getState());
        holder.binding.dateText.setText(item.getDate());
        holder.binding.creditImage.setImageResource(R.drawable.ic_credit_decrease);
        // The "#" in amount_of_wallet is replaced by the formatted amount. For example, an amount
        // of 2500000 becomes "2,500,000" in a locale that groups digits with commas.
        holder.binding.descriptionText.setText(context.getString(R.string.amount_of_wallet).replace("#",formatAmount(item.getAmount()+"")));
    }

    /**
     * Parses the text as a double, so non-numeric text throws NumberFormatException. The
     * android.icu DecimalFormat exists only from API 24 (N); below that, the input comes back
     * unchanged. The pattern keeps no fraction digits, so "1234.7" becomes "1,235".
     */
    private String formatAmount(String amount) {
        DecimalFormat formatter;
        double amounts = Double.parseDouble(amount);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            formatter = new DecimalFormat("###,###,###");
            return formatter.format(amounts);
        }
        return amount;
    }

    @NonNull
    @Override
    public CashOutViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        context = parent.getContext();
        TransactionRowBinding itemBinding = TransactionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CashOutViewHolder(itemBinding);
    }

    /**
     * Calling notifyDataSetChanged right after submitList also rebinds every visible row at once,
     * from the list the differ holds at that moment.
     */
    public void setItems(ArrayList<CashOutRequestInfo> list) {
        differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }


}

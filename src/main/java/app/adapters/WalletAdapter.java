/*
 * Lists wallet transactions in the shared transaction row layout, showing a description, date and
 * formatted amount for each item. setItems submits to the AsyncListDiffer and then notifies.
 * Counts and binds read the differ's current list, and onCreateViewHolder keeps the parent's
 * Context for loading the amount string.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.TransactionRowBinding;

import ir.hi.driver.R;
import ir.hi.driver.models.marketer.DesWallet;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.WalletViewHolder> {

    Context context;

    public static class WalletViewHolder extends RecyclerView.ViewHolder {
        TransactionRowBinding binding;

        public WalletViewHolder(TransactionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    /**
     * Both checks return false, so a new list replaces all the old rows rather than updating
     * matching ones.
     */
    public DiffUtil.ItemCallback<DesWallet> diffCallback = new DiffUtil.ItemCallback<DesWallet>() {
        @Override
        public boolean areItemsTheSame(@NonNull DesWallet oldItem, @NonNull DesWallet newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull DesWallet oldItem, @NonNull DesWallet newItem) {
            return false;
        }
    };

    public AsyncListDiffer<DesWallet> differ = new AsyncListDiffer<>(this, diffCallback);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull WalletViewHolder holder, int position) {
        DesWallet item = differ.getCurrentList().get(position);
        holder.binding.walletDescriptionText.setText(item.getDescription());
        holder.binding.dateText.setText(item.getDate());
        // The "#" in amount_of_wallet is replaced by the formatted amount; for example, 750000
        // becomes "750,000" where commas group digits.
        holder.binding.descriptionText.setText(context.getString(R.string.amount_of_wallet).replace("#",formatAmount(item.getAmount()+"")));
    }

    /**
     * The text must be numeric, or parseDouble throws NumberFormatException. Before API 24 the
     * android.icu formatter is unavailable and the text is returned as given. From API 24, digits
     * are grouped by three with no fraction, so "99.5" becomes "100".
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
    public WalletViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // onBindViewHolder depends on this Context, which is set before any bind because a holder
        // is always created first.
        context = parent.getContext();
        TransactionRowBinding itemBinding = TransactionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new WalletViewHolder(itemBinding);
    }

    public void setItems(ArrayList<DesWallet> list) {
        differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }


}

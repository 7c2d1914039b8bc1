/*
 * Lists used coupons. Each row shows the state, expiry date, date, customer name and phone, plus a
 * used-date row that appears only when there is a use date. setItems submits the list to the
 * AsyncListDiffer and then notifies. All counts and binds read the differ's current list.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.viewbinding.ItemHistorySendCodeBinding;
import ir.hi.driver.models.marketer.UsedCouponInfo;

import java.util.ArrayList;

public class CouponAdapter extends RecyclerView.Adapter<CouponAdapter.CouponViewHolder> {

    public static class CouponViewHolder extends RecyclerView.ViewHolder {
        ItemHistorySendCodeBinding binding;

        public CouponViewHolder(ItemHistorySendCodeBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }


    /**
     * Items are matched by position and their contents are always treated as changed, so a new
     * list of the same length raises change events and every row is bound again.
     */
    public DiffUtil.ItemCallback<UsedCouponInfo> diffCallback = new DiffUtil.ItemCallback<UsedCouponInfo>() {
        @Override
        public boolean areItemsTheSame(@NonNull UsedCouponInfo oldItem, @NonNull UsedCouponInfo newItem) {
            return true;
        }

        @Override
        public boolean areContentsTheSame(@NonNull UsedCouponInfo oldItem, @NonNull UsedCouponInfo newItem) {
            return false;
        }
    };

    /**
     * The differ owns the displayed list; getItemCount and onBindViewHolder read only its current
     * list.
     */
    public AsyncListDiffer<UsedCouponInfo> differ = new AsyncListDiffer<>(this, diffCallback);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull CouponViewHolder holder, int position) {
        UsedCouponInfo item = differ.getCurrentList().get(position);
        // The coupon's state value is shown in the travel code field.
        holder.binding.travelCodeText.setText(item.getState());
        holder.binding.expiryDate.setText(item.getExpireDate());
        holder.binding.travelDateText.setText(item.getDate());
        holder.binding.name.setText(item.getCustomerName());
        // A missing mobile number shows "-". Both branches set the text, because holders are
        // reused and would otherwise keep an earlier row's number.
        if (item.getCustomerMobile() == null) {
            holder.binding.numberPhone.setText("-");
        } else
            holder.binding.numberPhone.setText(item.getCustomerMobile());
        // The used-date row is shown only when a use date exists and hidden otherwise, so a reused
        // holder never keeps another coupon's date.
        if (item.getUseDate() != null) {
            holder.binding.reserveCodeRow.setVisibility(View.VISIBLE);
            holder.binding.usedDate.setText(item.getUseDate());
        } else
            holder.binding.reserveCodeRow.setVisibility(View.GONE);
    }

    @NonNull
    @Override
    public CouponViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        parent.getContext();
        ItemHistorySendCodeBinding itemBinding = ItemHistorySendCodeBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new CouponViewHolder(itemBinding);
    }

    /**
     * Calling notifyDataSetChanged after submitList rebinds the visible rows at once from the
     * differ's current list, alongside the differ's own diff-based updates.
     */
    public void setItems(ArrayList<UsedCouponInfo> list) {
        differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

}

/*
 * Shows services as expandable cards, each with a form to register a customer by name and mobile
 * number. setItems feeds the AsyncListDiffer. Binding fills the name, address and icon, adds the
 * card's expansion layout to a shared ExpansionLayoutCollection, and sets a register handler. That
 * handler validates the form and, on success, passes the request fields and the binding to
 * ServiceSelectionListener.onServiceSubmitted.
 */
package app.adapters;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.AsyncListDiffer;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import app.callbacks.ServiceSelectionListener;
import com.github.florent37.expansionpanel.viewgroup.ExpansionLayoutCollection;
import app.viewbinding.ServicesItemBinding;
import com.squareup.picasso.Picasso;
import ir.hi.driver.R;
import ir.hi.driver.models.marketer.InfoServices;

import java.util.ArrayList;
import java.util.HashMap;

public class ServicesAdapter extends RecyclerView.Adapter<ServicesAdapter.ServiceViewHolder> {

    public Picasso picasso;
    ExpansionLayoutCollection expansionGroup = new ExpansionLayoutCollection();
    ServiceSelectionListener listener;

    public static class ServiceViewHolder extends RecyclerView.ViewHolder {
        ServicesItemBinding binding;

        public ServiceViewHolder(ServicesItemBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }

    public ServicesAdapter(Picasso picasso, ServiceSelectionListener listener) {
        new ArrayList<>();
        new Handler();
        this.picasso = picasso;
        this.listener = listener;
    }

    /**
     * Both checks return false, so every item is new to the diff. Replacing a non-empty list
     * removes all old rows and inserts all new ones.
     */
    public DiffUtil.ItemCallback<InfoServices> diffCallback = new DiffUtil.ItemCallback<InfoServices>() {
        @Override
        public boolean areItemsTheSame(@NonNull InfoServices oldItem, @NonNull InfoServices newItem) {
            return false;
        }

        @Override
        public boolean areContentsTheSame(@NonNull InfoServices oldItem, @NonNull InfoServices newItem) {
            return false;
        }
    };

    public AsyncListDiffer<InfoServices> differ = new AsyncListDiffer<>(this, diffCallback);

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ServiceViewHolder holder, int position) {
        InfoServices item = differ.getCurrentList().get(position);
        holder.binding.title.setText(item.getName());
        // The layout joins expansionGroup on every bind, including rebinds of recycled holders.
        expansionGroup.add(holder.binding.expansionLayout);
        holder.binding.location.setText(item.getAddress());
        // Enabled on every bind, so a reused holder's card can always expand.
        holder.binding.expansionLayout.setEnable(true);
        holder.binding.rlBtnRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // String.matches must match the whole text, so the phone must be exactly 11 digits
                // starting with 09: "09123456789" passes and "0912345678" fails. The name must be
                // longer than two characters, so "Al" fails.
                if (!holder.binding.rlEdtPhoneNumber.getText().toString().matches("^09[0-9]{9}") || holder.binding.rlEdtName.getText().toString().length() <= 2) {
                    holder.binding.error.setVisibility(View.VISIBLE);
                    // A bad phone number takes precedence; the name error shows only when the
                    // phone is valid.
                    if (!holder.binding.rlEdtPhoneNumber.getText().toString().matches("^09[0-9]{9}")) {
                        holder.binding.error.setText(R.string.wrongNumber);
                    } else
                        holder.binding.error.setText(R.string.errorNameMarketer);
                } else {
                    // Values are read from the row's inputs at click time and stored under the
                    // keys the listener receives.
                    HashMap<String, String> params = new HashMap<>();
                    params.put("serviceId", item.getId());
                    params.put("customerName", holder.binding.rlEdtName.getText().toString());
                    params.put("customerMobile", holder.binding.rlEdtPhoneNumber.getText().toString());
                    listener.onServiceSubmitted(params, holder.binding);
                    // The error is hidden only after the listener call returns.
                    holder.binding.error.setVisibility(View.GONE);
                }
            }
        });

        // The launcher icon is shown while the image loads and again if loading fails.
        picasso
                .load(item.getIcon())
                .error(R.mipmap.ic_launcher)
                .placeholder(R.mipmap.ic_launcher)
                .into(holder.binding.logo);
    }

    @NonNull
    @Override
    public ServiceViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        parent.getContext();
        ServicesItemBinding itemBinding = ServicesItemBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ServiceViewHolder(itemBinding);
    }

    /**
     * notifyDataSetChanged after submitList rebinds the visible rows at once from the differ's
     * current list.
     */
    public void setItems(ArrayList<InfoServices> list) {
        differ.submitList(list);
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return differ.getCurrentList().size();
    }

}

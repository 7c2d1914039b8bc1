package adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;

import app.viewbinding.TransactionRowBinding;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.application.App;
import ir.hi.driver.fragments.TransactionListFragment;
import ir.hi.driver.models.TransactionModel;
import ir.hi.driver.utils.Components.AndroidUtilities;
import ir.hi.driver.utils.DisposableObserverBase;

import java.util.ArrayList;

/**
 * Wallet transactions of the driver. Building an adapter loads the page it is given: the adapter
 * for page "1" is the one the fragment puts on its list, and a later page, whose adapter is never
 * attached, is appended to the adapter the list shows. The results are reported to the fragment
 * (onPageLoaded, then onLoadFinished while more pages may follow or onLoadComplete after the last
 * one; showEmpty for an empty first page; onLoadError on failure).
 */
public class TransactionListAdapter extends RecyclerView.Adapter<TransactionListAdapter.TransactionViewHolder> {

    private final ArrayList<TransactionModel.JsonObjectModel> transactions = new ArrayList<>();
    private final TransactionListFragment fragment;

    /**
     * The request starts at construction. Page "1" is recognised by string comparison, so pass the
     * number without padding.
     */
    public TransactionListAdapter(TransactionListFragment fragment, String page) {
        this.fragment = fragment;
        loadPage(page);
    }

    /**
     * Requests one page of App.pageSize transactions for the signed-in taxi.
     */
    private void loadPage(String page) {
        JsonObject request = new JsonObject();
        request.addProperty("taxi_id", fragment.userSession.getTaxiId());
        request.addProperty("token", fragment.userSession.getToken());
        request.addProperty("page", page);
        request.addProperty("per_page", App.pageSize);
        // Runs on the io scheduler and delivers on the main thread, where the list and the
        // fragment callbacks may be touched.
        App.getInstance().getRequests().add("transaction_list_req", fragment.apiService.getTransactionList(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<TransactionModel>() {
                    @Override
                    public void onNext(TransactionModel model) {
                        // Results go to the adapter on the list rather than to this one, since
                        // adapters for later pages are never attached. If the fragment's views are
                        // gone, nothing is touched.
                        TransactionListAdapter shown = getShownAdapter();
                        if (shown == null)
                            return;
                        ArrayList<TransactionModel.JsonObjectModel> items = model.getData();
                        // Only an empty first page means there are no transactions. An empty later
                        // page adds nothing and ends paging below.
                        if (page.equals("1") && items.size() == 0) {
                            fragment.showEmpty();
                            fragment.onLoadComplete();
                            return;
                        }
                        shown.transactions.addAll(items);
                        shown.notifyDataSetChanged();
                        fragment.onPageLoaded();
                        // A short page is the last one. If App.pageSize were 10, a page of 7 items
                        // ends paging, while a page of 10 allows another request; a total that is
                        // an exact multiple costs one more, empty, request.
                        if (items.size() < App.pageSize)
                            fragment.onLoadComplete();
                        else
                            fragment.onLoadFinished();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failure after the views are gone is dropped without notice.
                        if (getShownAdapter() != null)
                            fragment.onLoadError();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * The adapter on the fragment's list, or null once the fragment's views are gone.
     */
    private TransactionListAdapter getShownAdapter() {
        View root = fragment.getView();
        if (root == null)
            return null;
        // Looked up on every call. It gives null if the layout lacks this id or the list holds
        // another kind of adapter.
        RecyclerView list = root.findViewById(R.id.transactiont_recycler);
        if (list == null || !(list.getAdapter() instanceof TransactionListAdapter))
            return null;
        return (TransactionListAdapter) list.getAdapter();
    }

    @NonNull
    @Override
    public TransactionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TransactionViewHolder(TransactionRowBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull TransactionViewHolder holder, int position) {
        TransactionModel.JsonObjectModel item = transactions.get(position);
        holder.binding.dateText.setText(item.getFull_date());
        // The "#" in the wallet-amount text is replaced by the raw cost, without digit grouping.
        holder.binding.descriptionText.setText(AndroidUtilities.getString(R.string.amount_of_wallet)
                .replace("#", "" + item.getTransaction_payment_cost()));
        holder.binding.walletDescriptionText.setText(item.getDescription_long());
        holder.binding.stateText.setText(item.getExplanation());
    }

    @Override
    public int getItemCount() {
        return transactions.size();
    }

    public static class TransactionViewHolder extends RecyclerView.ViewHolder {
        TransactionRowBinding binding;

        TransactionViewHolder(TransactionRowBinding binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}

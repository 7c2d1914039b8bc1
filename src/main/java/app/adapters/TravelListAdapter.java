/*
 * Loads one page of the driver's travels in its constructor. The rows are appended to whichever
 * TravelListAdapter the RecyclerView shows when the answer arrives. The request runs on the io
 * scheduler and is observed on the main thread, so list changes and fragment calls happen on the
 * UI thread. Each callback first checks that the fragment is still added, so an answer that
 * arrives after the screen is gone is dropped. Comparing the row count with App.pageSize decides
 * whether more pages are expected.
 */
package app.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.squareup.picasso.Picasso;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.fragments.TravelListFragment;
import ir.hi.driver.models.TravelListModel;
import ir.hi.driver.models.TravelListRowModel;
import ir.hi.driver.utils.Components.BoldTextView;
import ir.hi.driver.utils.DisposableObserverBase;

import java.util.ArrayList;

/**
 * The driver's travel history. Building an adapter loads the page it is given: the adapter for
 * page "1" is the one the fragment puts on the list, and a later page, whose adapter is never
 * attached, is appended to the adapter the list shows. The outcome is reported to the fragment:
 * setEmptyVisible and hideLoading for an empty first page, hideLoadingEnableBottom after a full
 * page (more may follow), hideLoadingDisableBottom after the last page, showNetworkError when the
 * first page fails.
 */
public class TravelListAdapter extends RecyclerView.Adapter<TravelListAdapter.TravelViewHolder> {

    /**
     * Rows of every page loaded so far, in arrival order. Only the list of the adapter on screen
     * grows.
     */
    private final ArrayList<TravelListRowModel> travels = new ArrayList<>();
    private final DrawerActivity activity;
    private final Picasso picasso;
    private final TravelListFragment fragment;
    /**
     * The list whose current adapter receives the rows. That adapter need not be this instance.
     */
    private final RecyclerView recyclerView;

    public TravelListAdapter(DrawerActivity activity, Picasso picasso, TravelListFragment fragment,
                             RecyclerView recyclerView, String page) {
        this.activity = activity;
        this.picasso = picasso;
        this.fragment = fragment;
        this.recyclerView = recyclerView;
        // The request starts as soon as the adapter exists, so creating an adapter is how the
        // fragment asks for a page.
        loadPage(page);
    }

    /**
     * Requests one page of App.pageSize travels for the signed-in taxi.
     */
    private void loadPage(String page) {
        JsonObject request = new JsonObject();
        request.addProperty("taxi_id", fragment.userSession.getTaxiId());
        request.addProperty("token", fragment.userSession.getToken());
        request.addProperty("page", page);
        request.addProperty("per_page", App.pageSize);
        // The subscription is stored under a fixed tag in the app's request container.
        App.getInstance().getRequests().add("travel_list_req", fragment.apiService.getTravelList(request)
                .observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io())
                .subscribeWith(new DisposableObserverBase<TravelListModel>() {
                    @Override
                    public void onNext(TravelListModel model) {
                        // Without an added fragment, or without a TravelListAdapter on the list,
                        // there is nowhere to put the rows, so the answer is ignored.
                        if (!fragment.isAdded() || !(recyclerView.getAdapter() instanceof TravelListAdapter))
                            return;
                        TravelListAdapter shown = (TravelListAdapter) recyclerView.getAdapter();
                        ArrayList<TravelListRowModel> rows = model.getData();
                        // Only the first page can mean an empty history. An empty later page falls
                        // through and ends paging below.
                        if (page.equals("1") && rows.size() == 0) {
                            fragment.setEmptyVisible(true);
                            fragment.hideLoading();
                            return;
                        }
                        // Each row is prepared once here, before any bind reads it.
                        for (TravelListRowModel row : rows)
                            row.configTravelListItem();
                        shown.travels.addAll(rows);
                        // notifyDataSetChanged redraws the whole list, including rows that were
                        // already shown.
                        shown.notifyDataSetChanged();
                        // Example with pageSize 10: 7 rows mean the last page, so the bottom
                        // loader is turned off. 10 rows keep it on, and if the next page then
                        // returns 0 rows, 0 < 10 turns it off.
                        if (rows.size() < App.pageSize)
                            fragment.hideLoadingDisableBottom();
                        else
                            fragment.hideLoadingEnableBottom();
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (!fragment.isAdded())
                            return;
                        // A failed first page shows the network error state. A failed later page
                        // keeps the rows already shown and re-enables the bottom loader.
                        if (page.equals("1"))
                            fragment.showNetworkError();
                        else
                            fragment.hideLoadingEnableBottom();
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    @NonNull
    @Override
    public TravelViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.travel_list_row, parent, false);
        return new TravelViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TravelViewHolder holder, int position) {
        TravelListRowModel travel = travels.get(position);
        holder.dateText.setText(travel.getFull_date());
        holder.codeText.setText(travel.getTravel_code());
        holder.sourceText.setText(travel.getSource_place());
        holder.destinationText.setText(travel.getDestination_place());
        holder.costText.setText(travel.getCost());
        holder.stateText.setText(travel.getShowing_travel_state());
    }

    @Override
    public int getItemCount() {
        return travels.size();
    }

    /**
     * Holds the six text views, looked up once per row so that binding only sets their texts.
     */
    public static class TravelViewHolder extends RecyclerView.ViewHolder {
        BoldTextView dateText;
        BoldTextView codeText;
        BoldTextView sourceText;
        BoldTextView destinationText;
        BoldTextView costText;
        BoldTextView stateText;

        TravelViewHolder(View view) {
            super(view);
            dateText = view.findViewById(R.id.tlr_date_txt);
            codeText = view.findViewById(R.id.tlr_travel_code_txt);
            sourceText = view.findViewById(R.id.tlr_source_txt);
            destinationText = view.findViewById(R.id.tlr_destination_txt);
            costText = view.findViewById(R.id.tlr_cost_txt);
            stateText = view.findViewById(R.id.tlr_status_txt);
        }
    }
}

/*
 * Lists the used coupons from the wallet data that MarketerPresenter fetches. onAttach stores the
 * hosting DrawerActivity and injects dependencies through ReportDetailComponent, and onCreate
 * registers on the default EventBus until onDestroy. onCreateView inflates the binding and asks
 * the presenter for the wallet. Replies arrive on the main thread as ServiceRequest events, which
 * switch the loading, list and not-found views and fill a CouponAdapter. Pulling to refresh hides
 * the list, shows the loading view and fetches again.
 */
package app.marketer.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.adapters.CouponAdapter;

import com.squareup.picasso.Picasso;

import app.viewbinding.ServiceHistoryBinding;

import app.inject.ReportDetailComponent;

import module.ReportDetailModule;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.AnimatedFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import app.driver.MarketerPresenter;

import session.UserSession;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class UsedCouponFragment extends AnimatedFragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * Fragments need a public no-argument constructor so that Android can recreate them.
     */
    public UsedCouponFragment() {
    }

    /**
     * Set in onAttach by ReportDetailComponent; UsedCouponFragmentInjector can set it too.
     */
    @Inject
    public MarketerPresenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    UserSession userSession;
    /**
     * Null until onCreateView runs, and onUiEvents returns early while it is null.
     */
    ServiceHistoryBinding binding;
    DrawerActivity activity;

    /**
     * Falls back to getActivity() until onAttach has cached the activity; the result can still be
     * null when the fragment is detached.
     */
    public DrawerActivity getDrawerActivity() {
        return activity == null ? (DrawerActivity) getActivity() : activity;
    }

    /**
     * Needs the activity cached in onAttach and the binding from onCreateView, so it can only run
     * after both.
     */
    public void setupViews() {
        binding.swipeRefresh.setOnRefreshListener(this);
        activity.setTitle(getString(R.string.invitationPerson));
        presenter.fetchUserWallet();
    }


    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // This cast throws ClassCastException if the fragment is hosted by any activity other than
        // a DrawerActivity.
        activity = (DrawerActivity) requireActivity();
        // The component is built from a module that wraps this fragment plus the application's
        // appComponent, and it fills the three @Inject fields.
        ReportDetailComponent.builder().setModule(new ReportDetailModule(this)).setAppComponent(App.getAppFromActivity(requireActivity()).appComponent).build().inject(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Any exception from popping the back stack is swallowed, so the back press cannot crash
        // here.
        try {
            if (getDrawerActivity() != null)
                getDrawerActivity().getSupportFragmentManager().popBackStack();


        } catch (Exception ignored) {
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate means a sticky ServiceRequest, if one was posted, can arrive
        // before onCreateView has created the binding.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = ServiceHistoryBinding.inflate(inflater, container, false);

        setupViews();
        // The view returned is the binding's container field, not a root accessor.
        return binding.container;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // The list stays hidden until the next ServiceRequest shows it again.
        binding.historyList.setVisibility(View.GONE);
        binding.loadingAnimation.setVisibility(View.VISIBLE);
        presenter.fetchUserWallet();
    }


    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest request) {
        if (binding == null)
            return;
        // The visibility handling below runs for every ServiceRequest, whatever its tag. The wallet
        // result is read only in the "get_user_wallet_info" case of the switch.
        binding.historyList.setVisibility(View.VISIBLE);
        // The payload is compared case-insensitively with the presenter's ok and fail strings. A
        // payload that matches neither leaves the loading view as it is.
        if (request.payload.equalsIgnoreCase(presenter.ok)) {
            binding.loadingAnimation.setVisibility(View.GONE);
            binding.historyList.setVisibility(View.VISIBLE);
            // The refresh indicator is stopped on an ok reply here, and on a failed wallet reply
            // below.
            if (binding.swipeRefresh.isRefreshing())
                binding.swipeRefresh.setRefreshing(false);

        } else if (request.payload.equalsIgnoreCase(presenter.fail)) {
            binding.notFound.notFoundLayout.setVisibility(View.VISIBLE);
            binding.loadingAnimation.setVisibility(View.GONE);
        }

        switch (request.tag) {
            case "get_user_wallet_info":


                if (request.payload.equalsIgnoreCase(presenter.ok)) {
                    // If the list is empty, the not-found message is shown, but an adapter holding
                    // the empty list is still attached below.
                    if (request.walletResult.getResult().getUsedCoupon().isEmpty()) {
                        binding.notFound.notFoundLayout.setVisibility(View.VISIBLE);
                        binding.notFound.alertNotFound.setText(R.string.no_data_error_marketer);
                    } else {
                        binding.notFound.notFoundLayout.setVisibility(View.GONE);
                        // The payload is written into the alert even though the alert is hidden.
                        binding.notFound.alertNotFound.setText(request.payload);
                        binding.loadingAnimation.setVisibility(View.GONE);
                    }
                    CouponAdapter couponAdapter = new CouponAdapter();
                    binding.historyList.setAdapter(couponAdapter);
                    // The raw cast needs getUsedCoupon to return an ArrayList at runtime; any
                    // other List type throws ClassCastException.
                    couponAdapter.setItems((ArrayList) request.walletResult.getResult().getUsedCoupon());
                } else {
                    binding.loadingAnimation.setVisibility(View.GONE);
                    binding.swipeRefresh.setRefreshing(false);
                }

                break;

        }

    }
}

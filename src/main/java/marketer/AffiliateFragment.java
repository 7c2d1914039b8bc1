/*
 * Runs the marketer home screen as a chain of events. Setting up the view asks the presenter to
 * check the token, and each reply arrives on the main thread as a ServiceRequest whose tag picks
 * the next step. A good token starts the wallet and category requests; binding the first category
 * row reports it as selected, which requests that category's services. Between replies the
 * fragment keeps two pieces of state: which category chip is highlighted and which service row is
 * waiting for a reserve reply. EventBus registration follows the view's lifetime, so replies that
 * arrive after the view is gone do not reach this fragment.
 */
package marketer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.squareup.picasso.Picasso;

import app.adapters.CategoryAdapter;
import app.adapters.ServicesAdapter;
import app.callbacks.ServiceSelectionListener;
import app.driver.MarketerPresenter;
import app.inject.PaymentDetailComponent;
import app.viewbinding.FragmentHomeAffiliateBinding;
import app.viewbinding.ItemCategoryAffiliateBinding;
import app.viewbinding.ServicesItemBinding;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.models.marketer.CategoryItem;
import ir.hi.driver.utils.AnimatedFragment;
import ir.hi.driver.utils.ServiceRequest;

import java.util.ArrayList;
import java.util.HashMap;

import javax.inject.Inject;

import module.PaymentDetailModule;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import session.UserSession;

/**
 * Marketer home (DrawerActivity "affiliate"): makes sure there is a marketer token, then shows the
 * wallet balance, the service categories and the services of the selected category, each with a
 * form that registers a customer for it. The wallet button opens WalletFragment and the history
 * button UsedCouponFragment. All replies arrive as ServiceRequest events while the view exists.
 */
public class AffiliateFragment extends AnimatedFragment implements ServiceSelectionListener,
        SwipeRefreshLayout.OnRefreshListener {

    /**
     * The framework re-creates fragments through a public no-argument constructor, so this
     * fragment gets its dependencies from injection rather than from constructor parameters.
     */
    public AffiliateFragment() {
    }

    /**
     * These fields are filled by the component built in onAttach and are null until then.
     * Injection therefore has to run before onCreateView, which passes picasso to the adapters and
     * calls the presenter.
     */
    @Inject
    MarketerPresenter presenter;
    @Inject
    Picasso picasso;
    @Inject
    UserSession session;
    FragmentHomeAffiliateBinding binding;
    /**
     * Cast in onAttach, so hosting this fragment in any other activity throws ClassCastException
     * there.
     */
    DrawerActivity activity;
    CategoryAdapter categoryAdapter;
    ServicesAdapter servicesAdapter;
    /**
     * The chip shown as selected, so that it can be drawn unselected when another one is picked.
     */
    ItemCategoryAffiliateBinding selectedCategoryBinding;
    /**
     * The service row whose register form is waiting for the "reserve_service_market" reply.
     */
    ServicesItemBinding pendingServiceBinding;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // The cast host is stored so that the click handlers and the event handler can call
        // openFragmentByName and showMessage2 on it later.
        activity = (DrawerActivity) requireActivity();
        PaymentDetailComponent.builder().setModule(new PaymentDetailModule(this)).setAppComponent(App.getAppFromActivity(requireActivity()).appComponent).build().inject(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        binding = FragmentHomeAffiliateBinding.inflate(inflater, container, false);
        setupViews();
        return binding.getRoot();
    }

    private void setupViews() {
        activity.setTitle(getString(R.string.affiliate_title));
        categoryAdapter = new CategoryAdapter(picasso, this);
        servicesAdapter = new ServicesAdapter(picasso, this);
        binding.itemsCategory.setAdapter(categoryAdapter);
        binding.listServices.setAdapter(servicesAdapter);
        binding.refreshLayout.setOnRefreshListener(this);
        binding.payButton.setOnClickListener(v -> activity.openFragmentByName("payment_affilliate"));
        binding.historyButton.setOnClickListener(v -> activity.openFragmentByName("service_historyBtn_marketer"));
        // Until the wallet reply arrives, the # in the amountWallet template holds the wait
        // message. The same template is filled with the balance later.
        binding.amountWallet.setText(getString(R.string.amountWallet).replace("#", getString(R.string.waitAmoment)));
        showLoading();
        // Registering before the token check ensures this subscriber exists before the
        // get_token_status reply can arrive. This runs once per created view and is undone in
        // onDestroyView.
        EventBus.getDefault().register(this);
        // The token check answers with "get_token_status", which starts the other requests.
        presenter.checkTokenStatus();
    }

    @Override
    public void onDestroyView() {
        // Unregistering before super stops event delivery before the view is torn down, so no
        // handler touches a binding whose views are gone. It balances the register in setupViews.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * Leaves the pull-to-refresh spinner alone; showNotFound or the services reply stops it.
     */
    private void showLoading() {
        binding.loadingAnimation.setVisibility(View.VISIBLE);
        binding.notFoundBinding.notFoundLayout.setVisibility(View.GONE);
        binding.listServices.setVisibility(View.GONE);
    }

    /**
     * message is a string resource id, not text.
     */
    private void showNotFound(int message) {
        binding.loadingAnimation.setVisibility(View.GONE);
        binding.refreshLayout.setRefreshing(false);
        binding.listServices.setVisibility(View.GONE);
        binding.notFoundBinding.notFoundLayout.setVisibility(View.VISIBLE);
        binding.notFoundBinding.alertNotFound.setText(message);
    }

    /**
     * Reloads the balance and the categories, which selects the first category again.
     */
    @Override
    public void onRefresh() {
        // Nothing is cleared here: the old balance, chips and rows stay visible under the refresh
        // spinner until the replies replace them.
        presenter.checkTokenStatus();
    }

    /**
     * CategoryAdapter reports row 0 once for each new list, so a category that is already selected
     * is only drawn as selected again, without a new request.
     */
    @Override
    public void onCategorySelected(CategoryItem item, ItemCategoryAffiliateBinding itemBinding) {
        // Only a different previous chip is grayed out. When the adapter reports the same row
        // binding again, that chip simply stays highlighted.
        if (selectedCategoryBinding != null && selectedCategoryBinding != itemBinding)
            selectedCategoryBinding.backCategory.setCardBackgroundColor(requireContext().getColor(R.color.gray));
        itemBinding.backCategory.setCardBackgroundColor(requireContext().getColor(R.color.secondaryColor));
        selectedCategoryBinding = itemBinding;
        // This is a reference comparison. The request is skipped only when this exact item object
        // is the presenter's selected category; a different object for the same category loads its
        // services again.
        if (item == presenter.selectedCategory)
            return;
        showLoading();
        presenter.fetchServices(item);
    }

    @Override
    public void onServiceSubmitted(HashMap<String, String> params, ServicesItemBinding itemBinding) {
        // Only one pending row is kept, so the reserve reply is applied to whichever row was
        // submitted last.
        pendingServiceBinding = itemBinding;
        itemBinding.rlBtnRegister.setVisibility(View.GONE);
        itemBinding.progress.setVisibility(View.VISIBLE);
        presenter.reserveService(params);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest request) {
        // Other ServiceRequests on the bus (socket and map events) carry no payload.
        if (request.payload == null)
            return;
        // The payload is compared with presenter.ok ignoring case, so "OK" and "ok" both count as
        // success; any other payload is a failure.
        boolean ok = request.payload.equalsIgnoreCase(presenter.ok);
        switch (request.tag) {
            case "get_token_status":
                if (ok) {
                    // The wallet and category requests run independently. Their replies may come
                    // back in either order, and each one updates only its own part of the screen.
                    presenter.fetchUserWallet();
                    presenter.fetchCategories();
                } else {
                    showNotFound(R.string.err_server);
                }
                break;

            case "get_user_wallet_info":
                if (ok) {
                    // The balance is an int appended as text, so a balance of 15000 replaces the
                    // template's # with 15000. A failed wallet reply leaves the wait text in
                    // place.
                    int balance = request.walletResult.getResult().getWallet().getAmount();
                    binding.amountWallet.setText(getString(R.string.amountWallet).replace("#", balance + ""));
                }
                break;

            case "get_category_market":
                // A failed reply and an empty list both end in the not-found view, each with its
                // own message.
                if (!ok) {
                    showNotFound(R.string.err_server);
                } else if (request.categoryResult.getResult().isEmpty()) {
                    showNotFound(R.string.no_data_error_marketer);
                } else {
                    // Binding row 0 selects the first category, which loads its services.
                    categoryAdapter.setItems(new ArrayList<>(request.categoryResult.getResult()));
                }
                break;

            case "get_services_market":
                // Every services reply, good or bad, stops the pull-to-refresh spinner started by
                // onRefresh.
                binding.refreshLayout.setRefreshing(false);
                if (!ok) {
                    showNotFound(R.string.err_server);
                } else if (request.servicesResult.getResult().isEmpty()) {
                    showNotFound(R.string.no_data_error_marketer);
                } else {
                    binding.loadingAnimation.setVisibility(View.GONE);
                    binding.notFoundBinding.notFoundLayout.setVisibility(View.GONE);
                    binding.listServices.setVisibility(View.VISIBLE);
                    // The result is copied into a new ArrayList before it is handed to the
                    // adapter.
                    servicesAdapter.setItems(new ArrayList<>(request.servicesResult.getResult()));
                }
                break;

            case "reserve_service_market":
                // The row's register button and spinner are restored before the outcome is
                // checked, so the row can be submitted again whether the reply succeeded or
                // failed.
                pendingServiceBinding.progress.setVisibility(View.GONE);
                pendingServiceBinding.rlBtnRegister.setVisibility(View.VISIBLE);
                if (ok) {
                    // On success the name and mobile fields are emptied for the next customer.
                    pendingServiceBinding.rlEdtName.setText("");
                    pendingServiceBinding.rlEdtPhoneNumber.setText("");
                    activity.showMessage2(getString(R.string.success_reserve_service));
                } else {
                    pendingServiceBinding.error.setVisibility(View.VISIBLE);
                    // Shows the server's message when the reply carries one, and the generic
                    // server error otherwise.
                    if (request.affiliateResponse != null && request.affiliateResponse.getMessage() != null)
                        pendingServiceBinding.error.setText(request.affiliateResponse.getMessage());
                    else
                        pendingServiceBinding.error.setText(R.string.err_server);
                }
                // Cleared once the reply has been applied; the next submit sets it again.
                pendingServiceBinding = null;
                break;
        }
    }
}

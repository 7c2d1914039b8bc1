/*
 * Shows the marketer's wallet: the balance, a list of either incoming wallet entries or cash-out
 * requests chosen with two tab buttons, and a pay button that asks to cash out the whole balance.
 * onAttach injects the presenter through ReceiptComponent, and the fragment stays on the default
 * EventBus from onCreate to onDestroy. onCreateView selects the cash-in tab and then sets up the
 * views, and both steps ask the presenter for the wallet. onUiEvents handles the
 * get_user_wallet_info and cash_out_wallet_info replies. selectedTab and walletAmount link what
 * the click handling does with what the event handling does.
 */
package app.marketer.ui;

import android.content.Context;
import android.icu.text.DecimalFormat;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.inject.ReceiptComponent;

import module.ReceiptModule;

import ir.hi.driver.R;
import ir.hi.driver.activities.DrawerActivity;
import ir.hi.driver.application.App;
import ir.hi.driver.utils.ServiceRequest;
import ir.hi.driver.utils.AnimatedFragment;

import java.util.ArrayList;

import javax.inject.Inject;

import app.adapters.CashOutAdapter;
import app.adapters.WalletAdapter;
import app.viewbinding.PaymentBinding;
import app.driver.MarketerPresenter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WalletFragment extends AnimatedFragment implements SwipeRefreshLayout.OnRefreshListener, View.OnClickListener {
    PaymentBinding binding;

    public WalletFragment() {
    }

    @Inject
    MarketerPresenter presenter;
    /**
     * Holds R.id.historyCashIn or R.id.historyCashOut after the first selectHistoryTab call, and 0
     * before it. onUiEvents uses it to choose which list and which empty check to apply.
     */
    int selectedTab = 0;
    /**
     * The balance from the last ok wallet reply. It stays 0 until that reply arrives, so the pay
     * button refuses a cash out until then.
     */
    private int walletAmount = 0;
    DrawerActivity activity;

    /**
     * Both tabs are filled from the same wallet reply, so switching tabs fetches the wallet again.
     * Meanwhile only the loading view shows and the list and not-found layout stay hidden.
     */
    private void selectHistoryTab(int tab) {
        selectedTab = tab;
        if (tab == R.id.historyCashIn) {
            binding.cashInButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.back_btn_history_in_clicked_marketer));
            binding.cashOutButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.back_btn_history_l_marketer));
        } else {
            binding.cashInButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.back_btn_history_in_marketer));
            binding.cashOutButton.setBackground(ContextCompat.getDrawable(requireContext(), R.drawable.back_btn_history_l_clicked_marketer));
        }
        presenter.fetchUserWallet();
        binding.loadingAnimation.setVisibility(View.VISIBLE);
        binding.notFound.notFoundLayout.setVisibility(View.GONE);
        binding.historyList.setVisibility(View.GONE);
    }

    private void setupViews() {
        // The balance line shows the waitAmoment string in the amount slot until a wallet reply
        // replaces it.
        setWalletText(binding.balanceText, getString(R.string.amountWallet), getString(R.string.waitAmoment), "");
        presenter.fetchUserWallet();
        presenter.fetchUserWallet();
        binding.cashOutButton.setOnClickListener(this);
        binding.cashInButton.setOnClickListener(this);
        binding.payButton.setOnClickListener(this);


    }

    // Puts the amount in place of the '#' in the text and colors the inserted part.
    public void setWalletText(TextView textView, String text, String amount, String type) {
        // Example: text "Balance: # R" with amount "12,500" gives array[0] "Balance: " (length 9),
        // so start is 9, end is 15, and the colored span covers "12,500". If the text has no '#',
        // end goes past the string's length and setSpan throws whenever the amount is not empty.
        String[] array = text.split("#");
        int start = array[0].length();
        int end = array[0].length() + amount.length();
        String textDisplay = text.replace("#", amount);

        Spannable spannable = new SpannableString(textDisplay);
        ForegroundColorSpan spanColor = new ForegroundColorSpan(requireActivity().getColor(R.color.secondaryDarkColor));
        spannable.setSpan(spanColor, start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        textView.setText(spannable);
    }

    public String formatAmount(String amount) {
        // Throws NumberFormatException for input that is not numeric, such as an empty string.
        double amountDouble = Double.parseDouble(amount);
        // The android.icu DecimalFormat class exists only from API 24 (N), so older devices get
        // the input unchanged. For example, "1234567" becomes "1,234,567", with the separator
        // taken from the locale.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? new DecimalFormat("###,###,###").format(amountDouble) : amount;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        activity = (DrawerActivity) requireActivity();
        // Same injection pattern as the other marketer fragments: a module wrapping this fragment
        // plus the application's appComponent.
        ReceiptComponent.builder().setModule(new ReceiptModule(this)).setAppComponent(App.getAppFromActivity(requireActivity()).appComponent).build().inject(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        try {

            // Uses the activity cached in onAttach, and any exception from popping the back stack
            // is ignored.
            if (activity != null)
                activity.getSupportFragmentManager().popBackStack();


        } catch (Exception ignored) {
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.historyCashIn:
                selectHistoryTab(R.id.historyCashIn);
                break;

            case R.id.historyCashOut:
                selectHistoryTab(R.id.historyCashOut);
                break;
            case R.id.btn_pay:
                // The check is strict, so a balance of exactly 1000 is refused. The pay button
                // stays hidden and the progress bar visible until the cash_out_wallet_info reply
                // restores them. The whole balance is sent as a decimal string.
                if (walletAmount > 1000) {
                    binding.payButton.setVisibility(View.GONE);
                    binding.progressBar.setVisibility(View.VISIBLE);
                    presenter.cashOut(walletAmount + "");
                } else {
                    activity.showMessage2(getString(R.string.min_amount_cash_out));
                }
                break;
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater,
                                          android.view.ViewGroup container, Bundle bundle) {
        binding = PaymentBinding.inflate(inflater, container, false);
        // Must run after the binding is inflated, because it changes the button backgrounds and
        // view visibility right away.
        selectHistoryTab(R.id.historyCashIn);
        setupViews();
        return binding.getRoot();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
    public void onUiEvents(ServiceRequest request) {
        // Deliveries that arrive before the view is created are skipped; onCreateView fetches the
        // wallet itself.
        if (binding == null)
            return;
        switch (request.tag) {
            case "get_user_wallet_info":
                binding.historyList.setVisibility(View.VISIBLE);
                if (request.payload.equalsIgnoreCase(presenter.ok)) {
                    binding.loadingAnimation.setVisibility(View.GONE);
                    binding.historyList.setVisibility(View.VISIBLE);
                    // The empty check follows the selected tab: destWallet for cash-in and
                    // paymentRequest for cash-out. A reply for the other tab's list does not show
                    // the not-found layout.
                    if (request.walletResult.getResult().getWallet().getDestWallet().isEmpty() && selectedTab == R.id.historyCashIn) {
                        binding.notFound.notFoundLayout.setVisibility(View.VISIBLE);
                        binding.notFound.alertNotFound.setText(R.string.no_data_error_marketer);
                    } else {
                        if (request.walletResult.getResult().getPaymentRequest().isEmpty() && selectedTab == R.id.historyCashOut) {
                            binding.notFound.notFoundLayout.setVisibility(View.VISIBLE);
                            binding.notFound.alertNotFound.setText(R.string.no_data_error_marketer);
                        } else {
                            binding.notFound.notFoundLayout.setVisibility(View.GONE);
                            binding.notFound.alertNotFound.setText(request.payload);
                            binding.loadingAnimation.setVisibility(View.GONE);
                        }
                    }
                } else if (request.payload.equalsIgnoreCase(presenter.fail)) {
                    binding.notFound.notFoundLayout.setVisibility(View.VISIBLE);
                    binding.loadingAnimation.setVisibility(View.GONE);
                }

                // The balance and walletAmount are updated on every ok reply, whichever tab is
                // selected. For example, an amount of 25000 is shown as "25,000".
                if (request.payload.equalsIgnoreCase(presenter.ok)) {
                    int balance = request.walletResult.getResult().getWallet().getAmount();
                    setWalletText(binding.balanceText, getString(R.string.amountWallet), formatAmount(balance + ""), "");
                    walletAmount = request.walletResult.getResult().getWallet().getAmount();
                    if (selectedTab == R.id.historyCashIn) {
                        WalletAdapter walletAdapter = new WalletAdapter();
                        binding.historyList.setAdapter(walletAdapter);
                        // The raw cast needs getDestWallet to return an ArrayList at runtime, and
                        // the same holds for getPaymentRequest below; any other List type throws
                        // ClassCastException.
                        walletAdapter.setItems((ArrayList) request.walletResult.getResult().getWallet().getDestWallet());

                    } else {
                        CashOutAdapter cashOutAdapter = new CashOutAdapter();
                        binding.historyList.setAdapter(cashOutAdapter);
                        cashOutAdapter.setItems((ArrayList) request.walletResult.getResult().getPaymentRequest());
                    }
                }

                break;

            case "cash_out_wallet_info":
                // The pay button comes back whatever the status is, so the user can try again
                // after a failure.
                binding.progressBar.setVisibility(View.GONE);
                binding.payButton.setVisibility(View.VISIBLE);
                // A true status shows the success message, and anything else shows the generic
                // server error message.
                if (request.cashBack.getStatus()) {
                    activity.showMessage2(getString(R.string.success_request_cash_out));
                } else {
                    activity.showMessage2(getString(R.string.err_server));
                }

                break;
        }

    }

    @Override
    public void onRefresh() {
    }
}

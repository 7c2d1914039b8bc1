/*
 * Gson model of the wallet response: the "wallet" object plus two lists, with "paymentRequest"
 * mapped to CashOutRequestInfo and "usedCoupon" to UsedCouponInfo. A key absent from the JSON
 * leaves its field null rather than an empty list, so callers must check before iterating.
 */
package ir.hi.driver.models.marketer;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * The marketer's wallet with its cash-out requests and used coupons.
 */
public class ResultWallet {
    @SerializedName("wallet")
    @Expose
    private WalletUser wallet;
    @SerializedName("paymentRequest")
    @Expose
    private List<CashOutRequestInfo> paymentRequest;
    @SerializedName("usedCoupon")
    @Expose
    private List<UsedCouponInfo> usedCoupon;

    public WalletUser getWallet() {
        return wallet;
    }

    public List<CashOutRequestInfo> getPaymentRequest() {
        return paymentRequest;
    }

    public List<UsedCouponInfo> getUsedCoupon() {
        return usedCoupon;
    }
}

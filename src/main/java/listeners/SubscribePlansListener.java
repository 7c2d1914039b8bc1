package listeners;

import ir.hi.driver.models.SubscriptionModel;

/**
 * Result of buying a subscription plan: an online payment opens the bank gateway, any other
 * payment type activates the plan at once; failures carry a message to show.
 */
public interface SubscribePlansListener {
    /**
     * Called only for online payment; other payment types go to onSubscriptionActivated.
     */
    void openPaymentGateway(String url, String transactionId);

    void onSubscriptionActivated(SubscriptionModel subscription);

    /**
     * The message is shown to the driver as given.
     */
    void onPaymentError(String message);
}

/*
 * Contract returned by build(): a single call fills a dialog's dependencies.
 */
package payment.ui;

public interface Injector {
    void inject(BankPaymentDialog dialog);
}

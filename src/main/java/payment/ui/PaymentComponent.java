/*
 * Wires a BankPaymentDialog with its presenter and UserSession, taking the session from an
 * app-wide AppComponent and the presenter from a PaymentModule. The Builder accepts both inputs
 * and rejects null. build() checks that both were supplied before the private constructor runs
 * initialize. inject then hands the presenter to BottomSheetPresenterInjector and a session to
 * DialogInjector.
 */
package payment.ui;

import app.di.network.AppComponent;
import inject.DoubleCheckProvider;
import inject.Preconditions;
import ir.hi.driver.Arch.base.BottomSheetPresenterInjector;
import javax.inject.Provider;

import mvp.PaymentMvpPresenter;
import session.UserSession;

public final class PaymentComponent implements Injector {
    /**
     * Kept for injectMembers, which asks it for a session directly instead of going through
     * viewModelProvider.
     */
    private final AppComponent appComponent;

    private Provider<UserSession> viewModelProvider;

    private Provider<PaymentMvpPresenter> presenterProvider;

    public static Builder builder() {
        return new Builder();
    }

    private void initialize(final PaymentModule paymentModuleParam, final AppComponent appComponentParam) {
        // Each get() asks the app component for getUserSession() again.
        this.viewModelProvider = new ServiceProvider(appComponentParam);

        // The presenter provider pulls a session from viewModelProvider only when a presenter is
        // built, and it is wrapped in DoubleCheckProvider.
        this.presenterProvider = DoubleCheckProvider.of(PresenterProvider.create(paymentModuleParam, this.viewModelProvider));
    }

    private BankPaymentDialog injectMembers(BankPaymentDialog instance) {

        BottomSheetPresenterInjector.injectPresenter(instance, this.presenterProvider.get());
        // The dialog's session comes from its own getUserSession() call, separate from the one
        // used to build the presenter.
        DialogInjector.injectViewModel(instance, Preconditions.checkNotNullComponent(this.appComponent.getUserSession()));
        return instance;
    }

    @Override
    public void inject(BankPaymentDialog dialog) {
        injectMembers(dialog);
    }

    /**
     * Private, so instances come only from Builder.build.
     */
    private PaymentComponent(PaymentModule paymentModuleParam, AppComponent appComponentParam) {
        this.appComponent = appComponentParam;

        initialize(paymentModuleParam, appComponentParam);
    }

    public static final class Builder {
        private PaymentModule module;

        private AppComponent appComponent;

        private Builder() {
        }

        public PaymentComponent.Builder module(PaymentModule module) {
            this.module = Preconditions.checkNotNull(module);
            return this;
        }

        public PaymentComponent.Builder appComponent(AppComponent appComponent) {
            this.appComponent = Preconditions.checkNotNull(appComponent);
            return this;
        }

        /**
         * Returns the narrow Injector type, so callers can do nothing but call inject.
         */
        public Injector build() {
            Preconditions.checkSet(module, PaymentModule.class);
            Preconditions.checkSet(appComponent, AppComponent.class);
            return new PaymentComponent(module, appComponent);
        }
    }

    /**
     * This supplies the app component's getUserSession() result as the UserSession.
     */
    private static final class ServiceProvider
            implements Provider<UserSession> {
        private final AppComponent appComponent;

        ServiceProvider(AppComponent appComponent) {
            this.appComponent = appComponent;
        }

        @Override
        public UserSession get() {
            return Preconditions.checkNotNullComponent(this.appComponent.getUserSession());
        }
    }
}

package app.inject;

import marketer.AffiliateFragment;

/**
 * Member injection for AffiliateFragment; an implementing component fills its injected fields.
 */
public interface PaymentDetailInjector {
    /**
     * Injects dependencies into an AffiliateFragment instance.
     */
    void inject(AffiliateFragment fragment);
}

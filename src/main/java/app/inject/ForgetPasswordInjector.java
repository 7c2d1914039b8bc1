package app.inject;

import ir.hi.driver.activities.ForgetPassword;

/**
 * Member injection for ForgetPassword; an implementing component fills its injected fields.
 */
public interface ForgetPasswordInjector {
    /**
     * Injects dependencies into a ForgetPassword instance.
     */
    void inject(ForgetPassword activity);
}

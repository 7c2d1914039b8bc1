package driver;

import api.ApiService;
import app.driver.DriverRepository;
import ir.hi.driver.fragments.MyBankFragment;
import session.UserSession;

/**
 * Builds a new DriverRepository for MyBankFragment on every call.
 */
public final class DriverRepositoryFactory {
    /**
     * Nothing is cached. Two calls give two repositories, each tied to the fragment passed in.
     */
    public static DriverRepository create(MyBankFragment fragment, ApiService apiService, UserSession userSession) {
        return new DriverRepository(fragment, apiService, userSession);
    }
}

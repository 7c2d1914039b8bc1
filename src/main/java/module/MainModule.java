package module;

import api.ApiService;
import app.adapters.DrawerMenuAdapter;
import app.driver.TaxiRequests;
import ir.hi.driver.activities.MainActivity;
import session.UserSession;

/**
 * Dagger module of MainActivity: holds the activity and builds the objects bound to it, the
 * TaxiRequests presenter and the drawer menu adapter.
 */
public class MainModule {
    private final MainActivity activity;

    public MainModule(MainActivity activity) {
        this.activity = activity;
    }

    /**
     * New TaxiRequests per call, bound to this activity.
     */
    TaxiRequests provideTaxiRequests(ApiService apiService, UserSession session) {
        return new TaxiRequests(activity, apiService, session);
    }

    DrawerMenuAdapter provideDrawerMenuAdapter() {
        // MainActivity fills both constructor parameters, so it has to stay assignable to both
        // parameter types.
        return new DrawerMenuAdapter(activity, activity);
    }
}

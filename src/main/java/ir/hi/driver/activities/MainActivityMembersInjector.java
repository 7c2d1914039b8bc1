package ir.hi.driver.activities;

import app.adapters.DrawerMenuAdapter;

import com.squareup.picasso.Picasso;

import app.driver.TaxiRequests;

import session.UserSession;

/**
 * Sets MainActivity's injected fields one at a time: the drawer adapter, the taxi requests API,
 * Picasso and the session.
 */
public final class MainActivityMembersInjector {

    public static void injectDrawerAdapter(MainActivity target, DrawerMenuAdapter drawerAdapter){
        target.drawerAdapter = drawerAdapter;
    }

    public static void injectTravelApi(MainActivity target, TaxiRequests travelApi){
        target.travelApi = travelApi;
    }

    public static void injectPicasso(MainActivity target, Picasso picasso){
        target.picasso = picasso;
    }

    public static void injectUserSession(MainActivity target, UserSession session){
        target.session = session;
    }

}

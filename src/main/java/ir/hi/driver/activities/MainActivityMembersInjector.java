package ir.hi.driver.activities;

import app.adapters.MapManager;

import com.squareup.picasso.s_2;

import m3.a_2;

import app.driver.TaxiRequests;

import session.UserSession;

/**
 * Sets MainActivity's injected fields one at a time: the map manager as drawerAdapter, the taxi
 * requests API, s_2 and the session.
 */
public final class MainActivityMembersInjector implements a_2<MainActivity>{

    public static void injectFirstDependency(MainActivity target, MapManager drawerAdapter){
        target.drawerAdapter = drawerAdapter;
    }

    public static void injectSecondDependency(MainActivity target, TaxiRequests travelApi){
        target.travelApi = travelApi;
    }

    public static void injectThirdDependency(MainActivity target, s_2 picasso){
        target.picasso = picasso;
    }

    public static void injectFourthDependency(MainActivity target, UserSession session){
        target.session = session;
    }

}

/*
 * Single static helper that stores a UserSession in NewTravelInfoFragment's mapMarkerManager
 * field.
 */
package ir.hi.driver.fragments;

import session.UserSession;

public final class NewTravelInfoFragment_MembersInjector {

    public static void injectRepository(NewTravelInfoFragment instance, UserSession repository) {
        instance.mapMarkerManager = repository;
    }
}

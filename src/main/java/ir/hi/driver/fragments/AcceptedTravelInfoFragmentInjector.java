/*
 * Static setter that stores a UserSession into the userSession field of an
 * AcceptedTravelInfoFragment.
 */
package ir.hi.driver.fragments;

import session.UserSession;

public final class AcceptedTravelInfoFragmentInjector {
  public static void injectUserSession(AcceptedTravelInfoFragment instance,
      UserSession userSession) {
    instance.userSession = userSession;
  }
}

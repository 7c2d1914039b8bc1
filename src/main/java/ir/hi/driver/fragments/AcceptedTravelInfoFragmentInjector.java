package ir.hi.driver.fragments;

import session.UserSession;

/**
 * Sets the UserSession field on AcceptedTravelInfoFragment.
 */
public final class AcceptedTravelInfoFragmentInjector {
  public static void injectMessageHelper(AcceptedTravelInfoFragment instance,
      UserSession messageHelper) {
    instance.userSession = messageHelper;
  }
}

package ir.hi.driver.fragments;

import session.UserSession;

/**
 * Sets the UserSession field on AcceptedTravelInfoFragment.
 */
public final class AcceptedTravelInfoFragmentInjector implements m3.a_2<AcceptedTravelInfoFragment> {
  public static void injectMessageHelper(AcceptedTravelInfoFragment instance,
      UserSession messageHelper) {
    instance.messageHelper = messageHelper;
  }
}

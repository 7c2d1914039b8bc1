package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

/**
 * Sets the fields that the dependency component fills on ActiveTravelsFragment.
 */
public final class ActiveTravelsFragmentInjector {
  public static void injectTravelPresenter(ActiveTravelsFragment instance,
      ApiService travelPresenter) {
    // Stores the ApiService in the field named travelPresenter.
    instance.travelPresenter = travelPresenter;
  }

  public static void injectPicasso(ActiveTravelsFragment instance,
      com.squareup.picasso.Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectMessageHelper(ActiveTravelsFragment instance,
      UserSession messageHelper) {
    instance.messageHelper = messageHelper;
  }
}

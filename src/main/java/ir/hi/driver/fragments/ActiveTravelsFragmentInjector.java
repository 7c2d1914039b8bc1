/*
 * Static setters that store an ApiService, a Picasso instance and a UserSession into the matching
 * package-visible fields of an ActiveTravelsFragment, each overwriting whatever was there.
 */
package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

public final class ActiveTravelsFragmentInjector {
  public static void injectApiService(ActiveTravelsFragment instance,
      ApiService apiService) {
    // Stores the ApiService in the field named apiService.
    instance.apiService = apiService;
  }

  public static void injectPicasso(ActiveTravelsFragment instance,
      com.squareup.picasso.Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserSession(ActiveTravelsFragment instance,
      UserSession userSession) {
    instance.userSession = userSession;
  }
}

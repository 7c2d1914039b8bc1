/*
 * Static setters that assign the API service, the Picasso image loader and the user session
 * directly to TravelListFragment's fields, one field per call, with no null checks.
 */
package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

public final class TravelListFragmentInjector {
  public static void injectApiService(TravelListFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectImageLoader(TravelListFragment instance, com.squareup.picasso.Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserSession(TravelListFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }
}

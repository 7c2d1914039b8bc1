/*
 * Static setters that assign the API service, the Picasso image loader and the user session
 * directly to IncomeFragment's fields, one field per call.
 */
package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

public final class IncomeFragmentInjector {
  public static void injectApiService(IncomeFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectImageLoader(IncomeFragment instance, com.squareup.picasso.Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectUserSession(IncomeFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }
}

/*
 * Static setters that put an ApiService, a Picasso instance and a UserSession into a
 * MessagesFragment; the class sits in the fragment's package because those fields are
 * package-private.
 */
package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;
import com.squareup.picasso.Picasso;

public final class MessagesFragmentMembersInjector {
  public static void injectApiService(MessagesFragment instance, ApiService apiService) {
    instance.apiService = apiService;
  }

  public static void injectPicasso(MessagesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectUserSession(MessagesFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }
}

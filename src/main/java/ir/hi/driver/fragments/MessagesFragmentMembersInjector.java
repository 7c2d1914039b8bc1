package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;
import com.squareup.picasso.Picasso;

/**
 * Static setters that write the injected dependencies straight into the fragment's package-private
 * fields.
 */
public final class MessagesFragmentMembersInjector {
  public static void injectPresenter(MessagesFragment instance, ApiService presenter) {
    instance.presenter3 = presenter;
  }

  public static void injectPicasso(MessagesFragment instance, Picasso picasso) {
    instance.picasso = picasso;
  }

  public static void injectDataStore(MessagesFragment instance, UserSession dataStore) {
    instance.dataStore = dataStore;
  }
}

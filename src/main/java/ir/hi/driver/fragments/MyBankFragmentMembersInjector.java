package ir.hi.driver.fragments;

import session.UserSession;
import app.driver.DriverRepository;
import com.squareup.picasso.Picasso;

/**
 * Static setters for MyBankFragment. Each method name does not match the field it fills:
 * injectDataStore sets userSession, injectSettings sets repository.
 */
public final class MyBankFragmentMembersInjector {
  public static void injectDataStore(MyBankFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectSettings(MyBankFragment instance, DriverRepository repository) {
    instance.repository = repository;
  }

  public static void injectPicasso(MyBankFragment instance, Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

package ir.hi.driver.fragments;

import m3.a_2;
import session.UserSession;
import app.driver.DriverRepository;
import com.squareup.picasso.Picasso;

/**
 * Static setters for MyBankFragment. Each method name does not match the field it fills:
 * injectDataStore sets userSession, injectSettings sets repository.
 */
public final class MyBankFragmentMembersInjector implements a_2<MyBankFragment> {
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

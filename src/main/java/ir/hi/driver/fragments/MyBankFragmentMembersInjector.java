/*
 * Each method writes one dependency into a MyBankFragment field: the session, the driver
 * repository, and the Picasso instance, which lands in a field named imageLoader.
 */
package ir.hi.driver.fragments;

import session.UserSession;
import app.driver.DriverRepository;
import com.squareup.picasso.Picasso;

/**
 * Static setters for MyBankFragment.
 */
public final class MyBankFragmentMembersInjector {
  public static void injectUserSession(MyBankFragment instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectRepository(MyBankFragment instance, DriverRepository repository) {
    instance.repository = repository;
  }

  public static void injectPicasso(MyBankFragment instance, Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }
}

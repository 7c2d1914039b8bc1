package ir.hi.driver.fragments;

import driver.TransactionRepository;
import api.ApiService;
import session.UserSession;

/**
 * Sets the fields that the dependency component fills on TransactionListFragment; the method names
 * do not match the field names they set.
 */
public final class TransactionListFragmentInjector {
  public static void injectTravelPresenter(TransactionListFragment instance,
      ApiService presenterField) {
    // Stores the ApiService in presenterField.
    instance.presenterField = presenterField;
  }

  public static void injectMessageHelper(TransactionListFragment instance,
      UserSession travelPresenterField) {
    instance.travelPresenterField = travelPresenterField;
  }

  public static void injectRepository(TransactionListFragment instance,
      TransactionRepository repositoryField) {
    instance.repositoryField = repositoryField;
  }
}

package ir.hi.driver.fragments;

import driver.TransactionRepository;
import api.ApiService;
import session.UserSession;

/**
 * Sets the fields that the dependency component fills on TransactionListFragment.
 */
public final class TransactionListFragmentInjector {
  public static void injectApiService(TransactionListFragment instance,
      ApiService apiService) {
    // Stores the ApiService in apiService.
    instance.apiService = apiService;
  }

  public static void injectUserSession(TransactionListFragment instance,
      UserSession userSession) {
    instance.userSession = userSession;
  }

  public static void injectRepository(TransactionListFragment instance,
      TransactionRepository repository) {
    instance.repository = repository;
  }
}

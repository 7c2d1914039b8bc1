package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

/**
 * Sets TravelListFragment's injected fields; these must run before loadTravels hands imageLoader
 * to the adapter.
 */
public final class TravelListFragmentInjector {
  public static void injectPresenter(TravelListFragment instance, ApiService presenter) {
    instance.presenter = presenter;
  }

  public static void injectImageLoader(TravelListFragment instance, com.squareup.picasso.Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(TravelListFragment instance, UserSession viewModel) {
    instance.viewModel = viewModel;
  }
}

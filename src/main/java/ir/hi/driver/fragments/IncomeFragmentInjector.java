package ir.hi.driver.fragments;

import api.ApiService;
import session.UserSession;

/**
 * Sets IncomeFragment's injected fields; none of them are read by the fragment's code itself.
 */
public final class IncomeFragmentInjector {
  public static void injectPresenter(IncomeFragment instance, ApiService presenter2) {
    instance.presenter2 = presenter2;
  }

  public static void injectImageLoader(IncomeFragment instance, com.squareup.picasso.Picasso imageLoader) {
    instance.imageLoader = imageLoader;
  }

  public static void injectViewModel(IncomeFragment instance, UserSession viewModel) {
    instance.viewModel = viewModel;
  }
}

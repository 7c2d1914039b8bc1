/*
 * Declares the single method that fills a TravelListFragment's members.
 */
package app.inject;

import ir.hi.driver.fragments.TravelListFragment;

public interface FragmentInjector {
  void inject(TravelListFragment fragment);
}

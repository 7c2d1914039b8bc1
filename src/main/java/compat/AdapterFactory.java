/*
 * Gives BaseAdapterFactory a new plain Adapter on each createAdapter call.
 */
package compat;

import adapter.Adapter;
import factory.BaseAdapterFactory;

public class AdapterFactory extends BaseAdapterFactory {

	@Override
	public Adapter createAdapter() {
		return new Adapter();
	}
	
}

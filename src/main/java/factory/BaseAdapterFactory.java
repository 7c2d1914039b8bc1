package factory;

import adapter.Adapter;

/**
 * Base of the adapter factories: a subclass decides which Adapter createAdapter() returns.
 */
public abstract class BaseAdapterFactory {

	/**
	 * Subclasses pick the concrete Adapter, and callers depend only on this base type.
	 */
	public abstract Adapter createAdapter();

}

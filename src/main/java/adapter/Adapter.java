package adapter;

/**
 * The adapter that compat.AdapterFactory hands out; a new instance per request.
 */
public class Adapter {
	/**
	 * Holds no state, so every instance is interchangeable.
	 */
	public Adapter() {
	}
}

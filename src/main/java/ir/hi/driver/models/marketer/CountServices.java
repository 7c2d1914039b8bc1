package ir.hi.driver.models.marketer;

/**
 * The "_count" object of a service item; the app reads none of its fields.
 */
public class CountServices {
}

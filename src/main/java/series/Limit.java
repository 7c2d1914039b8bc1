/*
 * Quota implementation whose constructor accepts an int quota.
 */
package series;

public class Limit implements Quota {
    public Limit(int quota) {
    }
}

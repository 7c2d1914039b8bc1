/*
 * Maps an index, which cursors start at 0, to a long series value.
 */
package series;

public interface Series {
    long valueAt(int index);
}

package series;

/**
 * Marker for the limit a SeriesCursor runs under (see Limit); the cursor only carries it along.
 */
public interface Quota {
}

/*
 * Immutable position in a Series: current evaluates the series at the held index, advance returns
 * a new cursor one step on, and the Quota is passed along unchanged. Advancing twice from a fresh
 * cursor over first 3, ratio 2 gives 12.
 */
package series;

public class SeriesCursor {
    private final int index;
    private final Quota source;
    private final Series function;

    public SeriesCursor(Series function, Quota source) {
        this(0, function, source);
    }

    public long current() {
        return this.function.valueAt(this.index);
    }

    // New cursor over the same series, starting again at index 0.
    public SeriesCursor copy() {
        return new SeriesCursor(this.function, this.source);
    }

    public SeriesCursor advance() {
        return new SeriesCursor(this.index + 1, this.function, this.source);
    }

    public SeriesCursor(int index, Series function, Quota source) {
        this.index = index;
        this.function = function;
        this.source = source;
    }
}

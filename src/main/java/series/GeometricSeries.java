/*
 * Geometric series: valueAt(index) is first times ratio to the index power, computed in double and
 * truncated to long; first 3, ratio 2, index 4 gives 48.
 */
package series;

public class GeometricSeries implements Series {
    private final long first;
    private final int ratio;

    public GeometricSeries(long first, int ratio) {
        this.first = first;
        this.ratio = ratio;
    }

    @Override // series.Series
    public long valueAt(int index) {
        return (long) (this.first * Math.pow(this.ratio, index));
    }
}

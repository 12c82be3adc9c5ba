package seek;

/**
 * The range of the stream that can be sought, in seconds.
 */
public final class SeekRange {
    public final double start;
    public final double end;

    public SeekRange(double start, double end) {
        this.start = start;
        this.end = end;
    }
}

/*
 * Holds an immutable labelled span with start and end values. Its natural ordering compares start
 * only, so two spans with equal starts compare as 0 whatever their end or label.
 */
package app.timing;

public class TimeSpan implements Comparable<TimeSpan> {

    private final long start;
    private final long end;
    private final String label;

    public TimeSpan(String label, long start, long end) {
        this.label = label;
        this.start = start;
        this.end = end;
    }

    @Override
    public int compareTo(TimeSpan another) {
        return Long.compare(start, another.start);
    }

    public long getEnd() {
        return end;
    }

    public long getStart() {
        return start;
    }

    public String getLabel() {
        return label;
    }
}

package app.timing;

/**
 * One reading of a TimeSource: the nanoseconds elapsed since its origin.
 */
public final class TimeMark {
    public final long elapsedNanos;

    public TimeMark(long elapsedNanos) {
        this.elapsedNanos = elapsedNanos;
    }
}

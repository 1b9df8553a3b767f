/*
 * TimeSource that stamps each mark with nanoseconds elapsed since ElapsedTimer was initialized,
 * through one shared instance.
 */
package app.timing;

public final class SystemTimeSource implements TimeSource {
    public static final SystemTimeSource INSTANCE = new SystemTimeSource();

    @Override
    public final TimeMark mark() {
        // Offsetting from a fixed start keeps mark values small and monotonic.
        long elapsed = ElapsedTimer.elapsedNanos();
        return new TimeMark(elapsed);
    }

    @Override
    public final String toString() {
        int i = ElapsedTimer.zeroCount;
        return "TimeSource(System.nanoTime())";
    }
}

/*
 * Measures nanoseconds elapsed since this class was initialized.
 */
package app.timing;

public abstract class ElapsedTimer implements TimeSource {
    public static final int zeroCount = 0;
    public static final long startNanos;

    static {
        // Read once at class init. Every later reading is taken relative to it.
        startNanos = System.nanoTime();
    }

    public static long elapsedNanos() {
        return System.nanoTime() - startNanos;
    }
}

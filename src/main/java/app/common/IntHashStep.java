package app.common;

/**
 * One step of a hash code: (a + b) * multiplier.
 */
public final class IntHashStep {
    public static int of(int a, int b, int multiplier) {
        return (a + b) * multiplier;
    }
}

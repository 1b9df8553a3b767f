package app.common;

/**
 * One step of a hash code over a string: (hash + text's hash code) * multiplier.
 */
public final class TextHashStep {
    public static int of(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }
}

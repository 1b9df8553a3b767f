package text;

/**
 * Starts a message builder with the given text.
 */
public final class MessageFormatter {
    public static StringBuilder newBuilder(String text) {
        return new StringBuilder(text);
    }
}

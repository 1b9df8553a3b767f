package androidx.core.graphics.drawable;

/**
 * One step of a hash code over a string: (hash + text's hash code) * multiplier. (A project
 * helper the decompiled code places under this name.)
 */
public final class a_2 {
    public static int b(int hash, int multiplier, String text) {
        return (hash + text.hashCode()) * multiplier;
    }
}

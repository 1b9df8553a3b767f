package core;

/**
 * Marker for a callback; it declares no members.
 */
public interface Callback {
}

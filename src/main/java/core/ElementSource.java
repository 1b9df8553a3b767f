package core;

/**
 * Marker for a source element; it declares no members.
 */
public interface ElementSource {
}

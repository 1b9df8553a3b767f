/*
 * Publishes one shared EmptyCallback instance through the constant EMPTY.
 */
package app.callbacks;

public abstract class Callbacks {
  public static final EmptyCallback EMPTY = new EmptyCallback();
}

/*
 * Implements Callback while adding no members of its own; Callbacks.EMPTY holds one shared
 * instance.
 */
package app.callbacks;

import core.Callback;

public final class EmptyCallback implements Callback {

}

/*
 * Adds access to an OfferwallSource on top of the offerwall callback and tracking hook roles.
 */
package app.offerwall.api;

import callbacks.OfferwallCallback;
import callbacks.OfferwallSource;

import tracking.TrackingHook;

public interface OfferwallSourceProvider extends OfferwallCallback, TrackingHook {
    OfferwallSource getSource();
}

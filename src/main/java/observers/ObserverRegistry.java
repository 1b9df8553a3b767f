/*
 * Lazily creates one shared registry that holds a ViewClickListener in its disposables field;
 * getInstance is synchronized, so concurrent first calls still build only one instance.
 */
package observers;

import disposables.ViewClickListener;

/**
 * Holds the PointClick offerwall's shared subscriptions.
 */
public final class ObserverRegistry {
    private static ObserverRegistry instance;

    public final ViewClickListener disposables = new ViewClickListener();

    public static synchronized ObserverRegistry getInstance() {
        if (instance == null) instance = new ObserverRegistry();
        return instance;
    }
}

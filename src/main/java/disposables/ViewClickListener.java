package disposables;

/**
 * The subscriptions of the PointClick offerwall, disposed together when its main screen closes.
 */
public final class ViewClickListener {
    public boolean disposed;

    public void dispose() {
        disposed = true;
    }
}

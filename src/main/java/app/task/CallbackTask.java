/*
 * Defers one call on a WebViewBridge, keyed by a name: selector 0 passes the name to the bridge's
 * dialogHandler with a TRUE flag and null for the other two arguments, and any other selector
 * passes it to pageHandler.
 */
package app.task;

import offerwall.OfferwallSdk;

public final class CallbackTask implements Runnable {
    /**
     * Only 0 takes the dialog path; every other value, not just 1, takes the page path.
     */
    public final int task;
    public final WebViewBridge target;
    public final String name;

    public CallbackTask(int task, WebViewBridge target, String name) {
        this.task = task;
        this.target = target;
        this.name = name;
    }

    @Override
    public final void run() {
        int task = this.task;
        final String name = this.name;
        WebViewBridge webViewBridge = this.target;
        switch (task) {
            case 0:
                {
                    // loads the SDK singleton before the dialog is shown
                    OfferwallSdk instance = OfferwallSdk.INSTANCE;
                    // Unlike the other dialog paths, no click or cancel listener is attached, so
                    // only the name and flag reach the handler.
                    webViewBridge.dialogHandler.invoke(name, null, Boolean.TRUE, null);
                    return;
                }
            default:
                {
                    webViewBridge.pageHandler.invoke(name);
                    return;
                }
        }
    }
}

/*
 * Menu item listener for PointClickOfferwallMainActivity. It shows a toast whose text comes from a
 * string resource of the application, and reports the click as handled.
 */
package app.offerwall.listeners;

import android.content.res.Resources;
import android.view.MenuItem;

import runnables.ShowToastRunnable;

import kr.co.cyvevia.sdk.offerwall.ui.activities.PointClickOfferwallMainActivity;

public final class OfferwallMenuClickListener implements MenuItem.OnMenuItemClickListener {

    public final PointClickOfferwallMainActivity activity;

    @Override
    public final boolean onMenuItemClick(MenuItem item) {
        boolean mainActivityFlag = PointClickOfferwallMainActivity.debuggable;
        Resources resources = this.activity.getApplicationContext().getResources();
        final String string = resources.getString(2131952131);
        // The text is read from resources before posting. The ShowToastRunnable gets the activity
        // and that text and is queued through runOnUiThread.
        this.activity.runOnUiThread(new ShowToastRunnable(12, this.activity, string));
        // Returning true marks the item click as consumed, so no further menu handling runs for
        // it.
        return true;
    }

    public OfferwallMenuClickListener(PointClickOfferwallMainActivity activity) {
        super();
        this.activity = activity;
    }
}

package tasks;

import android.app.Activity;
import android.widget.Toast;

/**
 * Shows a short toast on the activity (kind 12, the only kind the code builds).
 */
public final class ShowToastRunnable implements Runnable {
    public final int kind;
    public final Activity activity;
    public final String text;

    public ShowToastRunnable(int kind, Activity activity, String text) {
        this.kind = kind;
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        Toast.makeText(activity, text, Toast.LENGTH_SHORT).show();
    }
}

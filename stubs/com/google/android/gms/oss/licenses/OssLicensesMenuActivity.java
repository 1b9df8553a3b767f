// Stand-in for Google OSS Licenses (not served by any registry here): only the members this project calls.
package com.google.android.gms.oss.licenses;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/** Shows the title set by setActivityTitle; this stand-in has no licence list to read. */
public class OssLicensesMenuActivity extends Activity {

    private static String activityTitle;

    public static synchronized void setActivityTitle(String title) {
        activityTitle = title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String title;
        synchronized (OssLicensesMenuActivity.class) {
            title = activityTitle;
        }
        if (title != null) {
            setTitle(title);
        }
        TextView text = new TextView(this);
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(pad, pad, pad, pad);
        text.setText(getTitle());
        setContentView(text);
    }
}

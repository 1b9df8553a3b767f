// Stand-in for the Tapjoy SDK (not served by any registry here): only the members this project calls.
package com.tapjoy;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

// The screen a placement's content is shown on; finishing it tells the placement's onContentDismiss.
public class TJAdUnitActivity extends Activity {
    static final String EXTRA_SHOW_ID = "com.tapjoy.SHOW_ID";
    static final String EXTRA_PLACEMENT_NAME = "com.tapjoy.PLACEMENT_NAME";

    private int showId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        showId = getIntent().getIntExtra(EXTRA_SHOW_ID, 0);
        TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("Tapjoy " + getIntent().getStringExtra(EXTRA_PLACEMENT_NAME));
        text.setOnClickListener(v -> finish());
        setContentView(text);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (isFinishing()) {
            Tapjoy.contentClosed(showId);
        }
    }
}

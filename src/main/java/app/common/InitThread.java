package app.common;

import android.content.SharedPreferences;

import java.util.UUID;

import kr.co.cyvevia.sdk.offerwall.R;

/**
 * Makes sure the offerwall has a token for this install: the device's advertising id can't be
 * read here, so a random id is kept in its place the first time.
 */
final class InitThread extends Thread {

    @Override
    public void run() {
        String key = Common.activity.getResources().getString(R.string.pref_keyToken);
        SharedPreferences prefs = Common.prefs;
        if (prefs.getString(key, "").isEmpty()) {
            prefs.edit().putString(key, UUID.randomUUID().toString()).apply();
        }
    }
}

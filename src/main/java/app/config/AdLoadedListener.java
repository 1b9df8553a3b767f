/*
 * Callback with a single no-argument notice that an ad has loaded.
 */
package app.config;

public interface AdLoadedListener {

    void onAdLoaded();
}

// Stand-in for the IronSource (LevelPlay) mediation SDK (not served by any registry here): only the members this project calls.
package com.ironsource.mediationsdk.sdk;

public interface InitializationListener {
    void onInitializationComplete();
}

// Stand-in for the Flutter embedding (no registry serves it here): only the members this project calls.
package io.flutter.plugin.platform;

import android.view.View;

public interface PlatformView {
    View getView();

    void dispose();
}

// Stand-in for the Tapjoy SDK (not served by any registry here): only the members this project calls.
package com.tapjoy;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Any request made while connected is filled at once in this stub, with success and then ready on
 * the main looper, unlike the Tapjoy SDK, which asks its server and may find no content; a show
 * opens a local screen naming the placement instead of an ad.
 */
public class TJPlacement {
    // Content state is kept per placement name, so every TJPlacement of one name sees the same content.
    private static final class ContentState {
        boolean available;
        boolean ready;
    }

    private static final Map<String, ContentState> states = new HashMap<>();

    private final Context context;
    private final String name;
    private final TJPlacementListener listener;

    public TJPlacement(Context context, String name, TJPlacementListener listener) {
        this.context = context;
        this.name = name;
        this.listener = listener;
    }

    private ContentState state() {
        synchronized (states) {
            return states.computeIfAbsent(name, k -> new ContentState());
        }
    }

    public String getName() {
        return name;
    }

    Context getContext() {
        return context;
    }

    public boolean isContentAvailable() {
        return state().available;
    }

    public boolean isContentReady() {
        return state().ready;
    }

    public String getPlacementStatus() {
        ContentState state = state();
        if (state.ready) {
            return "CONTENT_READY";
        }
        return state.available ? "CONTENT_AVAILABLE" : "NO_CONTENT";
    }

    public void resetContentAvailability() {
        ContentState state = state();
        state.available = false;
        state.ready = false;
    }

    public void requestContent() {
        Tapjoy.post(() -> {
            if (!Tapjoy.isConnected()) {
                if (listener != null) {
                    listener.onRequestFailure(this, new TJError(-1, "Tapjoy SDK is not connected"));
                }
                return;
            }
            ContentState state = state();
            state.available = true;
            if (listener != null) {
                listener.onRequestSuccess(this);
            }
            state.ready = true;
            if (listener != null) {
                listener.onContentReady(this);
            }
        });
    }

    public void showContent() {
        ContentState state = state();
        if (!state.ready) {
            Tapjoy.log("showContent for " + name + " without ready content");
            return;
        }
        state.ready = false;
        state.available = false;
        Tapjoy.post(() -> {
            if (listener != null) {
                listener.onContentShow(this);
            }
            Tapjoy.openContent(this);
        });
    }

    void dismissed() {
        Tapjoy.post(() -> {
            if (listener != null) {
                listener.onContentDismiss(this);
            }
        });
    }
}

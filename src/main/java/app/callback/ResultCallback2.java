package app.callback;

import com.google.android.gms.common.api.Result;

/**
 * Callback that is handed a {@link Result}.
 */
public abstract interface ResultCallback2 {

    /**
     * Receives a finished Result; nothing here fixes the calling thread.
     */
    void onResult(Result result);
}

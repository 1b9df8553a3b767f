/*
 * Told once the adsu SDK's initialization completes or fails, with a message on failure.
 */
package com.belnerex.sdk.adsu;

public interface UAdInitListener {
    void complete();
    void failed(String message);
}

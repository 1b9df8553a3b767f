/*
 * Forwards each long click to GreenpAdAdapter.GreenpViewHolder.onItemLongClick and returns its
 * consumed flag.
 */
package com.belnerex.sdk.greenp.v3.ui.view.adapter;

import android.view.View;

public final class GreenpAdLongClickListener implements View.OnLongClickListener {
    public final boolean onLongClick(View view) {
        return GreenpAdAdapter.GreenpViewHolder.onItemLongClick(view);
    }
}

/*
 * Routes a row click to QnAListViewHolder.onExtendClick, passing the holder, views and item
 * captured when the listener was built. The only constructor fixes kind at 0, and the fields are
 * typed Any, so onClick casts each one back to its real type before the call.
 */
package com.belnerex.sdk.greenp.v3.ui.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.belnerex.sdk.greenp.v3.model.entity.QnAData
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView

class ClickDispatcher : View.OnClickListener {
    // 0: Q&A 항목 펼치기, 그 외: GreenpMyPageFragment의 클릭 처리
    private val kind: Int
    private val holder: Any
    private val view: GreenpTextView
    private val icon: Any
    private val content: Any
    private val item: Any

    constructor(holder: GreenpMyPageListAdapter.QnAListViewHolder, view: GreenpTextView, icon: ImageView, content: TextView, item: QnAData) {
        this.kind = 0
        this.holder = holder
        this.view = view
        this.icon = icon
        this.content = content
        this.item = item
    }

    override fun onClick(view: View?) {
        when (kind) {
            // The clicked view is forwarded as the last argument, while this.view is the extend
            // button captured at construction.
            0 -> GreenpMyPageListAdapter.QnAListViewHolder.onExtendClick(holder as GreenpMyPageListAdapter.QnAListViewHolder, this.view, icon as ImageView, content as TextView, item as QnAData, view)
        }
    }
}

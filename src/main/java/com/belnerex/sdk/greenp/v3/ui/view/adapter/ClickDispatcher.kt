package com.belnerex.sdk.greenp.v3.ui.view.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.layout.GreenpMyPageBinding
import com.belnerex.sdk.greenp.v3.model.entity.QnAData
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.belnerex.sdk.greenp.v3.ui.view.fragment.GreenpMyPageFragment
import com.belnerex.sdk.greenp.v3.ui.view.fragment.MyPageJoinFragment
import kotlin.jvm.internal.v_2
import kotlin.jvm.internal.z_2

/**
 * One listener for several click targets. kind selects the static handler and how the stored
 * fields are cast back.
 */
class ClickDispatcher : View.OnClickListener {
    // 0: Q&A 항목 펼치기, 그 외: GreenpMyPageFragment의 클릭 처리
    private val kind: Int
    private val holder: Any
    private val view: GreenpTextView
    private val icon: Any
    private val content: Any
    private val item: Any

    /**
     * Constructor for a Q&A row. kind is always 0 here.
     */
    constructor(holder: GreenpMyPageListAdapter.QnAListViewHolder, view: GreenpTextView, icon: ImageView, content: TextView, item: QnAData) {
        this.kind = 0
        this.holder = holder
        this.view = view
        this.icon = icon
        this.content = content
        this.item = item
    }

    /**
     * Constructor for the tabs. A kind of 1 routes to onJoinTabClick and any other value to
     * onQnaTabClick. icon must then be a GreenpMyPageFragment or a z_2 to match.
     */
    constructor(holder: v_2, icon: Any, content: Fragment, item: GreenpMyPageBinding, view: GreenpTextView, kind: Int) {
        this.kind = kind
        this.holder = holder
        this.icon = icon
        this.content = content
        this.item = item
        this.view = view
    }

    override fun onClick(view: View?) {
        when (kind) {
            // The view argument is the clicked View, while this.view is the GreenpTextView stored
            // at construction.
            0 -> GreenpMyPageListAdapter.QnAListViewHolder.onExtendClick(holder as GreenpMyPageListAdapter.QnAListViewHolder, this.view, icon as ImageView, content as TextView, item as QnAData, view)
            1 -> GreenpMyPageFragment.onJoinTabClick(holder as v_2, icon as GreenpMyPageFragment, content as MyPageJoinFragment, item as GreenpMyPageBinding, this.view, view)
            else -> GreenpMyPageFragment.onQnaTabClick(holder as v_2, icon as z_2, content as GreenpMyPageFragment, item as GreenpMyPageBinding, this.view, view)
        }
    }
}

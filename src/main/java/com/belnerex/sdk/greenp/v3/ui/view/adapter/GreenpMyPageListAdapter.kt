/*
 * Shows a RecyclerView list of ExtraData items in which JoinData rows and QnAData rows use
 * different layouts and view holders. getItemViewType picks a type for each item,
 * onCreateViewHolder inflates the matching binding, and onBindViewHolder casts the item and calls
 * that holder's bind method. Both holders then feed their views into the shared
 * MyPageListViewHolder.bind, which takes its colors from the SettingData that every holder is
 * given. QnA rows also keep an expanded flag, which is reset on each bind and flipped by a
 * ClickDispatcher set as the row's click listener.
 */
package com.belnerex.sdk.greenp.v3.ui.view.adapter

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.layout.DisplayStyle
import app.layout.ViewPlaceholderBinding
import com.belnerex.sdk.greenp.R
import com.belnerex.sdk.greenp.v3.model.entity.ExtraData
import com.belnerex.sdk.greenp.v3.model.entity.JoinData
import com.belnerex.sdk.greenp.v3.model.entity.QnAData
import com.belnerex.sdk.greenp.v3.model.entity.SettingData
import com.belnerex.sdk.greenp.v3.ui.view.GreenpTextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

class GreenpMyPageListAdapter<T : ExtraData>(
    private val itemList: List<T>,
    private val settingData: SettingData
) : RecyclerView.Adapter<GreenpMyPageListAdapter.MyPageListViewHolder<T>>() {

    companion object {
        private const val VIEW_TYPE_JOIN_DATA = 1
        private const val VIEW_TYPE_QNA_DATA = 2
    }

    override fun getItemCount() = itemList.size

    override fun getItemViewType(position: Int): Int {
        // An item that is neither JoinData nor QnAData throws, so the list may hold only these two
        // types; the value returned here reaches onCreateViewHolder as viewType.
        return when (itemList[position]) {
            is JoinData -> VIEW_TYPE_JOIN_DATA
            is QnAData -> VIEW_TYPE_QNA_DATA
            else -> throw IllegalArgumentException("Unsupported data type")
        }
    }

    override fun onBindViewHolder(holder: MyPageListViewHolder<T>, position: Int) {
        // The holder's class, chosen in onCreateViewHolder from the item's type, decides which
        // cast is made; a holder of any other class is left unbound.
        when (holder) {
            is JoinListViewHolder -> holder.joinListBind(itemList[position] as JoinData)
            is QnAListViewHolder -> holder.qnaListBind(itemList[position] as QnAData)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyPageListViewHolder<T> {
        return when (viewType) {
            VIEW_TYPE_JOIN_DATA -> {
                // The row is inflated with attachToParent false because the RecyclerView attaches
                // the row itself.
                val binding = ViewPlaceholderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                JoinListViewHolder(binding, settingData) as MyPageListViewHolder<T>
            }

            VIEW_TYPE_QNA_DATA -> {
                val binding = DisplayStyle.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                QnAListViewHolder(binding, settingData) as MyPageListViewHolder<T>
            }

            else -> throw IllegalArgumentException("Unknown view type")
        }
    }

    /**
     * Base holder for both row kinds; its bind method declares its own T, which shadows the class
     * parameter, so any ExtraData item can be passed.
     */
    open class MyPageListViewHolder<T : ExtraData>(
        private val binding: View,
        private val settingData: SettingData
    ) : RecyclerView.ViewHolder(binding) {
        fun <T> bind(
            item: T,
            icon: ImageView,
            title: TextView,
            completeDate: TextView,
            point: TextView,
            status: TextView
        ) where T : ExtraData {
            // The drawable is set only once it is ready. Any earlier load for this icon is cleared
            // and the icon is emptied while the new image loads.
            (icon.getTag(R.id.g_my_page_item_image) as? CustomTarget<*>)?.let { Glide.with(binding.context).clear(it) }
            icon.setImageDrawable(null)
            // The target is stored in the icon's tag under the image id, so the next bind of this
            // recycled row can find and clear it; without that, a slow earlier load could put
            // another item's image into this row. onLoadCleared leaves the view untouched.
            icon.setTag(R.id.g_my_page_item_image, Glide.with(binding.context).load(item.imageUrl).into(object : CustomTarget<Drawable>() {
                override fun onLoadCleared(placeholder: Drawable?) {}
                override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
                    icon.setImageDrawable(resource)
                }
            }))
            // 답변완료 또는 적립완료 상태일 때만 완료일과 테마 색상을 표시
            val successFlag = item.progressStatus == "답변완료" || item.progressStatus == "적립완료"
            title.text = item.title
            // The date is written only on success. Otherwise the view is emptied.
            completeDate.text = if (successFlag) item.completeDate else ""
            point.text = item.rewardPrice
            // Color.parseColor throws IllegalArgumentException when themeColor is not a valid
            // color string such as "#RRGGBB", and the same holds for fontColor below.
            point.setTextColor(Color.parseColor(settingData.themeColor))
            status.text = item.progressStatus
            if (successFlag) {
                status.setBackgroundColor(Color.parseColor(settingData.themeColor))
            } else {
                // Statuses that are not complete get a fixed grey background, while the text color
                // is fontColor in both cases.
                status.setBackgroundColor(Color.parseColor("#d1d1d1"))
            }
            status.setTextColor(Color.parseColor(settingData.fontColor))
        }
    }

    class JoinListViewHolder(
        private val binding: ViewPlaceholderBinding,
        private val settingData: SettingData
    ) : MyPageListViewHolder<JoinData>(binding.root, settingData) {

        /**
         * Finds the row views by id on the root and hands them to bind; no click listener is set
         * for join rows.
         */
        fun joinListBind(item: JoinData) {
            val rootLayout = binding.root
            val icon = rootLayout.findViewById<ImageView>(R.id.g_my_page_item_image)
            val title = rootLayout.findViewById<TextView>(R.id.g_my_page_item_title)
            val completeDate = rootLayout.findViewById<TextView>(R.id.g_my_page_item_date)
            val point = rootLayout.findViewById<TextView>(R.id.g_my_page_item_point)
            val status = rootLayout.findViewById<TextView>(R.id.g_my_page_item_status)
            bind(item, icon, title, completeDate, point, status)
        }
    }

    class QnAListViewHolder(
        private val binding: DisplayStyle,
        private val settingData: SettingData
    ) : MyPageListViewHolder<QnAData>(binding.root, settingData) {

        /**
         * True while this row's answer content is shown; it must be reset on each bind so a
         * recycled holder does not carry over another item's expanded state.
         */
        var toggle = false

        fun qnaListBind(item: QnAData) {
            // The shared row views sit inside binding.common, so they are looked up there and not
            // on the root.
            val card = binding.common
            val icon = card.findViewById<ImageView>(R.id.g_my_page_item_image)
            val title = card.findViewById<TextView>(R.id.g_my_page_item_title)
            val completeDate = card.findViewById<TextView>(R.id.g_my_page_item_date)
            val point = card.findViewById<TextView>(R.id.g_my_page_item_point)
            val status = card.findViewById<TextView>(R.id.g_my_page_item_status)
            bind(item, icon, title, completeDate, point, status)
            // Each bind starts the row collapsed, with the button text, the down arrow and the
            // hidden content set to match toggle being false.
            toggle = false
            binding.extendButton.text = "보기"
            binding.extendButtonIcon.setBackgroundResource(R.drawable.arrow_down)
            binding.content.visibility = View.GONE
            // A new ClickDispatcher holding the current item is set on every bind, so a click acts
            // on the item now shown; the whole root reacts to clicks, not only the extend button.
            binding.root.setOnClickListener(ClickDispatcher(this, binding.extendButton, binding.extendButtonIcon, binding.content, item))
        }

        companion object {
            fun onExtendClick(holder: QnAListViewHolder, extendButton: GreenpTextView, extendButtonIcon: ImageView, content: TextView, item: QnAData, view: View?) {
                // Trace: after bind toggle is false, the first click makes it true and shows
                // qnaContent, and a second click hides it again; the content text is written only
                // when expanding.
                holder.toggle = !holder.toggle
                if (holder.toggle) {
                    extendButton.text = "닫기"
                    extendButtonIcon.setBackgroundResource(R.drawable.arrow_up)
                    content.visibility = View.VISIBLE
                    content.text = item.qnaContent
                } else {
                    extendButton.text = "보기"
                    extendButtonIcon.setBackgroundResource(R.drawable.arrow_down)
                    // GONE takes the content out of the layout, so the row shrinks back to its
                    // collapsed height.
                    content.visibility = View.GONE
                }
            }
        }
    }
}

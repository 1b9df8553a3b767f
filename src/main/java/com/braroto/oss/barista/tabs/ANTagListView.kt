/*
 * A horizontal, vertically centred row of TextView tags kept in step with the items list.
 * addTabBarItem builds each tag's view and wires its click to a, which moves the selection and
 * notifies the listeners. Selection state lives on the items themselves, and selectedItem is the
 * first selected item.
 */
package com.braroto.oss.barista.tabs

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.ToggleButton
import co.vellezo.offerwall.R

/**
 * A row of tags the ad list is filtered by; one tag is selected at a time and the listeners are
 * told of each click.
 */
class ANTagListView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    interface OnANTagSelectedListener {
        fun onTagSelected(tab: ANTagItem)
        fun onTagUnselected(tab: ANTagItem)
        fun onTagReselected(tab: ANTagItem)
    }

    val items = ArrayList<ANTagItem>()
    private val listeners = ArrayList<OnANTagSelectedListener>()
    var toggleButton: ToggleButton? = null
    private var wrapperView: View? = null

    /** The view around the tags, hidden while there are none. */
    fun setWrapper(view: View?) {
        wrapperView = view
        // A wrapper set before any tag is added is hidden. addTabBarItem shows it later, but
        // removeAllTabBarItems does not hide it again.
        view?.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    fun addOnTagSelectedListener(listener: OnANTagSelectedListener) {
        // A listener added twice is kept once, so it is told once per event.
        if (!listeners.contains(listener)) listeners.add(listener)
    }

    fun removeAllTabBarItems() {
        items.clear()
        removeAllViews()
    }

    fun addTabBarItem(item: ANTagItem) {
        val tv = TextView(context).apply {
            id = R.id.tabName
            text = item.name
            setPadding(24, 12, 24, 12)
        }
        item.view = tv
        tv.setOnClickListener { a(this, item, it) }
        items.add(item)
        addView(tv)
        wrapperView?.visibility = View.VISIBLE
        // Applies the item's own flag without unselecting the others. If two added items are
        // marked selected, both stay selected and selectedItem returns the earlier one.
        if (item.isSelected) item.select() else item.unselect()
    }

    fun setSelectedItem(item: ANTagItem) {
        // The loop compares by identity and skips the passed item, which is then selected, so
        // afterwards it is the only selected tag. Unlike a click, this call tells no listeners.
        items.forEach { if (it !== item && it.isSelected) it.unselect() }
        item.select()
    }

    val selectedItem: ANTagItem? get() = items.firstOrNull { it.isSelected }

    companion object {
        /** A tag was clicked: it becomes the selected one and the listeners are told. */
        @JvmStatic
        fun a(view: ANTagListView, item: ANTagItem, clicked: View?) {
            val previous = view.selectedItem
            if (previous === item) {
                // Listeners are iterated over a copy, so one may add listeners during its callback
                // without a ConcurrentModificationException.
                view.listeners.toList().forEach { it.onTagReselected(item) }
                return
            }
            // If A is selected and B is clicked, A is unselected and onTagUnselected(A) is sent
            // before B is selected and onTagSelected(B) follows. When no tag was selected, only
            // onTagSelected is sent.
            previous?.let { p -> p.unselect(); view.listeners.toList().forEach { it.onTagUnselected(p) } }
            item.select()
            view.listeners.toList().forEach { it.onTagSelected(item) }
        }
    }
}

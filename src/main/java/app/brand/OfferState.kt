package app.brand

import android.view.View
import android.widget.AdapterView
import co.vellezo.offerwall.data.Ad

/** The toolbox spinner's listener: hands the chosen sort type to the holder's callback. */
class OfferState(val holder: ToolboxHolder) : AdapterView.OnItemSelectedListener {
    override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
        // Spinner entries follow Ad.SortType declaration order, so the position is the sort value.
        holder.callback.invoke(Ad.SortType.fromValue(position))
    }

    override fun onNothingSelected(parent: AdapterView<*>?) {
    }
}

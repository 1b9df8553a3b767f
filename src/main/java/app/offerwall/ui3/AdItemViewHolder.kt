package app.offerwall.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.addetail.callToActionText
import co.vellezo.offerwall.R
import co.vellezo.offerwall.data.Ad
import io.reactivex.disposables.Disposable

/** An ad row of the tab page (OfferListAdapter), with the countdown of a waiting call to action. */
class AdItemViewHolder(val fragment: AdListFragment, view: View) : RecyclerView.ViewHolder(view) {
    val newBadge: View? = view.findViewById(R.id.img_new)
    val titleView: TextView? = view.findViewById(R.id.tv_title)
    val subtitleView: TextView? = view.findViewById(R.id.tv_subtitle)
    val iconView: ImageView? = view.findViewById(R.id.img_icon)
    val callToActionButton: TextView? = view.findViewById(R.id.tv_btn)
    var disposable: Disposable? = null
    var currentAd: Ad? = null

    /** Fills the time placeholders of the call to action with the time left. */
    fun updateCallToAction(ad: Ad) {
        callToActionButton?.text = ad.callToActionText()
    }
}

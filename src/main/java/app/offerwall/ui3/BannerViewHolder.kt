package app.offerwall.ui3

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import co.vellezo.offerwall.R

/** An image banner of the carousel. */
class BannerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val imageView: ImageView = view.findViewById(R.id.iv_banner)
}

/** An ad banner of the carousel: icon, title and subtitle on the banner's colour. */
class AdViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    val backgroundView: View = view.findViewById(R.id.banner_background)
    val iconView: ImageView = view.findViewById(R.id.img_icon)
    val titleView: TextView = view.findViewById(R.id.tv_title)
    val subtitleView: TextView = view.findViewById(R.id.tv_subtitle)
}

/** The footer row of the tab page. */
class FooterViewHolder(view: View) : RecyclerView.ViewHolder(view)

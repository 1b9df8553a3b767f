/*
 * Shows a native ad in an alert dialog that cannot be cancelled, with buttons supplied through
 * setButton. Construction inflates and checks the layout, builds an AdLoader and starts the first
 * load at once. show() displays the dialog only when loadedAd is set. ForwardingAdListener clears
 * loadedAd when a load fails, and in that case show() runs the fallback and requests another ad
 * instead. A tap on the negative button also requests a new ad after its listener runs.
 */
package ads.ui

import android.content.DialogInterface
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.LinearLayout
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatButton
import androidx.viewbinding.ViewBindings
import com.google.android.ads.nativetemplates.TemplateView
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.gms.ads.nativead.NativeAdOptions
import com.brarorio.android.R
import com.brarorio.android.activity.MainActivity
import com.brarorio.android.activity.MainActivitySupplier
import offerwall2.NativeAdListener
import databinding.NativeAdDialogBinding
import app.support.logging.SupportUtils

class NativeAdDialog(
    val activity: MainActivity,
    val adFallback: MainActivitySupplier?
) : AlertDialog(activity) {
    lateinit var binding: NativeAdDialogBinding
    lateinit var adLoader: AdLoader
    val adRequest = AdRequest.Builder().build()
    lateinit var templateView: TemplateView
    /**
     * Null until a loaded ad is stored here; show() reads it to decide between displaying the
     * dialog and falling back.
     */
    var loadedAd: NativeAd? = null
    init {
        // Color 0 is fully transparent, so the default window background does not show behind the
        // layout.
        window?.setBackgroundDrawable(ColorDrawable(0))
        val root = layoutInflater.inflate(R.layout.native_ad_dialog, null, false)
        // Yields the resource name of the first missing child view, or null when all were found
        val missingViewName = run {
            val id = R.id.ad_container
            val adContainer = ViewBindings.findChildViewById<TemplateView>(root, id)
                ?: return@run root.resources.getResourceName(id)
            val id2 = R.id.ad_layout
            // ad_layout and view3 are only checked for presence; they are not kept in the binding.
            ViewBindings.findChildViewById<LinearLayout>(root, id2)
                ?: return@run root.resources.getResourceName(id2)
            val id3 = R.id.positive_btn
            val positiveBtn = ViewBindings.findChildViewById<AppCompatButton>(root, id3)
                ?: return@run root.resources.getResourceName(id3)
            val id4 = R.id.negative_btn
            val negativeBtn = ViewBindings.findChildViewById<AppCompatButton>(root, id4)
                ?: return@run root.resources.getResourceName(id4)
            val id5 = R.id.view3
            ViewBindings.findChildViewById<LinearLayout>(root, id5)
                ?: return@run root.resources.getResourceName(id5)
            // Runs only when all five views were found, so every lateinit field is set before the
            // constructor returns; setButton and show rely on that.
            binding = NativeAdDialogBinding(root as LinearLayout, adContainer, positiveBtn, negativeBtn)
            setView(root)
            templateView = adContainer
            setCancelable(false)
            val adUnitId = activity.getString(R.string.native_ad_unit_id)
            adLoader = AdLoader.Builder(activity, adUnitId)
                .forNativeAd(NativeAdListener(this, 3))
                .withAdListener(ForwardingAdListener(this, 0))
                .withNativeAdOptions(NativeAdOptions.Builder().build())
                .build()
            adLoader.loadAd(adRequest)
            null
        }
        if (missingViewName != null) {
            // A missing view returns from the run block before the loader is built, so a bad
            // layout fails construction without making any ad request.
            throw NullPointerException("Missing required view with ID: $missingViewName")
        }
    }

    override fun setButton(whichButton: Int, text: CharSequence?, listener: DialogInterface.OnClickListener?) {
        val binding = binding
        // Only the positive and negative cases are wired; the neutral button and any other value
        // leave the layout unchanged.
        when (whichButton) {
            DialogInterface.BUTTON_POSITIVE -> {
                (binding.positiveButton as AppCompatButton).text = text
                (binding.positiveButton as AppCompatButton).setOnClickListener(ButtonClickListener(listener, this, whichButton, 0))
            }
            DialogInterface.BUTTON_NEGATIVE -> {
                (binding.negativeButton as AppCompatButton).text = text
                (binding.negativeButton as AppCompatButton).setOnClickListener(ButtonClickListener(listener, this, whichButton, 1))
                (binding.negativeButton as AppCompatButton).visibility = View.VISIBLE
            }
            DialogInterface.BUTTON_NEUTRAL -> {
                SupportUtils.logDebug("BUTTON NEUTRAL will be ignored")
            }
        }
    }

    override fun show() {
        // Skips everything, including the fallback and the reload, once the activity is finishing.
        if (activity.isFinishing) return
        SupportUtils.logDebug("loadedAd == null ${loadedAd == null}")
        val loadedAd = loadedAd
        val templateView = templateView
        if (loadedAd == null) {
            adFallback?.invoke()
            adLoader.loadAd(adRequest)
            templateView.visibility = View.GONE
        } else {
            templateView.visibility = View.VISIBLE
            super.show()
        }
    }
}

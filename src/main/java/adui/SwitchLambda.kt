/*
 * Returns a zero-argument lambda chosen by an integer case. Each lambda casts the captured object
 * to the type it expects and builds one value from it: a styled divider, a looked-up view, or an
 * iterator. An unknown case throws IllegalArgumentException at once. A captured object of the
 * wrong type fails with ClassCastException only when the lambda runs.
 */
package adui


import co.vellezo.offerwall.R
import android.view.View
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DividerItemDecoration

import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity










fun SwitchLambda(captured: Any?, arity: Int): () -> Any?
{
	when(arity)
	{
		0 -> return {
				val fragment = captured as OfferListFragment
				// requireContext throws if the fragment is detached, so this lambda must run while
				// the fragment is attached.
				val res: DividerItemDecoration = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
				val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131230922)
				// When the drawable is null, the decoration keeps its default divider.
				if (drawable != null)
					res.setDrawable(drawable)
				res
			}
		7 -> return { (captured as VellezoOfwWebActivity).findViewById<View>(R.id.webview) }
		9 -> return { (captured as Iterable<*>).iterator() }
		17 -> return { (captured as DefaultNetworkErrorView).findViewById<ImageButton>(2131362057) }
		24 -> return { (captured as OfwDetailActivity).findViewById<View>(R.id.btn_back) }
		25 -> return { (captured as OfwVideoDetailActivity).findViewById<View>(2131361957) }
		28 -> return { (captured as BaseActivity).findViewById<View>(android.R.id.content) }
		else -> throw IllegalArgumentException("arity $arity")
	}
}

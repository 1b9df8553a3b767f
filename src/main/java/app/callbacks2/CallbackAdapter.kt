/*
 * Adapts a stored target object to RxJava's Consumer interface: accept casts the target according
 * to the integer kind given at construction and forwards the received value to that target's
 * invoke. The caller must pair each kind with a matching target type, because a mismatch only
 * shows up as a ClassCastException when a value arrives. Kinds with no branch, such as 1 to 4 or
 * 27, ignore the value without any error.
 */
package app.callbacks2

import io.reactivex.functions.Consumer as ValueConsumer
import app.brand.BannerOrAdClickAction
import app.lifecycle.ParticipateClickHandler
import app.offerwall.ui3.FragmentActionHandler
import app.support.DispatchLambda
import offerwall.detail.DetailCallback
import offerwall.detail.DetailLauncher
import offerwall.detail.ParticipateHandler

class CallbackAdapter(
    val target: Any?,
    val kind: Int
) : ValueConsumer<Any?> {
    override fun accept(p0: Any?) {
        // There is no else branch, so an unlisted kind returns with nothing called.
        when(kind){
            0 -> {
                (target as PostbackCallback).invoke(p0)
            }
            // This cast cannot check the parameter type, so a target taking a narrower type fails
            // only inside its own body.
            6, 7 -> {
                (target as (Any?) -> Unit).invoke(p0)
            }
            5 ->{
                (target as BannerOrAdClickAction).invoke(p0)
            }

            13 -> {
                (target as DetailCallback).invoke(p0)
            }

            14 -> {
                (target as DetailCallback).invoke(p0)
            }
            15 -> {
                (target as ParticipateClickHandler).invoke(p0)
            }

            16 -> {
                (target as ParticipateClickHandler).invoke(p0)
            }
            17 ->{
                (target as ParticipateHandler).invoke(p0)
            }
            18 ->{
                (target as ParticipateHandler).invoke(p0)
            }
            19 ->{
                (target as DetailLauncher).invoke(p0)
            }

            22 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            23 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            24 ->{
                (target as FragmentActionHandler).invoke(p0)
            }
            // Whatever the function returns is discarded, because accept returns Unit.
            25 ->{
                (target as (Any?) -> Any?).invoke(p0)
            }

            26 -> {
                (target as DispatchLambda).invoke(p0)
            }

            28 -> {
                (target as DispatchLambda).invoke(p0)
            }




        }
    }
}

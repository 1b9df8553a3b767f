package app.offerwall.util

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.ObservableTransformer
import io.reactivex.Single
import io.reactivex.SingleSource
import io.reactivex.SingleTransformer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

/**
 * The offerwall's request plumbing. As a transformer it runs the request on the io scheduler and
 * delivers on the main thread; as a consumer or action it is the subscriber that ignores results
 * and reports errors.
 */
class ErrorAction<T>(val kind: Int = 0) : ObservableTransformer<T, T>, SingleTransformer<T, T>,
    Consumer<Any?>, Action {

    override fun apply(upstream: Observable<T>): ObservableSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun apply(upstream: Single<T>): SingleSource<T> =
        upstream.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())

    override fun accept(value: Any?) {
        if (value is Throwable) {
            value.printStackTrace()
        }
    }

    override fun run() {}

    companion object {
        fun <T> transformer(): ErrorAction<T> = ErrorAction()
    }
}

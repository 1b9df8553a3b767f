package app.common

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/** The subscriptions a view model holds, released when it is cleared. */
class ResourceHolder(val kind: Int) {
    private val disposables = CompositeDisposable()

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun release() = disposables.clear()
}

/*
 * Wraps RxJava's CompositeDisposable. clear disposes the current subscriptions and stays usable,
 * while after dispose every later add is disposed at once and returns false.
 */
package rx

import io.reactivex.disposables.Disposable

/** The subscriptions of one owner, disposed together. */
class CompositeDisposable(val kind: Int = 0) {
    private val disposables = io.reactivex.disposables.CompositeDisposable()

    fun add(disposable: Disposable): Boolean = disposables.add(disposable)

    fun clear() = disposables.clear()

    fun dispose() = disposables.dispose()
}

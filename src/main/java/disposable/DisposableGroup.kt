/*
 * Both names refer to rx.CompositeDisposable and can be used interchangeably.
 */
package disposable

typealias DisposableGroup = rx.CompositeDisposable
typealias DisposableBag = rx.CompositeDisposable

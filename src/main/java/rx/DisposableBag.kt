/*
 * A second name for rx.CompositeDisposable; both refer to the same class.
 */
package rx

typealias DisposableBag = CompositeDisposable

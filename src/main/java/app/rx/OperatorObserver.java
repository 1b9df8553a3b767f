/*
 * One inner observer class serves several parent operators, and kind chooses the parent: 0 is
 * ConcatMapCompletableObserver, 1 and 2 are ConcatMapSingleObserver, 3 is
 * MergeWithCompletableObserver and 4 and above are MergeWithSingleObserver. Each callback casts
 * owner to its kind's parent and writes that parent's flags, item or error holder before running
 * its drain. The inherited reference holds the current inner subscription so the parent can
 * dispose it. A kind must only receive the callbacks its parent's source emits, because a callback
 * with no matching case falls to default.
 */
package app.rx;

import core.CompletableObserver;
import core.MaybeObserver;
import core.SingleObserver;

import disposables.Disposable;

import disposal.DisposableHelper;

import errors.ExceptionHelper;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import observable.MergeWithCompletableObserver;
import observable.MergeWithSingleObserver;

import plugins.Plugins;

public final class OperatorObserver extends AtomicReference<Disposable> implements CompletableObserver, MaybeObserver, SingleObserver {

    // Selects which kind of parent observer this inner observer reports to.
    public final int kind;
    /**
     * The parent operator, cast back to its concrete type in each callback.
     */
    public final AtomicInteger owner;

    public OperatorObserver(final AtomicInteger owner, final int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public void onComplete() {
        switch (kind) {
            case 0:
                ConcatMapCompletableObserver owner0 = (ConcatMapCompletableObserver) owner;
                // Clearing active lets the parent's drain poll and subscribe the next mapped
                // source.
                owner0.active = false;
                owner0.drain();
                return;
            case 1:
                ConcatMapSingleObserver owner1 = (ConcatMapSingleObserver) owner;
                // Completion without a value resets state to 0 before drain, the same reset used
                // after an error.
                owner1.state = 0;
                owner1.drain();
                return;
            case 3:
                MergeWithCompletableObserver owner3 = (MergeWithCompletableObserver) owner;
                // The completion step runs from here only if the main side has already finished.
                owner3.otherDone = true;
                if (owner3.mainDone) {
                    com.bumptech.glide.e.x(owner3.downstream, owner3, owner3.errors);
                }
                return;
            default:
                MergeWithSingleObserver owner5 = (MergeWithSingleObserver) owner;
                // otherState 2 marks the other source finished; drain runs only if this call moved
                // the work counter from 0.
                owner5.otherState = 2;
                if (owner5.getAndIncrement() == 0) {
                    owner5.drain();
                }
        }
    }

    @Override
    public final void onError(Throwable th) {
        switch (kind) {
            case 0:
                ConcatMapCompletableObserver owner0 = (ConcatMapCompletableObserver) owner;
                // addThrowable fails once the parent's errors are terminated, and such a late
                // error goes to Plugins.onError.
                if (ExceptionHelper.addThrowable(owner0.errors, th)) {
                    // Mode 1 stops everything at once. Upstream is disposed and the error is sent
                    // downstream unless terminate shows it was already reported. If no drain is
                    // running the queue is cleared, and the raised counter keeps later drains out.
                    if (owner0.errorMode == 1) {
                        owner0.disposed = true;
                        owner0.upstream.dispose();
                        Throwable error = ExceptionHelper.terminate(owner0.errors);
                        if (error != ExceptionHelper.TERMINATED) {
                            owner0.downstream.onError(error);
                        }
                        if (owner0.getAndIncrement() == 0) {
                            owner0.queue.clear();
                        }
                    } else {
                        // Other modes only end the current source; drain then stops at this
                        // boundary in mode 2 or carries on to the next item.
                        owner0.active = false;
                        owner0.drain();
                    }
                } else {
                    Plugins.onError(th);
                }
                return;
            case 1:
                ConcatMapSingleObserver owner1 = (ConcatMapSingleObserver) owner;
                if (ExceptionHelper.addThrowable(owner1.errors, th)) {
                    // Unless errorMode is 3, the parent's upstream is disposed. Either way state
                    // returns to 0, so drain can act on the stored error.
                    if (owner1.errorMode != 3) {
                        owner1.upstream.dispose();
                    }
                    owner1.state = 0;
                    owner1.drain();
                } else {
                    Plugins.onError(th);
                }
                return;
            // Same handling as kind 1.
            case 2:
                ConcatMapSingleObserver owner2 = (ConcatMapSingleObserver) owner;
                if (ExceptionHelper.addThrowable(owner2.errors, th)) {
                    if (owner2.errorMode != 3) {
                        owner2.upstream.dispose();
                    }
                    owner2.state = 0;
                    owner2.drain();
                } else {
                    Plugins.onError(th);
                }
                return;
            case 3:
                MergeWithCompletableObserver owner3 = (MergeWithCompletableObserver) owner;
                // The other source failed, so the main source's subscription is disposed before
                // the error is passed on.
                DisposableHelper.dispose(owner3.mainDisposable);
                com.bumptech.glide.e.y(owner3.downstream, th, owner3, owner3.errors);
                return;
            case 4:
                MergeWithSingleObserver owner4 = (MergeWithSingleObserver) owner;
                // The error is stored and the main subscription disposed; drain starts only if no
                // drain is already running.
                if (ExceptionHelper.addThrowable(owner4.errors, th)) {
                    DisposableHelper.dispose(owner4.mainDisposable);
                    if (owner4.getAndIncrement() == 0) {
                        owner4.drain();
                    }
                } else {
                    Plugins.onError(th);
                }
                return;
            // Same handling as kind 4.
            default:
                MergeWithSingleObserver owner5 = (MergeWithSingleObserver) owner;
                if (ExceptionHelper.addThrowable(owner5.errors, th)) {
                    DisposableHelper.dispose(owner5.mainDisposable);
                    if (owner5.getAndIncrement() == 0) {
                        owner5.drain();
                    }
                } else {
                    Plugins.onError(th);
                }
        }
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        switch (kind) {
            // Kind 0 is subscribed again for each mapped source, so replace swaps in each new
            // subscription; kinds 1 and 2 take the same path.
            case 0:
                DisposableHelper.replace(this, disposable);
                return;
            case 1:
                DisposableHelper.replace(this, disposable);
                return;
            case 2:
                DisposableHelper.replace(this, disposable);
                return;
            // Merge kinds subscribe to a single other source, so setOnce is used.
            case 3:
                DisposableHelper.setOnce(this, disposable);
                return;
            case 4:
                DisposableHelper.setOnce(this, disposable);
                return;
            default:
                DisposableHelper.setOnce(this, disposable);
        }
    }

    @Override
    public void onSuccess(Object t) {
        switch (kind) {
            case 1:
                ConcatMapSingleObserver owner1 = (ConcatMapSingleObserver) owner;
                // The value is stored with state 2 so the parent's drain can emit it.
                owner1.item = t;
                owner1.state = 2;
                owner1.drain();
                return;
            case 2:
                ConcatMapSingleObserver owner2 = (ConcatMapSingleObserver) owner;
                owner2.item = t;
                owner2.state = 2;
                owner2.drain();
                return;
            case 4:
                MergeWithSingleObserver owner4 = (MergeWithSingleObserver) owner;
                // Fast path: if the counter is 0 it is taken at once, the value goes straight
                // downstream, and otherState 2 marks it consumed; drain then runs with the counter
                // held. Otherwise the value and otherState 1 are left for the running drain, and
                // this call drains only if it took the counter from 0.
                if (owner4.compareAndSet(0, 1)) {
                    owner4.downstream.onNext(t);
                    owner4.otherState = 2;
                } else {
                    owner4.singleItem = t;
                    owner4.otherState = 1;
                    if (owner4.getAndIncrement() != 0) {
                        return;
                    }
                }
                owner4.drain();
                return;
            // Same handling as kind 4.
            default:
                MergeWithSingleObserver owner5 = (MergeWithSingleObserver) owner;
                if (owner5.compareAndSet(0, 1)) {
                    owner5.downstream.onNext(t);
                    owner5.otherState = 2;
                } else {
                    owner5.singleItem = t;
                    owner5.otherState = 1;
                    if (owner5.getAndIncrement() != 0) {
                        return;
                    }
                }
                owner5.drain();
        }
    }
}

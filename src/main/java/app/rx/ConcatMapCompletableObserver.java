/*
 * Turns each upstream item into a completable source through the mapper and subscribes to those
 * sources one at a time. It completes downstream once upstream is done and no item is left. Items
 * wait in a queue that is either the fused upstream itself or a LinkedArrayQueue sized by
 * prefetch. The inherited integer is a work counter, so only one thread runs drain at a time. The
 * shared inner observer clears active when a source finishes, which lets drain start the next one.
 * Errors collect in errors and, depending on errorMode, end the stream at once, at the next source
 * boundary, or only at the end.
 */
package app.rx;

import checks.ObjectHelper;

import core.Completable;
import core.CompletableObserver;
import core.CompletableSource;
import core.Observer;

import disposables.Disposable;

import disposal.DisposableHelper;

import errors.AtomicThrowable;
import errors.ExceptionHelper;

import functions.Function;

import fusion.QueueDisposable;
import fusion.QueueFuseable;
import fusion.SimpleQueue;

import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import plugins.Plugins;

import queue.LinkedArrayQueue;

public final class ConcatMapCompletableObserver extends AtomicInteger implements Observer, Disposable {

    public final int errorMode;
    public final int prefetch;
    /**
     * True while an inner completable runs. drain does not poll the queue while it is set, which
     * keeps the sources strictly sequential.
     */
    public volatile boolean active;
    public final CompletableObserver downstream;
    public volatile boolean disposed;
    public volatile boolean done;
    public final AtomicThrowable errors;
    public final OperatorObserver inner;
    public final Function mapper;
    /**
     * Assigned in onSubscribe, either to the fused upstream or to a new queue.
     */
    public SimpleQueue queue;
    public Disposable upstream;

    public ConcatMapCompletableObserver(final CompletableObserver downstream, final Function mapper, final int errorMode, final int prefetch) {
        this.downstream = downstream;
        this.mapper = mapper;
        this.errorMode = errorMode;
        this.prefetch = prefetch;
        this.errors = new AtomicThrowable();
        this.inner = new OperatorObserver(this, 0);
    }

    /**
     * The first caller takes the counter from 0 and loops; later callers only increment it. The
     * loop repeats until decrementAndGet reaches 0. For example, if onNext arrives while a source
     * completes, the counter goes from 1 to 2 and the running thread loops once more to pick up
     * the new item.
     */
    public final void drain() {
        int mode;
        if (getAndIncrement() == 0) {
            AtomicReference<Throwable> errorRef = this.errors;
            mode = this.errorMode;
            while (true) {
                CompletableSource source = null;
                if (this.disposed) {
                    this.queue.clear();
                    return;
                } else if (!this.active) {
                    // In mode 2 a stored error stops the stream here, between sources; other modes
                    // keep polling.
                    if (mode != 2 || errorRef.get() == null) {
                        // done is read before polling, so done together with an empty poll really
                        // means no further item can come.
                        boolean isDone = this.done;
                        boolean empty;
                        try {
                            Object poll = this.queue.poll();
                            empty = poll == null;
                            if (poll != null) {
                                Object apply = this.mapper.apply(poll);
                                ObjectHelper.requireNonNull(apply, "The mapper returned a null CompletableSource");
                                source = (CompletableSource) apply;
                            }
                        } catch (Throwable th) {
                            com.bumptech.glide.c.K(th);
                            this.disposed = true;
                            this.queue.clear();
                            this.upstream.dispose();
                            ExceptionHelper.addThrowable(errorRef, th);
                            this.downstream.onError(ExceptionHelper.terminate(errorRef));
                            return;
                        }
                        // Upstream has finished and nothing is queued, so any delayed error is
                        // delivered instead of completion.
                        if (isDone && empty) {
                            this.disposed = true;
                            Throwable error = ExceptionHelper.terminate(errorRef);
                            if (error != null) {
                                this.downstream.onError(error);
                                return;
                            } else {
                                this.downstream.onComplete();
                                return;
                            }
                        } else if (!empty) {
                            // active is set before subscribing. A source that completes
                            // synchronously clears it, and setting it afterwards would overwrite
                            // that and stall the loop.
                            this.active = true;
                            ((Completable) source).subscribe(this.inner);
                        }
                    } else {
                        this.disposed = true;
                        this.queue.clear();
                        this.downstream.onError(ExceptionHelper.terminate(errorRef));
                        return;
                    }
                }
                if (decrementAndGet() == 0) {
                    return;
                }
            }
        }
    }

    @Override
    public final void dispose() {
        this.disposed = true;
        this.upstream.dispose();
        OperatorObserver innerObserver = this.inner;
        DisposableHelper.dispose(innerObserver);
        // The counter is raised here and never lowered. If no drain is running, the queue is
        // cleared now and later drain calls never enter; a running drain sees disposed and clears
        // the queue itself.
        if (getAndIncrement() == 0) {
            this.queue.clear();
        }
    }

    @Override
    public final boolean isDisposed() {
        return this.disposed;
    }

    @Override
    public final void onComplete() {
        this.done = true;
        drain();
    }

    @Override
    public final void onError(Throwable th) {
        AtomicThrowable errorHolder = this.errors;
        // addThrowable fails once errors is terminated, so a late error goes to Plugins.onError
        // instead.
        if (!ExceptionHelper.addThrowable(errorHolder, th)) {
            Plugins.onError(th);
        } else if (this.errorMode == 1) {
            this.disposed = true;
            OperatorObserver innerObserver = this.inner;
            DisposableHelper.dispose(innerObserver);
            AtomicThrowable errorHolder2 = this.errors;
            Throwable error = ExceptionHelper.terminate(errorHolder2);
            if (error != ExceptionHelper.TERMINATED) {
                this.downstream.onError(error);
            }
            if (getAndIncrement() == 0) {
                this.queue.clear();
            }
        } else {
            // Other modes treat the error like completion and let drain decide when to deliver it.
            this.done = true;
            drain();
        }
    }

    @Override
    public final void onNext(Object t) {
        // A null is not queued but still runs drain, which then polls whatever the queue holds.
        if (t != null) {
            this.queue.offer(t);
        }
        drain();
    }

    @Override
    public final void onSubscribe(Disposable disposable) {
        // validate lets only the first subscription through.
        if (DisposableHelper.validate(this.upstream, disposable)) {
            this.upstream = disposable;
            if (disposable instanceof QueueDisposable) {
                QueueFuseable fuseable = (QueueDisposable) disposable;
                // Asks the upstream to serve as the queue. Result 1 means all items are already
                // there, so done is set and drain runs immediately. Result 2 means items appear
                // later and onNext calls prompt drain. Any other result falls back to a fresh
                // queue sized by prefetch.
                int fusionMode = fuseable.requestFusion(3);
                if (fusionMode == 1) {
                    this.queue = fuseable;
                    this.done = true;
                    this.downstream.onSubscribe(this);
                    drain();
                    return;
                } else if (fusionMode == 2) {
                    this.queue = fuseable;
                    this.downstream.onSubscribe(this);
                    return;
                }
            }
            this.queue = new LinkedArrayQueue(this.prefetch);
            this.downstream.onSubscribe(this);
        }
    }
}

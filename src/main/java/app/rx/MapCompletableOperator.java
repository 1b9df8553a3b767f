/*
 * Subscribing first tries DateUtils.tryScalarSubscribe. Only when that returns false is a
 * ConcatMapCompletableObserver built from the downstream observer, the mapper and the stored
 * settings, and subscribed to the ApiSingle source.
 */
package app.rx;

import common.DateUtils;

import core.ApiSingle;
import core.Completable;
import core.CompletableObserver;

import functions.Function;

/**
 * Maps each upstream item to a completable source and subscribes to those
 * sources one after another.
 */
public final class MapCompletableOperator extends Completable {

    public final int prefetch;
    public final int errorMode;
    public final ApiSingle source;
    public final Function mapper;

    public MapCompletableOperator(final ApiSingle source, final Function mapper, final int prefetch, final int errorMode) {
        this.source = source;
        this.mapper = mapper;
        this.prefetch = prefetch;
        this.errorMode = errorMode;
    }

    @Override
    public final void subscribeActual(final CompletableObserver observer) {
        if (!DateUtils.tryScalarSubscribe(this.source, this.mapper, observer)) {
            this.source.subscribe(new ConcatMapCompletableObserver(observer, this.mapper, this.prefetch, this.errorMode));
        }
    }
}

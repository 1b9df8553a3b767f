/*
 * Kotlin suspend lambda that forwards an ad item and its join info to AdEventHandler's join
 * request. invoke creates a fresh copy via create and runs invokeSuspend with Unit; the body calls
 * _access$requestJoin once and returns Unit without suspending. The listener is not called here,
 * only passed along.
 */
package com.tnkfactory.ad.event;

import com.tnkfactory.ad.off.AdEventHandler;
import com.tnkfactory.ad.off.AdEventListener;
import com.tnkfactory.ad.off.data.AdJoinInfoVo;
import com.tnkfactory.ad.off.data.AdListVo;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler$processAction$1", f = "AdEventHandler.kt", l = {}, m = "invokeSuspend")
public final class ProcessActionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventHandler handler;
    public final AdListVo vo;
    // Join details captured alongside the item and passed through untouched.
    public final AdJoinInfoVo joinInfo;
    public final AdEventListener listener;

    public ProcessActionCoroutine(
            AdEventHandler handler,
            AdListVo vo,
            AdJoinInfoVo joinInfo,
            AdEventListener listener,
            Continuation<? super ProcessActionCoroutine> dVar) {
        super(2, (Continuation) dVar);
        this.handler = handler;
        this.vo = vo;
        this.joinInfo = joinInfo;
        this.listener = listener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // Copies all four captured references into the new instance; the scope argument is not
        // used.
        return (Continuation) new ProcessActionCoroutine(this.handler, this.vo, this.joinInfo, this.listener, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((ProcessActionCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        // Any value returned by the static accessor is discarded; exceptions from it propagate out
        // of invokeSuspend.
        AdEventHandler._access$requestJoin(this.handler, this.vo, this.joinInfo, this.listener);
        return Unit.INSTANCE;
    }
}

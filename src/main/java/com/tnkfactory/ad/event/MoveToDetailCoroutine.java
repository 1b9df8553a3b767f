/*
 * Kotlin suspend lambda that opens the detail screen for an ad item and then reports success.
 * invoke makes a fresh instance through create and runs invokeSuspend with Unit, which finishes
 * without suspending and returns Unit.
 */
package com.tnkfactory.ad.event;

import com.tnkfactory.ad.off.AdEventHandler;
import com.tnkfactory.ad.off.AdEventListener;
import com.tnkfactory.ad.off.data.AdListVo;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler$moveToDetail$1", f = "AdEventHandler.kt", l = {}, m = "invokeSuspend")
public final class MoveToDetailCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventHandler handler;
    public final AdListVo vo;
    public final AdEventListener listener;

    public MoveToDetailCoroutine(AdEventHandler handler, AdListVo vo, AdEventListener listener, Continuation<? super MoveToDetailCoroutine> dVar) {
        super(2, (Continuation) dVar);
        this.handler = handler;
        this.vo = vo;
        this.listener = listener;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // The scope argument is dropped; handler, vo and listener pass unchanged to the new
        // instance.
        return (Continuation) new MoveToDetailCoroutine(handler, vo, listener, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((MoveToDetailCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        // Navigation uses the activity from getMActivity() and runs before the listener hears
        // anything.
        this.handler.getNavi().moveToDetail(this.handler.getMActivity(), this.vo);
        // Success is reported as true unconditionally; an exception from moveToDetail would skip
        // this call.
        this.listener.onComplete(this.vo, true);
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin suspend lambda that flags the offer data as changed and reports the ad item as completed.
 * invoke builds a new instance through create and runs its body once with Unit, without
 * suspending.
 */
package com.tnkfactory.ad.event;

import com.tnkfactory.ad.off.AdEventListener;
import com.tnkfactory.ad.off.data.AdListVo;
import com.tnkfactory.ad.rwd.TnkCore;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler$newsProcess$1", f = "AdEventHandler.kt", l = {}, m = "invokeSuspend")
public final class NewsProcessCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventListener listener;
    public final AdListVo vo;

    public NewsProcessCoroutine(AdEventListener listener, AdListVo vo, Continuation<? super NewsProcessCoroutine> dVar) {
        super(2, (Continuation) dVar);
        this.listener = listener;
        this.vo = vo;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // Only listener and vo carry over; the scope argument is ignored.
        return (Continuation) new NewsProcessCoroutine(listener, vo, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((NewsProcessCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        // Signals the change through TnkCore's repository before the listener call; Boolean.TRUE
        // is sent every time, with no check of vo.
        TnkCore.INSTANCE.getOffRepository().getDataChanged().postValue(Boolean.TRUE);
        // onComplete always receives true here; this body has no failure branch.
        this.listener.onComplete(this.vo, true);
        return Unit.INSTANCE;
    }
}

/*
 * Kotlin suspend lambda that delivers a captured TnkError to a listener's onError. invoke creates
 * a new instance through create and runs its body with Unit, which completes without suspending.
 */
package com.tnkfactory.ad.event;

import com.tnkfactory.ad.TnkError;
import com.tnkfactory.ad.off.AdEventListener;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler$requestActionJoin$3$1", f = "AdEventHandler.kt", l = {}, m = "invokeSuspend")
public final class RequestActionJoinErrorCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventListener listener;
    public final TnkError error;

    public RequestActionJoinErrorCoroutine(AdEventListener listener, TnkError error, Continuation<? super RequestActionJoinErrorCoroutine> dVar) {
        super(2, (Continuation) dVar);
        this.listener = listener;
        this.error = error;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // The scope argument is ignored; the same listener and error objects move to the new
        // instance.
        return (Continuation) new RequestActionJoinErrorCoroutine(listener, error, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RequestActionJoinErrorCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only for a failed Result, never for the Unit that invoke passes.
        ResultKt.throwOnFailure(p1);
        // The error is passed as captured, with no wrapping or null check.
        this.listener.onError(this.error);
        return Unit.INSTANCE;
    }
}

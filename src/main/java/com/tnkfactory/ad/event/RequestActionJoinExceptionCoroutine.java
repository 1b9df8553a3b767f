/*
 * Kotlin suspend lambda that turns a captured exception into a TnkError and hands it to a
 * listener's onError. invoke makes a fresh instance via create and runs invokeSuspend once with
 * Unit; nothing suspends, and Unit is returned.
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

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler$requestActionJoin$4", f = "AdEventHandler.kt", l = {}, m = "invokeSuspend")
public final class RequestActionJoinExceptionCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final AdEventListener listener;
    public final Exception exception;

    public RequestActionJoinExceptionCoroutine(AdEventListener listener, Exception exception, Continuation<? super RequestActionJoinExceptionCoroutine> dVar) {
        super(2, (Continuation) dVar);
        this.listener = listener;
        this.exception = exception;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // Scope argument unused; listener and exception pass to the new instance as they are.
        return (Continuation) new RequestActionJoinExceptionCoroutine(listener, exception, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RequestActionJoinExceptionCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        ResultKt.throwOnFailure(p1);
        String message = exception.getMessage();
        // A null message falls back to the fixed Korean text, so the error always carries a
        // string; code 99 is used for every exception, and the exception itself goes in as the
        // third argument.
        this.listener.onError(new TnkError(99, message == null ? "서버 요청 시 오류가 발생하였습니다" : message, exception));
        return Unit.INSTANCE;
    }
}

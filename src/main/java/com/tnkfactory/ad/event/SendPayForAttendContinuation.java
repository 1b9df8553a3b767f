/*
 * Continuation object for AdEventHandler's sendPayForAttend suspend function. When resumed,
 * invokeSuspend stores the resume value, marks label, then calls sendPayForAttend again through
 * its static accessor with nulls for the value arguments and this object as the continuation.
 */
package com.tnkfactory.ad.event;

import com.tnkfactory.ad.off.AdEventHandler;
import com.tnkfactory.ad.off.AdEventListener;
import com.tnkfactory.ad.off.data.AdActionInfoVo;
import com.tnkfactory.ad.off.data.AdListVo;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.DebugMetadata;

@DebugMetadata(c = "com.tnkfactory.ad.off.AdEventHandler", f = "AdEventHandler.kt", l = 484, m = "sendPayForAttend")
public final class SendPayForAttendContinuation extends ContinuationImpl {
    /**
     * Public fields that AdEventHandler code can read and write across the call; this class itself
     * never touches them.
     */
    public AdEventHandler eventHandler;
    public AdListVo vo;
    public AdEventListener listener;
    public AdActionInfoVo actionInfo;
    public Object result;
    public int label;
    public final AdEventHandler handler;

    public SendPayForAttendContinuation(AdEventHandler handler, Continuation<? super SendPayForAttendContinuation> dVar) {
        super((Continuation) dVar);
        this.handler = handler;
    }

    @Override
    public final Object invokeSuspend(Object p1) {
        this.result = p1;
        // high bit marks a resumed call when re-entering the suspend function
        this.label |= Integer.MIN_VALUE;
        return AdEventHandler._access$sendPayForAttend(this.handler, null, null, this);
    }
}

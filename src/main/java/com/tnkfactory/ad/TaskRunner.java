/*
 * Runs a Callable on one background thread and hands its result to a Callback on the Android main
 * thread. executeAsync queues a task that goes through callAndPostOn into callAndPost, which calls
 * the Callable and posts deliverResult to mainHandler, where onComplete runs.
 */
package com.tnkfactory.ad;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TaskRunner {
    /**
     * A single worker thread, so queued tasks run one at a time in submission order.
     */
    public final ExecutorService executor = Executors.newSingleThreadExecutor();
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public interface Callback<R> {
        void onComplete(R result);
    }

    public static void callAndPostOn(TaskRunner taskRunner, Callable callable, Callback callback) {
        taskRunner.callAndPost(callable, callback);
    }

    public static void deliverResult(Callback callback, Object object){
        callback.onComplete(object);
    }

    public <R> void executeAsync(Callable<R> callable, Callback<R> callback) {
        executor.execute(()-> callAndPostOn(this, callable, callback));
    }

    private void callAndPost(Callable callable, Callback callback){
        final Object result;
        try {
            result = callable.call();
        } catch (Exception e) {
            // Thrown on the worker thread before anything is posted, so onComplete is not called
            // for that task.
            throw new RuntimeException(e);
        }
        mainHandler.post(()-> deliverResult(callback, result));
    }

}

/*
 * Holds a bounded queue of loaded ads and a remaining-load counter for subclasses; setLoadCount
 * must run before getUAdQueue, since uAdsQueue is lateinit.
 */
package com.belnerex.sdk.greenp.v3.uad

import android.content.Context
import java.util.concurrent.LinkedBlockingQueue

open class UAdBaseRepository<T>(private val context: Context) {
    lateinit var uAdsQueue: LinkedBlockingQueue<T>
    var loadUadCount: Int = 0

    open fun getUAdQueue():LinkedBlockingQueue<T> {
        return uAdsQueue
    }

    open fun setLoadCount(capacity: Int, loadCount: Int) {
        // Each call replaces the queue, dropping any ads already in it.
        uAdsQueue = LinkedBlockingQueue<T>(capacity)
        this.loadUadCount = loadCount
    }
}

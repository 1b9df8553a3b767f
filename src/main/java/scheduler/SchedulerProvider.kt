/*
 * Hands out RxJava's shared computation scheduler, whose pool is sized by CPU count.
 */
package scheduler

import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers

object SchedulerProvider {
    fun get(): Scheduler = Schedulers.computation()
}

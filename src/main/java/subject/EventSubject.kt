package subject

import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit

/** The click times of a button, as a stream. */
class EventSubject {
    private val subject = PublishSubject.create<Long>()

    fun onNext(value: Long) = subject.onNext(value)

    fun throttleFirst(duration: Long, unit: TimeUnit, scheduler: Scheduler): Observable<Long> =
        subject.throttleFirst(duration, unit, scheduler)
}

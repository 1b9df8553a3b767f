/*
 * Clock abstraction: each call to mark returns a TimeMark for the current moment.
 */
package app.timing;

public interface TimeSource {
    TimeMark mark();
}

package co.vellezo.offerwall.lumberjack;

/** Kind of a tracked log record. */
public enum AOLbjkEventType {
    EVENT
}

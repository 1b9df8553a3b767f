package participation

/** What asked for a participation, handed to the participate result and error handlers. */
interface ParticipateRequester

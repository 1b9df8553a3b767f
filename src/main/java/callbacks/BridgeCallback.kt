package callbacks

import participation.ParticipateRequester

/** The participation asked for by a web page bridge. */
class BridgeCallback(val owner: Any?, val kind: Int) : ParticipateRequester

/*
 * Forwards tracking events, user identifiers and flush requests to the AOLumberjack singleton;
 * because every call goes through getInstance()?., all of them are dropped without notice when no
 * instance exists.
 */
package co.vellezo.offerwall.data.source.remote

import co.vellezo.offerwall.lumberjack.AOLbjkEventType
import co.vellezo.offerwall.lumberjack.AOLumberjack

class TrackingRemoteDataSourceImpl : TrackingRemoteDataSource {

    override fun trackAttributes(eventName: String, parent: String, vararg objs: Any?) {
        // The event type is fixed to EVENT, and the spread operator passes objs on as individual
        // vararg values.
        AOLumberjack.getInstance()?.trackAttributes(AOLbjkEventType.EVENT, eventName, parent, *objs)
    }

    override fun setNUid(nUid: String?) {
        AOLumberjack.getInstance()?.setNUid(nUid)
    }

    override fun setNAdvertisingId(nAdvertisingId: String?) {
        AOLumberjack.getInstance()?.setNAdvertisingId(nAdvertisingId)
    }

    override fun flush() {
        AOLumberjack.getInstance()?.flush()
    }

}

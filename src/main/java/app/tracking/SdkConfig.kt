/*
 * Gives each click a fresh id from the service helper's request-id generator.
 */
package app.tracking

import ignite.service.ServiceHelper

object SdkConfig {
    fun newClickId(): String = ServiceHelper.generateRequestId()
}

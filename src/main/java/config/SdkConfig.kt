package config

import ignite.service.ServiceHelper

/** New ids for the tracking slots. */
object SdkConfig {
    fun newSession(): String = ServiceHelper.generateRequestId()
}

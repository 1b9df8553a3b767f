package offerwall

import app.config.ServerUrls

/**
 * The server addresses of each environment, pointed through ServerUrls so that runs and tests
 * can reach a stand-in server.
 */
object ConfigPreset {

    private fun preset(host: String) = SdkConfig(
        supportUrl = ServerUrls.resolve("https://$host/support")!!,
        logEndPoint = ServerUrls.resolve("https://$host/api/logs")!!,
        apiEndPoint = ServerUrls.resolve("https://$host/")!!,
        adListEndPoint = ServerUrls.resolve("https://list.$host/")!!,
        postbackEndPoint = ServerUrls.resolve("https://postback.$host/")!!
    )

    val DEFAULT: SdkConfig get() = preset("offerwall.vellezo.co")

    val STAGING: SdkConfig get() = preset("offerwall-stage.vellezo.co")

    val DEVELOPMENT: SdkConfig get() = preset("offerwall-dev.vellezo.co")
}

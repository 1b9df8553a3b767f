package offerwall

/**
 * The server addresses of one environment. The host reads them under the names apiUrl,
 * listApiUrl and logEndpoint.
 */
data class SdkConfig(
    val supportUrl: String,
    val logEndPoint: String,
    val apiEndPoint: String,
    val adListEndPoint: String,
    val postbackEndPoint: String
) {
    val apiUrl: String get() = apiEndPoint
    val listApiUrl: String get() = adListEndPoint
    val logEndpoint: String get() = logEndPoint
}

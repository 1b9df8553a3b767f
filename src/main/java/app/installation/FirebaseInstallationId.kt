/*
 * Data class pairing a nullable fid and authToken, with value equality.
 */
package app.installation

data class FirebaseInstallationId(
    val fid: String?,
    val authToken: String?
)

/*
 * Wraps a dot-separated numeric version string and orders versions number by number, treating
 * missing trailing parts as zero.
 */
package co.vellezo.offerwall.data

class Version(private val version: String) : Comparable<Version> {
    init {
        // Rejects empty strings, letters, signs and leading or trailing dots.
        require(version.matches("[0-9]+(\\.[0-9]+)*".toRegex())) { "Invalid version format" }
    }

    override fun compareTo(other: Version): Int {
        val thisParts = parts(version)
        val thatParts = parts(other.version)
        val length = maxOf(thisParts.size, thatParts.size)
        for (i in 0 until length) {
            // Shorter versions are padded with zeros, so "1.2" compares equal to "1.2.0".
            val thisPart = if (i < thisParts.size) thisParts[i].toInt() else 0
            val thatPart = if (i < thatParts.size) thatParts[i].toInt() else 0
            if (thisPart < thatPart) return -1
            if (thisPart > thatPart) return 1
        }
        return 0
    }

    private fun parts(v: String): List<String> {
        return v.split("\\.".toRegex()).dropLastWhile { it.isEmpty() }
    }

    /**
     * Equality follows compareTo, so "1.0" equals "1".
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || javaClass != other.javaClass) return false
        return compareTo(other as Version) == 0
    }
}

/*
 * Immutable value for one session: its id, the id of the first session, its index and its start
 * timestamp. Equality and hashing cover all four fields.
 */
package app.sessioninfo

class SessionDetails(
    val sessionId: String,
    val firstSessionId: String,
    val sessionIndex: Int,
    val sessionStartTimestampUs: Long,
){
    override fun equals(other: Any?): Boolean {
        if(this === other) return true
        if(other !is SessionDetails) return false
        // The index and the timestamp are compared as primitives, so only exact numeric matches
        // count.
        return this.sessionId == other.sessionId && this.firstSessionId == other.firstSessionId && this.sessionIndex == other.sessionIndex && this.sessionStartTimestampUs == other.sessionStartTimestampUs
    }

    override fun hashCode(): Int {
        // Starts from sessionId times 31, then folds in firstSessionId and then sessionIndex, and
        // finally adds the timestamp's hash.
        return this.sessionStartTimestampUs.hashCode() + app.common.IntHashStep.of(this.sessionIndex, app.common.TextHashStep.of(this.sessionId.hashCode() * 31, 31, this.firstSessionId), 31)
    }

    override fun toString(): String {
        // The builder is filled in field order, and the last append and the closing parenthesis
        // happen in the returned call.
        val sb = StringBuilder("SessionDetails(sessionId=")
        sb.append(this.sessionId)
        sb.append(", firstSessionId=")
        sb.append(this.firstSessionId)
        sb.append(", sessionIndex=")
        sb.append(this.sessionIndex)
        sb.append(", sessionStartTimestampUs=")
        return androidx.window.embedding.d.m(sb, this.sessionStartTimestampUs, ')')
    }
}

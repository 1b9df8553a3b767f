package app.buffer

import okio.Buffer
import okio.Options
import okio.Segment

/**
 * Sentinel results of select. Valid option indexes are zero or greater.
 */
private const val SELECT_EOF = -1
private const val SELECT_TRUNCATED = -2

internal val HEX_DIGITS = "0123456789abcdef".toByteArray(Charsets.UTF_8)

/** Returns true if the bytes starting at `segmentPos` in this segment, continuing into the following segments, equal `bytes[1..bytesLimit)`. */
internal fun Segment.rangeEquals(
    segmentPos: Int,
    bytes: ByteArray,
    bytesLimit: Int
): Boolean {
    var segment = this
    var segmentLimit = segment.limit
    var data = segment.data

    // Starts at 1, so bytes[0] must already be matched by the caller. Only bytesLimit - 1 bytes
    // are compared.
    var i = 1
    var j = segmentPos
    while (i < bytesLimit) {
        if (j == segmentLimit) {
            // Sizes are not checked here. The caller must ensure that enough bytes follow
            // segmentPos.
            segment = segment.next!!
            data = segment.data
            j = segment.pos
            segmentLimit = segment.limit
        }

        if (data[j] != bytes[i]) return false
        i++
        j++
    }

    return true
}

/**
 * newline must be the index of a '\n'. For "ab\r\n" with newline 3, this returns "ab" and consumes
 * 4 bytes. With newline 0 it returns "" and consumes 1.
 */
internal fun Buffer.readUtf8Line(newline: Long): String {
    return when {
        newline > 0 && getByte(newline - 1) == '\r'.toByte() -> {
            // Read everything until '\r\n', then skip the '\r\n'.
            val result = readString(newline - 1, Charsets.UTF_8)
            skip(2L)
            result
        }

        else -> {
            // Read everything until '\n', then skip the '\n'.
            val result = readString(newline, Charsets.UTF_8)
            skip(1L)
            result
        }
    }
}

/**
 * Returns the index of the option in [options] that prefixes this buffer, -1 if none does,
 * or -2 if [selectTruncated] is set and the buffer ends before a match is certain.
 */
internal fun Buffer.select(options: Options, selectTruncated: Boolean): Int {
    // An empty buffer has no head segment.
    val head = this.head ?: return if (selectTruncated) SELECT_TRUNCATED else SELECT_EOF

    var s: Segment? = head
    var data = head.data
    var pos = head.pos
    var limit = head.limit

    val trie = options.trie
    var triePos = 0

    var prefixIndex = -1

    navigateTrie@ while (true) {
        // Each node starts with two ints. A negative first int is a scan list of that many bytes;
        // a positive one is a select list with that many choices. The second int is the option
        // ending here, or -1.
        val scanOrSelect = trie[triePos++]

        var possibleSelection = trie[triePos++]
        if (possibleSelection != -1) {
            prefixIndex = possibleSelection
        }

        // With no data left, stop and fall through to the truncated or prefix result.
        s ?: break

        // Current node is a scan list.
        if (scanOrSelect < 0) {
            val scanByteCount = -1 * scanOrSelect
            val trieLimit = triePos + scanByteCount
            while (true) {
                // Mask so the byte compares as 0..255 against the trie's ints.
                val byte = data[pos++].toInt() and 0xff
                if (byte != trie[triePos++]) return prefixIndex // Fail 'cause we couldn't match all bytes.
                val scanComplete = (triePos == trieLimit)

                // Advance to the next segment once this one is exhausted.
                if (pos == limit) {
                    s = s!!.next
                    s!!
                    pos = s.pos
                    data = s.data
                    limit = s.limit
                    // The segment list is circular. Arriving back at head means every byte has
                    // been read.
                    if (s == head) {
                        if (!scanComplete) break@navigateTrie // We were exhausted, so we can't be certain this is a match.
                        s = null // We were exhausted at the end of the scan list.
                    }
                }

                if (scanComplete) {
                    possibleSelection = trie[triePos]
                    break // Continue below with the next trie step.
                }
            }
        }
        // Current node is a select list: match one byte against its choices.
        else {
            val selectChoiceCount = scanOrSelect
            val byte = data[pos++].toInt() and 0xff
            val selectLimit = triePos + selectChoiceCount
            while (true) {
                if (triePos == selectLimit) return prefixIndex // Fail 'cause no choice matches this byte.

                if (byte == trie[triePos]) {
                    // Each choice's outcome sits selectChoiceCount entries after its byte.
                    possibleSelection = trie[triePos + selectChoiceCount]
                    break
                }

                triePos++
            }

            // Advance to the next segment once this one is exhausted.
            if (pos == limit) {
                s = s.next
                s!!

                pos = s.pos
                data = s.data
                limit = s.limit

                if (s == head) {
                    s = null // No more segments! The next trie node will be our last.
                }
            }
        }

        if (possibleSelection >= 0) return possibleSelection // A matching option was found.
        // A negative outcome is the negated trie position of the next node.
        triePos = -possibleSelection // Continue with the next trie node.
    }

    // If we ran out of data, avoid selecting the longest prefix.
    if (selectTruncated) return SELECT_TRUNCATED
    return prefixIndex
}

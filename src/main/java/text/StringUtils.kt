package text

/**
 * String helpers of the SDK screens.
 */
object StringUtils {
    fun replace(source: String, target: String, replacement: String): String {
        return source.replace(target, replacement)
    }
}

/*
 * Thin wrappers over Kotlin list functions that take the list as the last argument, plus one
 * shared empty list.
 */
package util

object ListUtils {
    fun <T> first(list: List<T>): T = list.first()

    fun <T> sortedWith(comparator: Comparator<in T>, list: Iterable<T>): List<T> = list.sortedWith(comparator)

    fun <T> getOrNull(index: Int, list: List<T>): T? = list.getOrNull(index)
}

object EmptyList {
    val INSTANCE: List<Nothing> = emptyList()
}

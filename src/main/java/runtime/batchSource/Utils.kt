/*
 * Slices out one page. For example, offset 8 and pageSize 5 over 10 items gives items 8 and 9.
 */
package runtime.batchSource

fun <T> subListPage(offset: Int, pageSize: Int, list: List<T>): List<T> {
    return if (offset >= list.size) {
        emptyList()
    } else {
        list.subList(offset, (offset + pageSize).coerceAtMost(list.size))
    }
}

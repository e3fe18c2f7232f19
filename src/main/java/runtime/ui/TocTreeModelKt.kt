/*
 * Collects entry values in pre-order, skipping group nodes and the root.
 */
package runtime.ui

@Suppress("UNCHECKED_CAST")
fun <T> TocTreeModel<T>.flattenEntryValues(): List<T> = root.value.flatten().mapNotNull {
    when (val node = it.value) {
        is TocEntry<*> -> node.value as T
        else -> null
    }
}

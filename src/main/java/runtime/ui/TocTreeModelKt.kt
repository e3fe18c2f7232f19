package runtime.ui

/**
 * Groups are skipped; only entry values are returned, in depth-first order.
 */
fun TocTreeModel<*>.flattenEntryValues() = root.value.flatten().mapNotNull {
    when (val node = it.value) {
        is TocEntry<*> -> node.value
        else -> null
    }
}

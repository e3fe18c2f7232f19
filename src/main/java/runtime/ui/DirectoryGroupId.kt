/*
 * Identifies a directory group by display name, full path and optional scope. When grouping, it
 * wraps its children in one group and merges a lone nested directory group into itself.
 */
package runtime.ui

class DirectoryGroupId(name: String, val fullPath: String, val scope: String?) : GroupId(name) {
    /**
     * A null scope becomes empty, so scope "s" with path "a/b" gives "s:a/b", and no scope gives
     * ":a/b".
     */
    val uniqueId = "${scope ?: ""}:$fullPath"

    // A directory whose only child is another directory is collapsed into one "a/b" group.
    override fun <T> groupItems(list: List<TocNode<T>>): List<TocNode<T>> {
        val single = list.singleOrNull()
        if (single is TocGroup && single.id is DirectoryGroupId) {
            val singleId = single.id
            // Example: "a" holding only "b" gives group "a/b" with path "a/b" and a's scope,
            // keeping b's children. Inner chains were already merged when their own level was
            // grouped, so this also yields "a/b/c".
            return listOf(
                TocGroup(
                    id = DirectoryGroupId("$name/${singleId.name}", "$fullPath/${singleId.fullPath}", scope),
                    children = single.children
                )
            )
        } else {
            return listOf(TocGroup(id = this, children = list))
        }
    }
}

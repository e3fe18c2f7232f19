package runtime.ui

class RootGroupId(scope: String?) : GroupId("/") {
    /**
     * A null scope gives ":/", matching DirectoryGroupId's uniqueId form.
     */
    val prefix = "${scope ?: ""}:/"

    // When every top-level node is a directory group, the groups are prefixed with "/" instead of being wrapped.
    override fun <T> groupItems(list: List<TocNode<T>>): List<TocNode<T>> {
        // An empty list also takes this branch and yields an empty list rather than a root group.
        return if (list.isEmpty() || list.all { it is TocGroup && it.id is DirectoryGroupId })
            // The cast holds because the check above proved every element is a TocGroup with a
            // DirectoryGroupId.
            @Suppress("UNCHECKED_CAST") (list as List<TocGroup<T>>).map {
                val itemId = it.id as DirectoryGroupId
                TocGroup(
                    id = DirectoryGroupId("/${itemId.name}", "/${itemId.fullPath}", itemId.scope),
                    children = it.children
                )
            }
        else
            listOf(TocGroup(id = this, children = list))
    }
}

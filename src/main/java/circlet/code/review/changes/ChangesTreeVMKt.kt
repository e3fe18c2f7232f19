/*
 * Builds table-of-contents trees that group review file changes by directory and, when asked, by
 * repository. buildTreeModel does the grouping for any item type, given a path getter and an
 * optional repository getter. The buildFilesTreeModel overloads and commitChangeTocTreeModel adapt
 * merged files, commit changes and their item view models to it. treeNodeKey gives each node of
 * such a tree a key.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.getChangePath
import runtime.reactive.immutable
import runtime.reactive.property.map
import runtime.ui.DirectoryGroupId
import runtime.ui.GroupId
import runtime.ui.RootGroupId
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.TocNode
import runtime.ui.TocTreeModel

/**
 * Each item becomes one entry whose group ids list its parent directories outermost first, then
 * the root, then the repository group if a name exists; for "src/a/B.kt" in repository r that is
 * directories "src" and "src/a", root r and repository r.
 */
fun <T> buildTreeModel(
    items: Collection<T>,
    getFullPath: (T) -> String,
    getRepositoryName: ((T) -> String)?
): TocTreeModel<T> {
    val entries = items.map { item ->
        val repName = getRepositoryName?.invoke(item)
        val rootGroup = listOfNotNull(repName?.let { RepositoryGroupId(it) })
        val fullPath = getFullPath(item)
        val pathParts = fullPath.split("/").filter { it.isNotEmpty() }
        // Directories containing the file; a file at the top level falls back to "/"
        val parentDirs = (if (pathParts.size <= 1) "/" else pathParts.subList(0, pathParts.size - 1).joinToString("/")).split("/")
        val roots = listOf(RootGroupId(repName))
        val dirGroups = parentDirs
            .mapIndexed { index, s -> DirectoryGroupId(s, parentDirs.subList(0, index + 1).joinToString("/"), repName) }
            .filter { it.name.isNotEmpty() }
        val groupIds : List<GroupId> = dirGroups + roots + rootGroup
        TocEntry(groupIds, item)
    }
    // Case-insensitive order, compared path segment by segment
    val sortedEntries = entries.sortedWith(compareBy { getFullPath(it.value).split("/").joinToString("\u0000") { it.lowercase() } })
    return TocTreeModel(sortedEntries)
}

fun buildFilesTreeModel(
    items: List<GitMergedFile>
): TocTreeModel<GitMergedFile> {
    return buildTreeModel(items, { it.name }, null)
}


fun <T> buildFilesTreeModel(
    items: List<T>,
    displayRepositoryName: Boolean,
    getChange: (T) -> GitCommitChangeInRepository
): TocTreeModel<T> {
    val getFullPath: (T) -> String = { item ->
        getChange(item).change.getChangePath()
    }
    if (displayRepositoryName) {
        return buildTreeModel(items, getFullPath) { getChange(it).repository }
    } else {
        return buildTreeModel(items, getFullPath, null)
    }
}

fun ChangesTreeVM<GitCommitChangeInRepository>.commitChangeTocTreeModel(): TocTreeModel<ChangeTreeItemVM<GitCommitChangeInRepository>> {
    val changes = this.changes
    // Repository groups are shown only when the changes span more than one repository.
    val hasMoreThanOneRepo = changes.map { it.repository }.toSet().size > 1

    // Selection and file details are derived properties bound to this view model's lifetime, while
    // the diff size is read once as a fixed value.
    val fileItemVMs = changes.map<GitCommitChangeInRepository, ChangeTreeItemVM<GitCommitChangeInRepository>> { change ->
        GitCommitChangeTreeItemVMImpl(
            change,
            map(lifetime, selectedChange) { it == change },
            map(lifetime, fileDetailsMap) { it?.get(change) },
            immutable(diffSizes[change])
        )
    }
    return buildFilesTreeModel(fileItemVMs, hasMoreThanOneRepo, { model -> model.change })
}

/**
 * Entries are keyed on repository, change type and normalized path, so the same file in two
 * repositories or with two change types gets distinct keys; other group kinds and null map to the
 * node itself.
 */
fun treeNodeKey(n: TocNode<ChangeTreeItemVM<GitCommitChangeInRepository>>?): Any? {
    return when (n) {
        is TocEntry -> {
            val change = n.value.change
            val type = change.change.changeType
            val fullPath = normalizeFilePath(change.change.getChangePath(), false)
            "${change.repository}:$type:$fullPath"
        }
        is TocGroup -> when (val gid = n.id) {
            is DirectoryGroupId -> gid.uniqueId
            is RootGroupId -> gid.prefix
            else -> n
        }
        null -> n
    }
}

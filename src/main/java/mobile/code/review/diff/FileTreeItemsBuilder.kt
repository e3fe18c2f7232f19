/*
 * Turns a loaded change tree into the flat, indented list of file and folder rows shown for a
 * change, filtered by search text and rebuilt reactively. `_treeItems` walks the tree from its
 * root, or from a node found by findNodeItemPath when pathItems is not empty. collectTreeItems
 * emits rows depth-first and inserts each folder row before its children only if the folder or a
 * descendant matched. `_focusedItemPath` follows the tree model's selected change, and
 * `_focusedItemIndex` finds that path in the built list. Subclasses supply a change's path, its
 * file-change value and its conflict flag.
 */
package mobile.code.review.diff

import circlet.client.api.GitDiffSize
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.DiscussionCounter
import circlet.code.review.changes.ChangeTreeItemVM
import circlet.code.review.changes.ChangesTreeVM
import circlet.workspaces.Workspace
import mobile.MobileVMBase
import mobile.MobileVMCtx
import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher
import runtime.reactive.LifetimedLoadingProperty
import runtime.reactive.LoadingProperty
import runtime.reactive.PropertyImpl
import runtime.reactive.XTrackableLifetimedLoading
import runtime.reactive.valueOrNull
import runtime.reactive.derivedLoading
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.TreeModelNode

/**
 * The constructor's tree model is exposed unchanged as treeModel, and every derived property reads
 * from it.
 */
abstract class FileTreeItemsBuilder<TChange>(
    vmCtx: MobileVMCtx,
    workspace: Workspace,
    changesTreeModel: LoadingProperty<ChangesTreeVM<TChange>>,
) : MobileVMBase(vmCtx, workspace) {
    val treeModel: LoadingProperty<ChangesTreeVM<TChange>> = changesTreeModel
    /**
     * Holds folder row paths, built by makePath, whose children are skipped; because it is read
     * during the walk, changing it rebuilds the list.
     */
    val collapsedGroups = PropertyImpl(emptySet<String>())

    /**
     * Pattern text given to createMatcher; empty text lets every row through, otherwise only name
     * matches and the folders above them are kept.
     */
    val searchText = PropertyImpl("")
    /**
     * When empty the list is built from the tree root, otherwise it starts below the node found by
     * findNodeItemPath.
     */
    val pathItems = PropertyImpl(emptyList<MobileChangeFilesPathItem>())
    /**
     * These aliases are the same property objects as searchText and pathItems, so a write through
     * either name is seen by both.
     */
    val searchTextProperty = searchText
    val pathItemsProperty = pathItems

    /**
     * Recomputed whenever a property read here changes; when readLoadedValue gives null the result
     * is an empty list.
     */
    val _treeItems: LifetimedLoadingProperty<List<MobileChangeFilesTreeItem>> = derivedLoading {
        val matcher = createMatcher(read(searchText))
        val items = mutableListOf<MobileChangeFilesTreeItem>()
        if (read(pathItems).isEmpty()) {
            // The root gets indent -1, so a root group's row sits at -1 and its children start at
            // 0, while a plain root adds no row and its children also start at 0.
            readLoadedValue(treeModel)?.let { model ->
                collectTreeItems(this, matcher, items, read(model.treeModel.root), -1, "")
            }
        } else {
            read(pathItems).first()
            val nodes = arrayListOf<TreeModelNode>()
            readLoadedValue(treeModel)?.let { model ->
                findNodeItemPath(nodes, model.treeModel.root.value, "")
            }
            // Entries and plain nodes map to null below and makePath drops them, so only group
            // names form the path, e.g. groups src and app give src/app.
            nodes.reverse()
            // Nodes are collected leaf first and then reversed, so the joined path runs from the
            // root down to the found node.
            val path = nodes
                .toList()
                .map { (it.value as? TocGroup<*>)?.id?.name }
                .makePath()

            // Children of the found node (last after reversal) are listed at indent 0 with the built path as
            // their owner.
            nodes.lastOrNull()?.children?.forEach {
                // Each child is walked separately at indent 0, and the rows from all children
                // collect in one list in child order.
                collectTreeItems(this, matcher, items, it, 0, normalizeFilePath(path, false))
            }
        }
        return@derivedLoading items
    }

    /**
     * Null when no tree model is loaded, when it has no mutableSelectedChange, or when nothing is
     * selected; otherwise the selected change's path.
     */
    val _focusedItemPath: LifetimedLoadingProperty<String?> = derivedLoading {
        readLoadedValue(treeModel)?.mutableSelectedChange?.let { property ->
            read(property)?.let { getChangePath(it) }
        }
    }

    /**
     * indexOfFirst gives -1 when no row has the focused path, which is mapped to null, e.g. when
     * search filtered the focused file out; a null focused path matches no row.
     */
    val _focusedItemIndex: LifetimedLoadingProperty<Int?> = derivedLoading {
        val items = readLoadedValue(_treeItems)!!
        val selectedItem = readLoadedValue(_focusedItemPath)
        items.indexOfFirst { it.path == selectedItem }.takeIf { it >= 0 }
    }

    /**
     * Adds the items for [node] and its children to [list]; returns whether anything for [node] was added.
     */
    private fun collectTreeItems(
        lt: XTrackableLifetimedLoading,
        matcher: PatternMatcher,
        list: MutableList<MobileChangeFilesTreeItem>,
        node: TreeModelNode,
        indentLevel: Int,
        ownerPath: String
    ): Boolean {
        // Entries become file rows, groups become folder rows, and any other node value only
        // passes its children through.
        return when (val value = node.value) {
            is TocEntry<*> -> {
                val changeItemVM = value.value as ChangeTreeItemVM<TChange>
                val path = changeItemVM.path

                // The name is the text after the last slash, or the whole path if there is none:
                // "src/app/Main.kt" gives "Main.kt".
                val name = path.substringAfterLast("/", path)
                val changePath = getChangePath(changeItemVM.change)
                // Matching runs on the name only, so a matching folder name does not list files
                // whose own names fail to match.
                val highlights = matcher.matchRanges(name).filter { it.first }.map { it.second }.toList()
                // Reading through lt makes selection and details changes rebuild the list.
                val selected = lt.read(changeItemVM.isSelected)
                // When details are disabled, every file row has read = null.
                val isUnread = if (isDetailsEnabled) {
                    lt.read(changeItemVM.fileDetails)?.isRead
                } else {
                    null
                }

                // Missing details fall back to DiscussionCounter.EMPTY, and a missing diff size
                // falls back to GitDiffSize(0, 0).
                val treeItem = MobileChangeFilesTreeItem.File(
                    path = changePath,
                    indent = indentLevel,
                    name = name,
                    highlights = highlights,
                    focused = selected,
                    read = isUnread,
                    hasConflict = isHidden(changeItemVM.change),
                    change = toFileChange(changeItemVM.change),
                    discussionsCount = lt.read(changeItemVM.fileDetails)?.discussionsCount ?: DiscussionCounter.EMPTY,
                    diffSize = lt.read(changeItemVM.diffSize) ?: GitDiffSize(0, 0),
                )


                // The returned flag tells the parent folder whether this file kept a row.
                if (matcher.text.isEmpty() || treeItem.highlights.isNotEmpty()) {
                    list.add(treeItem)
                    true
                } else {
                    false
                }
            }

            is TocGroup<*> -> {
                // The list size is recorded before the children are walked, so the folder row can
                // be inserted ahead of them afterwards.
                val size = list.size

                // The folder path extends its owner's path, e.g. owner "src" and name "app" give
                // "src/app".
                val path = listOf(ownerPath, value.id.name).makePath()
                val name = value.id.name
                val highlights = matcher.matchRanges(name).filter { it.first }.map { it.second }.toList()
                val expanded = path !in lt.read(collapsedGroups)

                val treeItem = MobileChangeFilesTreeItem.Folder(
                    path = path,
                    indent = indentLevel,
                    name = name,
                    highlights = highlights,
                    expanded = expanded
                )

                // A folder counts as matched on its own name even if none of its children match.
                val addedToAny = matcher.text.isEmpty() || treeItem.highlights.isNotEmpty()

                var hasValidChildren = addedToAny
                // Collapsed folders are not descended into, so with search text a collapsed folder
                // whose name does not match gets no row at all.
                if (treeItem.path !in collapsedGroups.value) {
                    for (child in node.children) {
                        val added = collectTreeItems(lt, matcher, list, child, indentLevel + 1, treeItem.path)
                        hasValidChildren = hasValidChildren || added
                    }
                }

                if (hasValidChildren) {
                    // If size was 3 and the children added rows 3 to 5, the folder goes in at 3
                    // and they shift to 4 to 6.
                    list.add(size, treeItem)
                }
                hasValidChildren
            }

            else -> {
                // A plain node adds no row and passes its children one level deeper with the same
                // owner path; it returns false even when children added rows.
                for (child in node.children) {
                    collectTreeItems(lt, matcher, list, child, indentLevel + 1, ownerPath)
                }
                false
            }
        }
    }

    /**
     *  Adds the matching node and then each of its ancestors up to [node] to [result].
     */
    fun findNodeItemPath(result: ArrayList<TreeModelNode>, node: TreeModelNode, prefix: String): Boolean {
        val value = node.value
        // Entries use the subclass path, groups extend prefix as in collectTreeItems, and any
        // other node gives "".
        val path = when (value) {
            is TocEntry<*> -> getChangePath((value.value as ChangeTreeItemVM<TChange>).change)
            is TocGroup<*> -> listOf(prefix, value.id.name).makePath()
            else -> ""
        }

        if (path == null) {
            result.add(node)
            return true
        }

        // A node is appended only after one of its descendants succeeds, so a branch that fails
        // leaves result untouched.
        for (it in node.children) {
            if (findNodeItemPath(result, it, path)) {
                result.add(node)
                return true
            }
        }
        return false
    }

    /**
     * Nulls are dropped, slashes are trimmed from each part's ends, and empty parts are dropped
     * before joining: ["", "/src/", "app"] gives "src/app" before normalizeFilePath.
     */
    fun List<String?>.makePath(): String {
        val path = asSequence()
            .mapNotNull { it?.removePrefix("/")?.removeSuffix("/") }
            .filter { it.isNotEmpty() }
            .joinToString("/")

        return normalizeFilePath(path, false)
    }

    /**
     * Gives the value stored as change on each file row.
     */
    abstract fun toFileChange(change: TChange): MobileCodeDiffFileChange
    abstract fun isFileReviewed(change: TChange): Boolean
    /** True for a conflicting file; the tree item carries it as hasConflict. */
    abstract fun isHidden(change: TChange): Boolean
    /**
     * Used as the file row path, and compared exactly against the focused path when computing
     * _focusedItemIndex.
     */
    abstract fun getChangePath(change: TChange): String
    abstract val isDetailsEnabled: Boolean
}

/*
 * Builds the view model for the changes tree when two branches are compared. Merge preview files
 * are flattened into the change list, and each file gets a diff size. Discussion counters and read
 * states are combined reactively into per-file details. The tree model wraps each change in an
 * item that takes its icon from the change and its selection and details from this view model.
 * Because items read those properties while being built, the tree model must be declared after
 * them.
 */
package circlet.code.compare

import circlet.client.api.GitDiffSize
import circlet.client.api.GitMergedFile
import circlet.client.api.code.normalizeFilePath
import circlet.code.api.DiscussionCounter
import circlet.code.api.ReviewChangeIdentifier
import circlet.code.review.MergePreviewWithFiles
import circlet.code.review.ReviewChangesReadingVMImpl
import circlet.code.review.changes.ChangeTreeItemIcon
import circlet.code.review.changes.ChangeTreeItemVM
import circlet.code.review.changes.ChangesTreeVM
import circlet.code.review.changes.DiscussionCounters
import circlet.code.review.changes.FileDetails
import circlet.code.review.changes.buildFilesTreeModel
import circlet.code.review.changes.buildTreeModel
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.immutable
import runtime.reactive.nullProperty
import runtime.reactive.toRefComparableMap
import runtime.reactive.property.map
import runtime.ui.DirectoryGroupId
import runtime.ui.RootGroupId
import runtime.ui.TocEntry
import runtime.ui.TocGroup
import runtime.ui.TocNode
import runtime.ui.TocTreeModel
import runtime.ui.flattenEntryValues

class CompareBranchesChangesTreeVM(
    override val lifetime: Lifetime,
    override val mutableSelectedChange: MutableProperty<GitMergedFile?>,
    override val selectedChange: Property<GitMergedFile?>,
    val repositoryName: String,
    mergePreview: MergePreviewWithFiles,
    impl: ReviewChangesReadingVMImpl<GitMergedFile>?,
    discussionCounters: Property<DiscussionCounters?>
) : ChangesTreeVM<GitMergedFile> {

    override val changes = buildFilesTreeModel(mergePreview.files).flattenEntryValues()

    // Tree node key: normalized path for entries, group key for groups
    private val keyFn: (TocNode<*>) -> Any? = { node ->
        when (node) {
            is TocEntry<*> -> (node.value as ChangeTreeItemVM<*>).path.normalizeFilePath(false)
            is TocGroup<*> -> when (val id = node.id) {
                is DirectoryGroupId -> id.fullPath
                is RootGroupId -> id.name
                else -> node
            }
            else -> node
        }
    }

    /**
     * A file without a diff size maps to GitDiffSize(0, 0), so every change has an entry.
     */
    override val diffSizes = changes.associateWith { it.diffSize ?: GitDiffSize(0, 0) }.toRefComparableMap()

    /**
     * Recomputed whenever the counters or the read states change. When impl is null, the read
     * states come from nullProperty, so every file counts as read. A path with no counter gets
     * DiscussionCounter.EMPTY.
     */
    private val filesToDetails: Property<RefComparableMap<GitMergedFile, FileDetails>> =
        map(discussionCounters, impl?.readStates ?: nullProperty) { counters, readStates ->
            changes.associateWith { file ->
                val counter = counters?.discussionCounters?.get(
                    file.name.normalizeFilePath(false).normalizeFilePath(false)
                ) ?: DiscussionCounter.EMPTY
                // Without read states every file counts as read
                val isFileRead = if (readStates != null) {
                    // The read-state key uses the repository, the normalized path and the source
                    // id, plus a flag that is true when there is no source id (the case the tree
                    // shows as Deleted).
                    val readState = readStates[
                        ReviewChangeIdentifier(
                            repositoryName,
                            file.name.normalizeFilePath(false),
                            file.sourceId,
                            file.sourceId == null
                        )
                    ]
                    // A file that is absent from a non-null read-state map counts as unread.
                    readState?.read ?: false
                } else {
                    true
                }

                // The toggle callback exists only when impl is present; otherwise it is null and
                // the read state cannot be changed from the tree.
                FileDetails(counter, isFileRead, impl?.let {
                    { check: Boolean -> impl.setChangeRead(file, check) }
                })
            }.toRefComparableMap()
        }

    override val fileDetailsMap = filesToDetails

    /**
     * The tree is grouped by each change's file name.
     */
    override val treeModel: TocTreeModel<ChangeTreeItemVM<GitMergedFile>> = buildTreeModel(changes.map {
        BuildTreeModelItem(it, this)
    }, { it.change.name }, null)

    private class BuildTreeModelItem(
        override val change: GitMergedFile,
        vm: CompareBranchesChangesTreeVM
    ) : ChangeTreeItemVM<GitMergedFile> {
        // Conflict wins over every other icon. For example, a conflicting file with an oldName
        // shows Conflict, not Renamed. Next, only a sourceId means Added, and only a targetId
        // means Deleted.
        override val icon = when {
            change.conflicting -> ChangeTreeItemIcon.Conflict
            else -> when {
                change.sourceId != null && change.targetId == null -> ChangeTreeItemIcon.Added
                change.sourceId == null && change.targetId != null -> ChangeTreeItemIcon.Deleted
                change.oldName != null -> ChangeTreeItemIcon.Renamed(change.oldName!!)
                else -> ChangeTreeItemIcon.Modified
            }
        }

        override val path = change.name
        override val isSelected = vm.map(vm.selectedChange) { it == change }
        // Yields null when the change has no entry in the details map.
        override val fileDetails = vm.map(vm.fileDetailsMap) { it[change] }
        // Unlike diffSizes, this keeps the raw value, which may be null.
        override val diffSize = change.diffSize.immutable()
    }
}

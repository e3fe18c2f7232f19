/*
 * Adapts one git commit change into a row of the changes tree. It derives the icon and path from
 * the change itself and passes through the externally supplied read, details and diff-size
 * properties.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitCommitChangeType
import circlet.client.api.GitDiffSize
import circlet.client.api.getChangePath
import runtime.reactive.Property

class GitCommitChangeTreeItemVMImpl(
    override val change: GitCommitChangeInRepository,
    private val isReadProperty: Property<Boolean>,
    private val details: Property<FileDetails?>,
    override val diffSize: Property<GitDiffSize?>,
) : ChangeTreeItemVM<GitCommitChangeInRepository> {
    /**
     * ADDED and DELETED map directly. Any other type compares old and new paths: old `a/x.kt` and
     * new `b/x.kt` give `Renamed("a/x.kt")`, while equal paths, including both null, give
     * `Modified`.
     */
    override val icon: ChangeTreeItemIcon = when (change.change.changeType) {
        GitCommitChangeType.ADDED -> ChangeTreeItemIcon.Added
        GitCommitChangeType.DELETED -> ChangeTreeItemIcon.Deleted
        else -> {
            val newPath = change.change.new?.path
            val oldPath = change.change.old?.path
            if (newPath == oldPath) ChangeTreeItemIcon.Modified else ChangeTreeItemIcon.Renamed(oldPath)
        }
    }

    override val isSelected: Property<Boolean>
        get() = isReadProperty

    override val path = change.change.getChangePath()

    override val fileDetails: Property<FileDetails?>
        get() = details
}

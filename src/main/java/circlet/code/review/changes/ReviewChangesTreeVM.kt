/*
 * Adapts a commit-set review changes model into the changes-tree view model used to browse a
 * review's files. For each file it builds details from discussion counters, looked up by
 * repository and then by normalized path, and from reading states. Each file's details also carry
 * a callback that writes read state back to the model. File details are derived reactively from
 * the two input properties, but diff sizes are computed once at construction. Selection is split:
 * writes go to the selected-change property, while reads come from the highlighted one.
 */
package circlet.code.review.changes

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.GitDiffSize
import circlet.client.api.ProjectKey
import circlet.client.api.code.normalizeFilePath
import circlet.client.api.getChangePath
import circlet.code.api.DiscussionCounter
import circlet.code.api.toGitCommitChange
import circlet.code.review.toChangeIdentifier
import circlet.platform.api.Ref
import libraries.coroutines.extra.Lifetime
import runtime.reactive.MutableProperty
import runtime.reactive.Property
import runtime.reactive.RefComparableMap
import runtime.reactive.property.map
import runtime.reactive.toRefComparableMap
import runtime.ui.TocTreeModel

class ReviewChangesTreeVM(
    override val lifetime: Lifetime,
    selectedChange: MutableProperty<GitCommitChangeInRepository?>,
    highlightedChange: MutableProperty<GitCommitChangeInRepository?>,
    changesModel: CommitSetReviewChangesModel,
    discussionCountersMap: Property<RefComparableMap<String, DiscussionCounters>>,
    projectKey: ProjectKey,
    review: Ref<*>
) : ChangesTreeVM<GitCommitChangeInRepository> {
    override val mutableSelectedChange: MutableProperty<GitCommitChangeInRepository?> = selectedChange

    override val changes = changesModel.changes.map { it.toGitCommitChange() }

    /**
     * The read-only selection is backed by highlightedChange, so it can differ from
     * mutableSelectedChange.
     */
    override val selectedChange: Property<GitCommitChangeInRepository?> = highlightedChange

    /**
     * Rebuilt from reading states and discussion counters, with one entry per change in the model.
     * If two changes convert to the same commit change, associate keeps the last one.
     */
    override val fileDetailsMap: Property<RefComparableMap<GitCommitChangeInRepository, FileDetails>> =
        map(changesModel.readingStates, discussionCountersMap) { readingStates, discussionCounters ->
            changesModel.changes.associate { changeInReview ->
                val file = changeInReview.toGitCommitChange()
                // A missing repository, a null counters map or an unknown path each fall back to
                // DiscussionCounter.EMPTY.
                val discussionCount =
                    discussionCounters[file.repository]?.discussionCounters?.getOrElse(
                        normalizeFilePath(normalizeFilePath(file.change.getChangePath(), false), false),
                        { DiscussionCounter.EMPTY }
                    ) ?: DiscussionCounter.EMPTY

                // A change with no reading state counts as unread.
                val isMarkedAsRead = readingStates[file.toChangeIdentifier()]?.read ?: false

                // Invoking the callback forwards the new value to changesModel.setChangeRead for
                // this file.
                file to FileDetails(discussionCount, isMarkedAsRead, { value ->
                    changesModel.setChangeRead(file, value)
                })
            }.toRefComparableMap()
        }

    /**
     * Built once from the model's changes and not recomputed; a change with no diff size maps to
     * GitDiffSize(0, 0).
     */
    override val diffSizes: RefComparableMap<GitCommitChangeInRepository, GitDiffSize> =
        changesModel.changes.associate { it.toGitCommitChange() to (it.change.diffSize ?: GitDiffSize(0, 0)) }.toRefComparableMap()

    override val treeModel: TocTreeModel<ChangeTreeItemVM<GitCommitChangeInRepository>> = commitChangeTocTreeModel()

    init {
        val keyFn = CommitChangeKeyFn
    }

}

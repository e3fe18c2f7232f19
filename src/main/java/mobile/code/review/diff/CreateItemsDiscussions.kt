/*
 * Builds the discussion state for one commit file's inline diff by awaiting the loaded discussions
 * map and handing it, with a line locator, to vm.commitSetDiscussionsVM.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.InlineDiff
import circlet.client.api.code.DiffLineNumber
import circlet.code.FileSelectionsVM
import circlet.code.LineLocator
import circlet.code.api.PropagatedCodeDiscussion
import circlet.code.review.discussions.DiffLineRange
import runtime.reactive.LoadingProperty
import runtime.reactive.ObservableMutableMap
import runtime.reactive.awaitLoaded

suspend fun createItemsDiscussions(
    vm: MobileCodeReviewDiffVM,
    discussionsProperty: LoadingProperty<ObservableMutableMap<String, PropagatedCodeDiscussion>>,
    locatorFactory: (GitCommitChangeInRepository) -> LineLocator<DiffLineNumber>,
    repository: GitCommitChangeInRepository,
    diff: InlineDiff
): FileSelectionsVM<DiffLineRange, DiffLineNumber> {
    val discussions = discussionsProperty.awaitLoaded()
    // The locator is created only after the await returns, by applying the factory to this same
    // repository.
    return vm.commitSetDiscussionsVM(repository, discussions, diff, locatorFactory(repository))
}

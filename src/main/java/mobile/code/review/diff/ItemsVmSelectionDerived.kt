/*
 * Derives the selection state of one repository change from the view model's params by comparing
 * the params file id against the change's path.
 */
package mobile.code.review.diff

import circlet.client.api.GitCommitChangeInRepository
import circlet.client.api.getChangePath
import runtime.reactive.XTrackableLifetimed

internal class ItemsVmSelectionDerived(
    private val vm: MobileCodeReviewDiffVM,
    private val repository: GitCommitChangeInRepository,
) : (XTrackableLifetimed) -> InlineCodeDiffFileSelection? {
    override fun invoke(trackable: XTrackableLifetimed): InlineCodeDiffFileSelection? {
        return if (trackable.read(vm.paramsProperty).fileId.isSamePath(
                repository.change.getChangePath()
            )
        ) {
            trackable.read(vm.paramsProperty).let {
                when {
                    // A discussion id wins over selected lines. With neither set, the whole file
                    // is selected, and a non-matching path gives null instead.
                    it.discussionId != null -> InlineCodeDiffFileSelection.Discussion(it.discussionId)
                    it.selectedLines != null -> InlineCodeDiffFileSelection.DiffRange(it.selectedLines)
                    else -> InlineCodeDiffFileSelection.File
                }
            }
        } else {
            null
        }
    }
}

/*
 * Derives the selection state of one merged file from the view model's params. The result is null
 * when the params point at another path; otherwise it is a discussion, a line range or the whole
 * file.
 */
package mobile.code.review.diff

import circlet.client.api.GitMergedFile
import runtime.reactive.XTrackableLifetimed

internal class ItemsVmFileSelectionDerived(
    private val vm: MobileCodeReviewDiffVM,
    private val file: GitMergedFile,
) : (XTrackableLifetimed) -> InlineCodeDiffFileSelection? {
    override fun invoke(trackable: XTrackableLifetimed): InlineCodeDiffFileSelection? {
        return if (trackable.read(vm.paramsProperty).fileId.isSamePath(file.name)) {
            trackable.read(vm.paramsProperty).let {
                when {
                    // A discussion id takes priority over selected lines when both are set.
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

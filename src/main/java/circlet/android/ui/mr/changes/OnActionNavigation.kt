/*
 * Handles a navigation request. First it passes the presenter's comma-separated file paths to the
 * commits view model. Then, if the request names a discussion, it points the diff view model at
 * that discussion and expands the file and the discussion. It returns null when there is no
 * discussion id.
 */
package circlet.android.ui.mr.changes

import mobile.code.review.diff.MobileCodeReviewDiffParams
import mobile.code.review.diff.MobileCodeReviewDiffVM
import runtime.reactive.getValueOrThrow
import runtime.reactive.valueOrNull

internal class OnActionNavigation(private val presenter: MergeRequestChangesPresenter, private val action: MergeRequestChangesContract.Action) : () -> Unit? {
    override fun invoke(): Unit? {
        presenter.filesProvider?.let {
            it.commitsVM?.value?.getValueOrThrow()?.let { citsVm ->
                presenter.filePaths?.let { filePaths -> citsVm.updateFilePaths(filePaths.split(",")) }
            }
        }

        // The action must be a NavigationRequest, or this cast throws.
        val navAction = action as MergeRequestChangesContract.Action.NavigationRequest
        return navAction.discussionId?.let { d ->
            presenter.diffVM?.let { dVm ->
                // new params point the diff at the requested discussion
                dVm.paramsProperty.value =
                    MobileCodeReviewDiffParams(presenter.fileId, d)
                dVm.itemsVM.value.valueOrNull()?.resetFocusState()
            }
            // This still runs when diffVM is null and then yields null.
            participateIfNeeded(presenter.diffVM, d, presenter.fileId)
        }
    }

    /**
     * This does nothing unless the diff items are loaded and fileId is set. The file is expanded
     * before its discussion is uncollapsed.
     */
    private fun participateIfNeeded(diffsVM: MobileCodeReviewDiffVM?, discussionId: String, fileId: String?): Unit? {
        return diffsVM?.let {
            val diff = it.itemsVM.value.getValueOrThrow()
            if (diff != null && fileId != null) {
                // expand the file and the selected discussion
                val discussionVM = diff.findMessageVm(fileId, discussionId)
                diff.setFileExpanded(fileId, true)
                discussionVM.setCollapsed(false)
            }
        }
    }

}

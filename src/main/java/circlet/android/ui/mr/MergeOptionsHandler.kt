/*
 * Handler that takes a merge options view model and registers a MergeOptions view model with the
 * presenter. It pairs that view model with this review's source branch, project key and number.
 */
package circlet.android.ui.mr

import circlet.code.api.CodeReviewRecord

class MergeOptionsHandler(
    private val presenter: MergeRequestDetailsPresenter,
    private val record: CodeReviewRecord
) : (AndroidMergeOptionsVM) -> Unit {
    override fun invoke(mergeOptionVm: AndroidMergeOptionsVM) {
        presenter.registerViewModel(
            MergeRequestDetailsContract.ViewModel.MergeOptions(
                mergeOptionVm,
                record.sourceBranch,
                record.projectKey.key,
                record.number.toString()
            )
        )
    }
}

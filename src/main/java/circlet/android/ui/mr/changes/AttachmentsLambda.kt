/*
 * Wraps each received attachment list in an Attachments view model and registers it with the
 * presenter, serving as a one-argument callback.
 */
package circlet.android.ui.mr.changes

import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData

internal class AttachmentsLambda(
    internal val presenter: MergeRequestChangesPresenter
) : Function1<List<AttachmentWithStatusAndData>, Unit> {
    override fun invoke(it: List<AttachmentWithStatusAndData>) {
        presenter.registerViewModel(MergeRequestChangesContract.ViewModel.Attachments(it))
    }
}

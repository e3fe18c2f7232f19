/*
 * Passes each attachment list, with status and data, to the presenter as an Attachments view
 * model.
 */
package circlet.android.ui.chat

import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData

internal class AttachmentsCallback(private val presenter: ChatPresenter) :
    (List<AttachmentWithStatusAndData>) -> Unit {
    override fun invoke(it: List<AttachmentWithStatusAndData>) {
        // The list is wrapped without filtering.
        presenter.registerViewModel(ChatContract.ViewModel.Attachments(it))
    }
}

package circlet.android.ui.chat

internal class AttachmentsCallback(private val presenter: ChatPresenter) :
    (List<MessageAttachment?>) -> Unit {
    override fun invoke(it: List<MessageAttachment?>) {
        // The list may hold null entries; it is wrapped without filtering.
        presenter.registerViewModel(ChatContract.ViewModel.Attachments(it))
    }
}

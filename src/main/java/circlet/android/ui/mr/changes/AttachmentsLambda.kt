package circlet.android.ui.mr.changes

internal class AttachmentsLambda(
    internal val presenter: MergeRequestChangesPresenter
) : Function1<List<AttachmentInfoVm>, Unit> {
    override fun invoke(it: List<AttachmentInfoVm>) {
        // Forwards the attachment list unchanged as a view model.
        presenter.registerViewModel(MergeRequestChangesContract.ViewModel.Attachments(it))
    }
}

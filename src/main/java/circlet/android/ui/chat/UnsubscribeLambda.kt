/*
 * Cancels any pending attachment upload, then lets the presenter finish unsubscribing with the
 * callback.
 */
package circlet.android.ui.chat

private class UnsubscribeLambda(val presenter: ChatPresenter, val onUnsubscribed: () -> Unit) : () -> Unit {
    override fun invoke() {
        presenter.inputVm?.attachmentsVm?.uploader?.cancel()
        presenter.finishUnsubscribe(onUnsubscribed)
    }
}

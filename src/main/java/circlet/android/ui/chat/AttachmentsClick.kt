package circlet.android.ui.chat

import circlet.android.ui.chat.utils.AttachmentUtils

class AttachmentsClick(private val fragment: ChatFragment, private val model: ChatContract.ViewModel) :
    Function0<Unit> {
    override fun invoke() {
        // The cast throws unless the model is ScreenIsReady, so this handler is only valid once
        // the screen is ready.
        AttachmentUtils.showAttachmentSheet(
            fragment = fragment,
            manager = fragment.childFragmentManager,
            channelId = (model as ChatContract.ViewModel.ScreenIsReady).channelId,
            showPoll = true
        )

        // The metric is sent after the sheet is shown, regardless of what the user picks.
        fragment.dispatchAction(ChatContract.Action.SendAttachmentsMetric)
    }
}

/*
 * Turns a remove request for one attachment into a RemoveAttachment action, dispatched through the
 * chat fragment's action channel.
 */
package circlet.android.ui.chat

import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData

internal class RemoveAttachmentAction(
    private val fragment: ChatFragment,
) : (AttachmentWithStatusAndData) -> Unit {
    override fun invoke(attachment: AttachmentWithStatusAndData) =
        fragment.dispatchAction(ChatContract.Action.RemoveAttachment(attachment))
}

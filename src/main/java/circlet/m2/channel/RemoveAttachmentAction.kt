/*
 * Removes one attachment from a channel message. When the unfurl view types feature is enabled and
 * the attachment is an unfurl, the unfurl is hidden by a queued ChangeUnfurlViewType modification.
 * Otherwise the message is re-edited through vm.editMessage. That edit keeps the same text,
 * mentions and pending state but sends a rebuilt attachment list.
 */
package circlet.m2.channel

import circlet.client.api.Attachment
import circlet.client.api.ChangeUnfurlViewType
import circlet.client.api.DeletedAttachment
import circlet.client.api.UnfurlAttachment
import circlet.platform.api.UnfurlApiFlags
import circlet.platform.api.UnfurlViewType

private class RemoveAttachmentAction(
    private val attachment: Attachment,
    private val vm: M2ChannelVm,
    private val model: ChannelItemModel
) {
    suspend operator fun invoke() {
        // When supported, an unfurl is hidden by dropping its attachment view type instead of editing the message
        if (attachment is UnfurlAttachment && vm.workspace.apiVersions.isFeatureEnabled(UnfurlApiFlags.UnfurlViewTypes)) {
            vm.messageListVm.value.enqueueModification(
                ChangeUnfurlViewType(
                    model.itemId,
                    attachment.unfurl.viewTypes?.minus(UnfurlViewType.Attachment) ?: listOf(UnfurlViewType.Inline), attachment.unfurl.link
                ),
                true
            )
            // Returning here keeps the message-edit path below from also running.
            return
        }

        // The item's pending value is passed to editMessage as its postponed argument.
        val postponed = model.pending

        val message = model.text

        // A message without attachments gives an empty list, so the edit sends none.
        val attachments = model.attachments ?: emptyList()

        // Removed unfurls are replaced by a deletion marker, other attachments are dropped
        val newAttachments = attachments.mapNotNull { it.attachment }.mapNotNull {
            // Matching uses identity(), so every attachment sharing the removed one's identity is
            // replaced or dropped.
            if (it.identity() == attachment.identity()) {
                if (attachment is UnfurlAttachment) {
                    DeletedAttachment(attachment.identity())
                } else {
                    null
                }
            } else {
                it
            }
        }
        val mentions = model.mentions

        vm.editMessage(
            postponed,
            model.itemId,
            message,
            newAttachments,
            mentions
        )
    }
}

/*
 * Declares private helpers for removing an entity's attachment, each keyed by an attachment id.
 */
package circlet.attachments

import circlet.platform.api.ARecord

private suspend fun AttachmentsVm<*, ARecord, *, *, *, *>.removeEntityAttachment(attachmentId: AttachmentId) {
}

private fun removeAttachmentIdLambda(attachmentToRemoveId: AttachmentId) {
}

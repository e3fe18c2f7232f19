package circlet.client.api

import circlet.platform.api.Unfurl

/** Unfurls of all unfurl attachments among the given attachments; a null list counts as empty. */
fun collectUnfurlAttachments(attachments: List<AttachmentInfo>?): ArrayList<Unfurl> {
    // Non-unfurl attachments are dropped; the result is a fresh mutable list, empty when nothing
    // matches.
    return (attachments ?: emptyList())
        .map { it.attachment }
        .filterIsInstance<UnfurlAttachment>()
        .mapTo(ArrayList()) { it.unfurl }
}

@JvmName("collectUnfurlAttachmentsOf")
fun List<AttachmentInfo>?.collectUnfurlAttachments(): ArrayList<Unfurl> = collectUnfurlAttachments(this)

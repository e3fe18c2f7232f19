/*
 * Implements IssueAttachmentPreviews with no state and no ApiService. Both methods throw
 * NullPointerException on every call, so neither ever returns a PreviewInfo or a Boolean.
 */
package circlet.planning.api.impl

import circlet.client.api.attachments.PreviewInfo
import circlet.common.media.PreviewVariant
import circlet.planning.attachments.IssueAttachmentPreviews

internal class IssueAttachmentPreviewsProxy : IssueAttachmentPreviews {
    override suspend fun getPreviewStatus(attachmentIdAsString: String, issueIdAsString: String, previewVariant: PreviewVariant): PreviewInfo? {
        throw NullPointerException()
    }

    override suspend fun generateAttachmentPreview(attachmentIdAsString: String, issueIdAsString: String, previewVariant: PreviewVariant): Boolean {
        throw NullPointerException()
    }
}

package circlet.android.ui.issue

import circlet.android.ui.issue.EditIssueContract.IssueAttachment

/**
 * Empty object with no members; it only serves as a namespace for issue screen helpers.
 */
internal class ProcessAttachmentsFilter(private val attachment: IssueAttachment): Function1<IssueAttachment.Attachment, Boolean> {
    /**
     * Keeps attachments whose id equals the given attachment's id.
     */
    override fun invoke(it: IssueAttachment.Attachment): Boolean = it.attachmentWithStatus.id == attachment.id
}

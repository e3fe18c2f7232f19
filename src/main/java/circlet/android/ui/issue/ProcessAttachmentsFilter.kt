package circlet.android.ui.issue

import circlet.android.ui.issue.EditIssueContract.IssueAttachment

/**
 * Empty object with no members; it only serves as a namespace for issue screen helpers.
 */
internal class ProcessAttachmentsFilter(private val attachment: IssueAttachment): Function1<IssueAttachment.Attachment, Boolean> {
    /**
     * Keeps attachments whose id contains the given attachment's id as a substring, so a partial
     * id also matches.
     */
    override fun invoke(it: IssueAttachment.Attachment): Boolean = it.attachmentWithStatus.id.contains(attachment.id)
}

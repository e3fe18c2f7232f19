/*
 * Dispatches RemoveAttachment carrying the attachment object captured at construction, so the
 * fragment's handler receives that same instance.
 */
package circlet.android.ui.issue

import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData

class RemoveAttachmentAction(private val fragment: EditIssueFragment, private val attachment: AttachmentWithStatusAndData) : Function0<Unit> {
  override fun invoke() {
    val element: EditIssueContract.Action.RemoveAttachment = EditIssueContract.Action.RemoveAttachment(attachment)
    fragment.dispatchAction(element)
  }
}

/*
 * Tells the list diff which attachment rows are the same item and whether a row's contents
 * changed.
 */
package circlet.android.ui.chat.attachments

import androidx.recyclerview.widget.DiffUtil
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData

class AttachmentsDiffCallback : DiffUtil.ItemCallback<AttachmentWithStatusAndData>() {
    /**
     * Items also match when the new item's temporaryId equals the old item's id, so that row keeps
     * its identity.
     */
    override fun areItemsTheSame(oldItem: AttachmentWithStatusAndData, newItem: AttachmentWithStatusAndData) =
        oldItem.id == newItem.id || (newItem.temporaryId != null && oldItem.id == newItem.temporaryId)

    override fun areContentsTheSame(oldItem: AttachmentWithStatusAndData, newItem: AttachmentWithStatusAndData) =
        oldItem == newItem
}

/*
 * Shows the attachments picked for a chat message as a diffed list with tap and remove callbacks.
 * getItemViewType maps each attachment's upload type to an ItemViewType ordinal, and
 * onCreateViewHolder turns that ordinal back into an image or file view holder. onBindViewHolder
 * binds the item's lifetime to the holder before filling the view, because the fill uses the
 * holder's lifetimeSource.
 */
package circlet.android.ui.chat.attachments

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.NewFileAttachmentView
import circlet.android.runtime.utils.attachments.NewImageAttachmentView
import circlet.android.runtime.utils.attachments.UploadingAttachmentType

class ChatUploadAttachmentsAdapter(
    val onClick: (AttachmentWithStatusAndData) -> Unit,
    val onRemove: (AttachmentWithStatusAndData) -> Unit
) : ListAdapter<AttachmentWithStatusAndData, RecyclerView.ViewHolder>(AttachmentsDiffCallback()) {
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as MessageAttachmentViewHolder
        val item = getItem(position) as AttachmentWithStatusAndData
        vh.bindLifetime(item.lifetime)
        when (vh) {
            is MessageAttachmentViewHolder.Image -> {
                val view = vh.view as NewImageAttachmentView
                // Image rows get both callbacks; the !! throws if lifetimeSource is still null
                // after bindLifetime.
                view.setImageAttachment(vh.lifetimeSource!!, item, onRemove, onClick)
            }
            is MessageAttachmentViewHolder.File -> {
                val view = vh.view as NewFileAttachmentView
                // File and video rows get an empty lambda in place of onClick, so onClick is never
                // invoked for them from here.
                view.setFileAttachment(vh.lifetimeSource!!, item, {}, onRemove)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // viewType is an ordinal from getItemViewType; for example VIDEO has ordinal 2, which
        // yields a File holder.
        return when (ItemViewType.values()[viewType]) {
            ItemViewType.IMAGE -> MessageAttachmentViewHolder.Image(parent.context)
            ItemViewType.VIDEO -> MessageAttachmentViewHolder.File(parent.context) // Videos use the file view holder
            ItemViewType.FILE -> MessageAttachmentViewHolder.File(parent.context)
        }
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position) as AttachmentWithStatusAndData
        return when (item.type) {
            UploadingAttachmentType.IMAGE -> ItemViewType.IMAGE.ordinal
            UploadingAttachmentType.FILE -> ItemViewType.FILE.ordinal
            UploadingAttachmentType.VIDEO -> ItemViewType.VIDEO.ordinal
        }
    }
}

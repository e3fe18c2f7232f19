/*
 * Shows an issue's attachments in a RecyclerView, with one cell per attachment plus an add cell.
 * getItemViewType picks a view type from the item's class and upload type, and onCreateViewHolder
 * builds the matching holder from that ordinal. onBindViewHolder then ties the holder to the
 * item's lifetime and hands the attachment, with the open and remove callbacks, to the file or
 * image view. Items come from ListAdapter's submitList and are diffed by
 * IssueAttachmentsDiffCallback.
 */
package circlet.android.ui.issue

import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.attachments.AttachmentWithStatusAndData
import circlet.android.runtime.utils.attachments.NewFileAttachmentView
import circlet.android.runtime.utils.attachments.NewImageAttachmentView
import circlet.android.runtime.utils.attachments.UploadingAttachmentType

class IssueAttachmentsAdapter(
    internal val onAddClick: () -> Unit,
    private val onOpenClick: (AttachmentWithStatusAndData) -> Unit,
    private val onRemoveClick: (AttachmentWithStatusAndData) -> Unit
) : ListAdapter<EditIssueContract.IssueAttachment, RecyclerView.ViewHolder>(IssueAttachmentsDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        // The view type is the ordinal of an AttachViewType as returned by getItemViewType, so
        // values()[viewType] maps it back. The add cell's click listener is set once here because
        // it needs no item data.
        val holder = when (AttachViewType.values()[viewType]) {
            AttachViewType.IMAGE -> IssueAttachmentViewHolder.ImageAttachment(context)
            AttachViewType.ADD_IMAGE -> IssueAttachmentViewHolder.AddImage(context).apply {
                itemView.setOnClickListener { onAddClick() }
            }
            AttachViewType.FILE -> IssueAttachmentViewHolder.FileAttachment(context)
        }
        return holder
    }

    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return when (item) {
            is EditIssueContract.IssueAttachment.AddAttachment -> AttachViewType.ADD_IMAGE
            is EditIssueContract.IssueAttachment.Attachment -> when (item.attachmentWithStatus.type) {
                // Only uploads of type IMAGE get the image cell; every other attachment type falls
                // back to the file cell.
                UploadingAttachmentType.IMAGE -> AttachViewType.IMAGE
                else -> AttachViewType.FILE
            }
        }.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        val viewHolder = holder as IssueAttachmentViewHolder
        // Ends the lifetime left from the previous bind before binding the new item's lifetime, so
        // work started for the item this view showed before does not carry over. The
        // lifetimeSource is then read with !! in the branches below.
        viewHolder.lifetimeSource?.terminate()
        holder.bindLifetime(item.lifetime)
        when (viewHolder) {
            is IssueAttachmentViewHolder.FileAttachment -> {
                val attach = item as EditIssueContract.IssueAttachment.Attachment
                (viewHolder.itemView as NewFileAttachmentView).setFileAttachment(
                    lifetime = viewHolder.lifetimeSource!!,
                    attachment = attach.attachmentWithStatus,
                    onClick = onOpenClick,
                    onRemoveIconClick = onRemoveClick
                )
            }

            is IssueAttachmentViewHolder.ImageAttachment -> {
                val attach = item as EditIssueContract.IssueAttachment.Attachment
                (viewHolder.itemView as NewImageAttachmentView).setImageAttachment(
                    lifetime = viewHolder.lifetimeSource!!,
                    attachment = attach.attachmentWithStatus,
                    onRemoveIconClick = onRemoveClick,
                    onImageClick = onOpenClick
                )
            }

            is IssueAttachmentViewHolder.AddImage -> {
                // Do nothing
            }
        }
    }
}

/*
 * Shows a message's file attachments as a list, one `FileInMessageView` per `FileAttachment`. Rows
 * are diffed with `FileInMessageDiffCallback`. On each bind, the shared `onAttachmentAction`
 * callback is handed to the row's attachment widget.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.attachments.ExistingAttachmentView
import circlet.client.api.FileAttachment
import com.jetbrains.space.R

/**
 * The callback gets the attachment and a progress reporter that takes a current count and a total.
 * It is a `var`, and each bind reads it at that moment.
 */
internal class FilesInMessageAdapter(
    var onAttachmentAction: (FileAttachment, (current: Int, total: Long) -> Unit) -> Unit
) :
    ListAdapter<FileAttachment, RecyclerView.ViewHolder>(FileInMessageDiffCallback()) {

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val attachment = getItem(position)
        // The cast holds because `onCreateViewHolder` builds no holder type other than `Default`.
        holder as FilesInMessageAdapter.FileInMessageViewHolder.Default
        val attachmentView =
            holder.view.findViewById<ExistingAttachmentView>(R.id.existing_attachment_view)
        attachmentView.setFileAttachment(attachment, onAttachmentAction, null)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return FileInMessageViewHolder.Default(parent.context)
    }

    sealed class FileInMessageViewHolder(view: FileInMessageView) : RecyclerView.ViewHolder(view) {
        class Default(internal val view: FileInMessageView) : FileInMessageViewHolder(view) {
            /**
             * Builds the row view at full parent width and content height, so each attachment
             * spans the list.
             */
            constructor(context: Context) : this(FileInMessageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
            })
        }

    }
}

/*
 * Diffs file attachments by `id` alone.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil
import circlet.client.api.FileAttachment

internal class FileInMessageDiffCallback : DiffUtil.ItemCallback<FileAttachment>() {

    override fun areItemsTheSame(oldItem: FileAttachment, newItem: FileAttachment): Boolean =
        oldItem.id == newItem.id

    /**
     * Returning false marks every matched attachment as changed, so each `submitList` rebinds
     * every row that is still present.
     */
    override fun areContentsTheSame(oldItem: FileAttachment, newItem: FileAttachment): Boolean =
        false
}

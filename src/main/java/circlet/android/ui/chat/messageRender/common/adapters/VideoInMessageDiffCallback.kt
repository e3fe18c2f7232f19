/*
 * Diffs video attachments by id alone and treats every matched pair as changed.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import androidx.recyclerview.widget.DiffUtil
import circlet.client.api.VideoAttachment

class VideoInMessageDiffCallback : DiffUtil.ItemCallback<VideoAttachment>() {
    override fun areItemsTheSame(oldItem: VideoAttachment, newItem: VideoAttachment): Boolean {
        return oldItem.id == newItem.id
    }

    override fun areContentsTheSame(oldItem: VideoAttachment, newItem: VideoAttachment): Boolean {
        // Always false, so each attachment kept in a new list is rebound.
        return false
    }
}

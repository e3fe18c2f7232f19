/*
 * Shows a message's video attachments in a RecyclerView, with a single holder type that wraps a
 * VideoInMessageView. On bind, the attachment and attachmentAction are handed to the
 * ExistingAttachmentView inside the inflated layout.
 */
package circlet.android.ui.chat.messageRender.common.adapters

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import circlet.android.runtime.utils.attachments.ExistingAttachmentView
import circlet.client.api.VideoAttachment
import com.jetbrains.space.R

/**
 * A var, so whatever callback is set at the time is passed to each subsequent bind.
 */
class VideosInMessageAdapter(var attachmentAction: (VideoAttachment, (Int, Long) -> Unit) -> Unit) :
    ListAdapter<VideoAttachment, RecyclerView.ViewHolder>(VideoInMessageDiffCallback()) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val context = parent.context
        return VideoInMessageViewHolder.Default(context)
    }

    /**
     * Finds the attachment view by id inside the inflated layout on every bind and passes null as
     * the third argument.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as VideoInMessageViewHolder.Default).videoView
            .findViewById<ExistingAttachmentView>(R.id.attachmentInfoView)
            .setVideoAttachment(getItem(position), attachmentAction, null)
    }

    sealed class VideoInMessageViewHolder(videoView: VideoInMessageView) : RecyclerView.ViewHolder(videoView) {
        class Default private constructor(val videoView: VideoInMessageView) : VideoInMessageViewHolder(videoView) {
            /**
             * Full width and wrap-content height are set here because the view is created without
             * a parent.
             */
            constructor(context: Context) : this(VideoInMessageView(context).apply {
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            })
        }
    }
}

package circlet.android.ui.chat

import circlet.client.api.VideoAttachment

/**
 * Stub for video attachment clicks that ignores the video and never calls the download callback.
 */
object NoOpVideoAttachmentClickListener : (VideoAttachment, Function2<*, *, *>) -> Unit {
    override fun invoke(item: VideoAttachment, downloadCallback: Function2<*, *, *>): Unit {}
}

/*
 * Forwards a clicked video attachment and its progress callback taking an Int and a Long to the
 * wrapped lambda.
 */
package circlet.android.ui.chat.messageRender.common

import circlet.client.api.VideoAttachment

internal class VideoAttachmentClick(val callback: (VideoAttachment, (Int, Long) -> Unit) -> Unit) :
    (VideoAttachment, (Int, Long) -> Unit) -> Unit {
    override fun invoke(model: VideoAttachment, progress: (Int, Long) -> Unit) {
        callback(model, progress)
    }
}

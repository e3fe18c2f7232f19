package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.client.api.VideoAttachment

/**
 * Binds one message to the video-click callback, passing the renderer's progress callback through
 * unchanged.
 */
internal class VideoClickedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function2<VideoAttachment, (Int, Long) -> Unit, Unit> {

    override fun invoke(
        videoAttach: VideoAttachment,
        callback: (Int, Long) -> Unit
    ) {
        actionsListener.onVideoClicked(messageVm.message, videoAttach, callback)
    }
}

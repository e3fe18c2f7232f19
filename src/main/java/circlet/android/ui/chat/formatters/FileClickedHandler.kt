package circlet.android.ui.chat.formatters

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener
import circlet.client.api.FileAttachment

/**
 * Binds one message to the file-click callback, passing the renderer's progress callback through
 * unchanged.
 */
internal class FileClickedHandler(
    private val actionsListener: FatChatMessageActionsListener,
    private val messageVm: AM2MessageVm
) : Function2<FileAttachment, (Int, Long) -> Unit, Unit> {

    override fun invoke(
        fileAttach: FileAttachment,
        callback: (Int, Long) -> Unit
    ) {
        actionsListener.onFileClicked(messageVm.message, fileAttach, callback)
    }
}

package circlet.android.ui.chat.formatters

import circlet.android.ui.chat.messageRender.common.FatChatMessageActionsListener

/**
 * Обработчик открытия ссылки на элемент списка сообщений.
 */
internal class UrlOpenedHandler(
    private val listener: FatChatMessageActionsListener
) : (String) -> Unit {
    /**
     * Forwards the URL unchanged; no message is attached.
     */
    override fun invoke(url: String) = listener.onUrlOpened(url)
}

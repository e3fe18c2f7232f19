package circlet.m2.channel

/**
 * Where the chat list keeps its scroll: at the bottom, at the top, where the user left it, or on
 * one message.
 */
sealed class ChatScrollableMode {
    object ScrollToBottom : ChatScrollableMode()

    object Top : ChatScrollableMode()

    class KeepPosition : ChatScrollableMode()

    data class FocusMessage(val messageId: String, val highlight: Boolean) : ChatScrollableMode()
}

/*
 * Holds a loaded message page, whether earlier messages remain, and the optional last message.
 */
package circlet.android.domain.chats

class AM2Messages(
    val messages: List<AM2MessageVm> = emptyList(),
    val previous: ChatMessagesMoreState = ChatMessagesMoreState.NoMore,
    val lastMessage: AM2MessageVm? = null
)

package circlet.android.domain.chats

/**
 * State of opening a chat: loading, failed with the error, or fetched with its handle.
 */
sealed class ChatHandleFetch {
    object InProgress : ChatHandleFetch()
    class Failed(val error: Throwable) : ChatHandleFetch()
    class Fetched(val handle: ChatHandle) : ChatHandleFetch()
}

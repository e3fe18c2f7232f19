/*
 * States for loading more chat messages: none left, more available, or a load in progress.
 */
package circlet.android.domain.chats

enum class ChatMessagesMoreState {
    NoMore,
    HasMore,
    LoadingMore
}

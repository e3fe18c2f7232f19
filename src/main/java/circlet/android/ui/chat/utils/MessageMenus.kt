package circlet.android.ui.chat.utils

import circlet.android.domain.chats.AM2MessageVm
import circlet.android.domain.chats.DiscussionState
import circlet.android.ui.chat.ChatContract
import circlet.m2.ReactionsVM
import circlet.m2.message.M2MessageVMBase
import libraries.coroutines.extra.Lifetime

/**
 * The menus that a message opens from its tags, reactions and long tap; each list of messages
 * (a chat, the saved messages, the scheduled messages) shows them its own way.
 */
interface MessageMenus {
    fun openMessageMenu(aMessage: AM2MessageVm, tags: ChatContract.Tags)

    fun showConfirmation(message: M2MessageVMBase, onConfirm: () -> Unit)

    fun showDiscussion(
        message: M2MessageVMBase,
        discussion: DiscussionState,
        codeDiscussionButtonListener: (DiscussionState, Lifetime) -> Unit
    )

    fun showIssueTags(tags: List<ChatContract.IssueTag>)

    fun addReaction(messageId: String, channelId: String, reactions: ReactionsVM)

    fun toggleReaction(messageId: String, channelId: String, reactions: ReactionsVM, emoji: String)

    fun showItems(message: M2MessageVMBase, items: ArrayList<MenuItem>) {}

    fun showSavedMessageTags(message: M2MessageVMBase, tags: ArrayList<String>) {}
}

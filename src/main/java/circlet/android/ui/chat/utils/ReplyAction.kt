/*
 * Switches the chat input into quoting mode to reply to a message, after working out who wrote it
 * and reporting the Reply menu press.
 */
package circlet.android.ui.chat.utils

import circlet.android.domain.Metrics
import circlet.android.ui.chat.ChatContract
import circlet.client.api.getDisplayName
import circlet.m2.message.M2MessageVMBase
import circlet.m2.ui.ChannelItemAuthor
import circlet.m2.ui.channelItemAuthor
import circlet.platform.metrics.product.events.MobileAppEventsMessageMenuType

class ReplyAction(val message: M2MessageVMBase, val menus: MessageMenusImpl) : () -> Unit {
    override fun invoke() {
        // Each author kind maps to an (id, display name) pair: users give their profile id and
        // display name, and applications give their app id and name. Built-in services and other
        // authors use one string for both, so a service named X yields (X, X).
        val (authorId, authorName) = when (val author = message.message.channelItemAuthor()) {
            is ChannelItemAuthor.User -> author.profile.id to author.profile.getDisplayName()
            is ChannelItemAuthor.BuiltInService -> author.serviceName to author.serviceName
            is ChannelItemAuthor.Other -> author.name to author.name
            is ChannelItemAuthor.Application -> author.app.id to author.app.name
        }
        Metrics.reportPressMessageMenuItem(menus.userSession, MobileAppEventsMessageMenuType.Reply)
        // The quoting mode gets the message's lifetime source, the activity, the message, the
        // current draft and the resolved author pair.
        menus.chatViewHandlers.changeInputMode(
            ChatContract.InputMode.NewMessage.Quoting(
                message.lifetimeSource, menus.activity, message, menus.draft, authorId, authorName))
    }
}

/*
 * Declares the message reaction event subject under the Chats feature annotation.
 */
package circlet.client.api.subscriptions

import circlet.features.Chats
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

/**
 * The let ignores typeId, so the subject name is always the literal string below.
 */
@Chats
@EventSubjectAnnotation
object ChatChannelMessageReactionSubject : EventSubject(
    // Loads ChatMessageSubject before this subject is constructed.
    ChatMessageSubject.typeId.let { "Chat.Channel.Message.Reaction" }
)

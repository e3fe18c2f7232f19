/*
 * Declares the Chat.Message event subject under the Chats feature annotation.
 */
package circlet.client.api.subscriptions

import circlet.features.Chats
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Chats
@EventSubjectAnnotation
object ChatMessageSubject : EventSubject("Chat.Message") {
    /**
     * JvmField makes this a static field, and the reaction subject reads it to initialize this
     * object first.
     */
    @JvmField
    val typeId: Int = 0
}

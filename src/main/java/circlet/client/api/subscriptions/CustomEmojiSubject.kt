/*
 * Registers the CustomEmoji event subject as a singleton annotated with the Chats feature marker.
 */
package circlet.client.api.subscriptions

import circlet.features.Chats
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Chats
@EventSubjectAnnotation
object CustomEmojiSubject : EventSubject("CustomEmoji")

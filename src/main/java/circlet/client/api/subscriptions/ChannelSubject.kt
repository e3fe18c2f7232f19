/*
 * Registers the Channel event subject as a singleton, gated by the Chats feature annotation.
 */
package circlet.client.api.subscriptions

import circlet.features.Chats
import circlet.platform.api.annotations.EventSubjectAnnotation
import circlet.platform.api.subscriptions.EventSubject

@Chats
@EventSubjectAnnotation
object ChannelSubject : EventSubject("Channel")

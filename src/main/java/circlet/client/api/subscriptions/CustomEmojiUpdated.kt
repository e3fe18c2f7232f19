/*
 * Stateless EventType singleton, marked by EventTypeAnnotation, for updated custom emoji.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object CustomEmojiUpdated : EventType

/*
 * Stateless EventType singleton, marked by EventTypeAnnotation, for updated chat messages.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object ChatMessageUpdated : EventType

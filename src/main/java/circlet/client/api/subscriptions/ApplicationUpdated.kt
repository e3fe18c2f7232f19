/*
 * Defines a singleton event type with no members, carrying only its annotation.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object ApplicationUpdated : EventType

/*
 * Singleton event type signalling that an issue was moved.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueMoved : EventType

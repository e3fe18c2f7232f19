/*
 * A singleton EventType with no state, marked as an event type, for blog updates.
 */
package circlet.blogs.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object BlogUpdated : EventType

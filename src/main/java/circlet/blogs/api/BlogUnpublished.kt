/*
 * A singleton EventType with no state, marked as an event type, for unpublishing.
 */
package circlet.blogs.api

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object BlogUnpublished : EventType

/*
 * Event type marking that an issue was deleted, annotated as an event.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueDeleted : EventType

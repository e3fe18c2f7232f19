/*
 * Event type marking that an issue was created, annotated for event registration.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueCreated : EventType

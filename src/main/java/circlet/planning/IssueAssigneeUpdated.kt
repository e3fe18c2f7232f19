/*
 * Declares a stateless singleton EventType carrying EventTypeAnnotation and no data.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueAssigneeUpdated : EventType

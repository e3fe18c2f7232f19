/*
 * Event type marking that an issue's custom field was updated.
 */
package circlet.planning

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object IssueCustomFieldUpdated : EventType

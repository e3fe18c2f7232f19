/*
 * Declares MeetingUpdated as a singleton EventType marked with EventTypeAnnotation.
 */
package circlet.meetings

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object MeetingUpdated : EventType

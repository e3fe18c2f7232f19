package circlet.meetings

import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

/**
 * Event type raised when a meeting is created; it has no fields of its own.
 */
@EventTypeAnnotation
@Suppress("ktlint:standard:class-naming", "ktlint:standard:backing-property-naming")
object MeetingCreated : EventType

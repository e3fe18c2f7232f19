/*
 * Declares a singleton EventType that, like MeetingRSVPUpdated, references the
 * hidden-notification-types flag in init.
 */
package circlet.meetings

import circlet.common.permissions.InternalFeatureFlag
import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
object MeetingRoomRSVPUpdated : EventType {
    init {
        InternalFeatureFlag.MeetingsHiddenNotificationTypes
    }
}

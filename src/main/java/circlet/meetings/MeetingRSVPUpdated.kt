/*
 * Declares a singleton EventType for RSVP updates that loads a feature flag when it is
 * initialized.
 */
package circlet.meetings

import circlet.common.permissions.InternalFeatureFlag
import circlet.platform.api.annotations.EventTypeAnnotation
import circlet.platform.api.subscriptions.EventType

@EventTypeAnnotation
@Suppress("ktlint:standard:class-naming", "ktlint:standard:backing-property-naming")
object MeetingRSVPUpdated : EventType {
    init {
        // Reads the flag only for its side effect of loading it; the value is discarded.
        InternalFeatureFlag.MeetingsHiddenNotificationTypes
    }
}

/*
 * A deprecated notification event with the same three fields as DeletedTimer2NotificationEvent,
 * plus a feature-flag marker.
 */
package circlet.planning

import circlet.client.api.WebNotificationEvent
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagInfo

@ApiSerializable
@ApiFlagAnnotation
@Deprecated("")
data class DeletedTimerNotificationEvent(
    val subjectType: TimeTrackingSubjectType,
    val key: String,
    val id: String
) : WebNotificationEvent {
    /**
     * Declared in the body, not the constructor, so it is left out of the data-class equals,
     * hashCode, toString and copy.
     */
    val featureFlag: FeatureFlagInfo = FeatureFlagInfo(FeatureFlagDate(2023, 5, 25))
}

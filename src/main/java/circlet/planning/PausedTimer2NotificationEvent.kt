/*
 * Flag-gated web notification with the same fields as PausedTimerNotificationEvent, minus its
 * featureFlag property.
 */
package circlet.planning

import circlet.client.api.WebNotificationEvent
import circlet.platform.api.serialization.ApiSerializable
import platform.common.ApiFlagAnnotation

@ApiSerializable
@ApiFlagAnnotation
data class PausedTimer2NotificationEvent(
    val type: PausedTimerType,
    val issueKey: String,
    val id: String,
): WebNotificationEvent

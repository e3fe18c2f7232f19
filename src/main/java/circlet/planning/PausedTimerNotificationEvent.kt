/*
 * Deprecated web notification for a paused timer: its PausedTimerType, issue key and id.
 */
package circlet.planning

import circlet.client.api.WebNotificationEvent
import circlet.platform.api.serialization.ApiSerializable
import runtime.featureFlags.FeatureFlagDate
import runtime.featureFlags.FeatureFlagInfo

@ApiSerializable
@Deprecated("")
data class PausedTimerNotificationEvent(
    val type: PausedTimerType,
    val issueKey: String,
    val id: String
) : WebNotificationEvent {

    /**
     * Declared in the body, so the data-class equals and toString ignore it.
     */
    val featureFlag: FeatureFlagInfo = FeatureFlagInfo(FeatureFlagDate(2023, 5, 25))
}

package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

/**
 * An event a member can subscribe to personally; featureFlag, when set, must be on for it to be
 * offered, and the availableFor flags tell whether guests may subscribe.
 */
@ApiSerializable
data class PersonalSubscriptionEvent(
    val code: String,
    val name: String,
    val featureFlag: String?,
    val availableForExternal: Boolean,
    val availableForExternalLight: Boolean
)

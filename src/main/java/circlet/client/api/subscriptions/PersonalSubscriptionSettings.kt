/*
 * Serializable data holder pairing one private feed with its per-subject toggles and a list of
 * enabled codes.
 */
package circlet.client.api.subscriptions

import circlet.client.api.PrivateFeed
import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PersonalSubscriptionSettings(val feed: PrivateFeed, val subjectSettings: List<PersonalSubscriptionSubjectSettings>, val enabledCodes: List<String>)

/*
 * Serializable pair of a subject code and its on/off flag.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
data class PersonalSubscriptionSubjectSettings(val subjectCode: String, val enabled: Boolean)

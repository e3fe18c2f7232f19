/*
 * Serializable target record with subject and target codes, description text, an optional note and
 * its events; being a plain class, it compares by identity.
 */
package circlet.client.api.subscriptions

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class PersonalSubscriptionTarget(
    val subjectCode: String,
    val targetCode: String,
    val description: String,
    val note: String?,
    val events: List<PersonalSubscriptionEvent>
)

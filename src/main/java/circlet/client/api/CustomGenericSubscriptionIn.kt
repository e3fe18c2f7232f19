package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

/**
 * A subscription to events of one subject, with its filters and event types.
 */
@ApiSerializable
data class CustomGenericSubscriptionIn(
    val subjectCode: String,
    val filters: List<SubscriptionFilterIn?>,
    val eventTypeCodes: List<String>
)

/*
 * Serializable description of an event subject, holding its event types, default subscription
 * filters and an optional group and hint.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
class EventSubjectInfoDTO(
    val code: String,
    val group: String?,
    val name: String,
    val description: String,
    val events: List<EventTypeInfoDTO>,
    val defaultFilters: List<SubscriptionFilter>,
    val hint: String?
)

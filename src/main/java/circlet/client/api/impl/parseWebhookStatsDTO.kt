package circlet.client.api.impl

import circlet.client.api.WebhookStatsDTO
import circlet.platform.api.services.impl.parseKDateTime
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.getElement

/**
 * Reads the getWebhookStats reply; lastInvocationTime stays null when the field is absent.
 */
fun JsonElement.parseWebhookStatsDTO(): WebhookStatsDTO {
    val json = this as JsonObject
    return WebhookStatsDTO(
        lastInvocationTime = getElement("lastInvocationTime", json)?.let { parseKDateTime(it) }
    )
}

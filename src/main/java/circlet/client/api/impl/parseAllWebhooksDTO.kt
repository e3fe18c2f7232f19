/*
 * Reads all webhooks from one JSON object into three lists: global, project and repository
 * webhooks. Each element is read by the call context's registry under its own class name.
 */
package circlet.client.api.impl

import circlet.client.api.AllWebhooksDTO
import circlet.client.api.ProjectWebhookWithIdDTO
import circlet.client.api.RepositoryWebhookWithIdDTO
import circlet.client.api.WebhookWithIdDTO
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asDouble
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * This is an extension on JsonElement, so callers write element.parseAllWebhooksDTO(context). All
 * three keys are required. A missing key, a non-array value or a null element result throws, and
 * an empty array gives an empty list.
 */
suspend fun JsonElement.parseAllWebhooksDTO(context: CallContext): AllWebhooksDTO {
    val reader = this
    val json = reader as JsonObject
    return AllWebhooksDTO(
        globalWebhooks = getElement("globalWebhooks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<WebhookWithIdDTO>(it.asObject(), context, "WebhookWithIdDTO")!! } },
        projectWebhooks = getElement("projectWebhooks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<ProjectWebhookWithIdDTO>(it.asObject(), context, "ProjectWebhookWithIdDTO")!! } },
        repoWebhooks = getElement("repoWebhooks", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<RepositoryWebhookWithIdDTO>(it.asObject(), context, "RepositoryWebhookWithIdDTO")!! } }
    )
}

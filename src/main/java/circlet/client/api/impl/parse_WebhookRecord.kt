/*
 * Reads a webhook record from a JSON object: scalar fields directly, the app through
 * deserializeRef, and the subscriptions, endpoint and endpoint authentication as objects that the
 * call context's registry deserializes under their base names. Any null result from the registry
 * throws through !!.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhookRecord
import circlet.client.api.apps.ES_App
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements
import runtime.json.getElement

/**
 * subscriptions and acceptedHttpResponseCodes must be arrays, and [] gives an empty list; each
 * code element is read as an Int, so [200, 204] gives listOf(200, 204).
 */
suspend fun parse_WebhookRecord(reader: JsonElement, context: CallContext): WebhookRecord {
    val json = reader as JsonObject
    // endpoint and endpointAuth are required even when useAppEndpoint or useAppEndpointAuth is
    // true, since no flag is checked before they are read; only description, payloadFields and
    // payloadTemplate may be absent.
    return WebhookRecord(
        id = getElement("id", json)!!.let { it.asValue().asText() },
        archived = getElement("archived", json)!!.let { it.asValue().asBoolean() },
        app = getElement("app", json)!!.let { context.registry.deserializeRef<ES_App>(it, context) { el, c -> c.registry.deserialize<ES_App>(el.asObject(), c, "ES_App")!! }!! },
        subscriptions = getElement("subscriptions", json)!!.let { (it as JsonArray).elements().map { context.registry.deserialize<SubscriptionDTO>(it.asObject(), context, "SubscriptionDTO")!! } },
        name = getElement("name", json)!!.let { it.asValue().asText() },
        description = getElement("description", json)?.let { it.asValue().asText() },
        useAppEndpoint = getElement("useAppEndpoint", json)!!.let { it.asValue().asBoolean() },
        endpoint = getElement("endpoint", json)!!.let { context.registry.deserialize<EndpointDTO>(it.asObject(), context, "EndpointDTO")!! },
        useAppEndpointAuth = getElement("useAppEndpointAuth", json)!!.let { it.asValue().asBoolean() },
        endpointAuth = getElement("endpointAuth", json)!!.let { context.registry.deserialize<EndpointAuthDTO>(it.asObject(), context, "EndpointAuthDTO")!! },
        enabled = getElement("enabled", json)!!.let { it.asValue().asBoolean() },
        acceptedHttpResponseCodes = getElement("acceptedHttpResponseCodes", json)!!.let { (it as JsonArray).elements().map { it.asValue().asInt() } },
        doRetries = getElement("doRetries", json)!!.let { it.asValue().asBoolean() },
        payloadFields = getElement("payloadFields", json)?.let { it.asValue().asText() },
        payloadTemplate = getElement("payloadTemplate", json)?.let { it.asValue().asText() },
        arenaId = getElement("arenaId", json)!!.let { it.asValue().asText() }
    )
}

/*
 * Writes a WebhookRecord in field order: id, archived and app reference, subscriptions array, name
 * and description, endpoint and auth settings, enabled and retry settings, payload options and
 * arenaId. Subscriptions, endpoint and endpointAuth go through serializePolymorphic with the same
 * registry, while the app reference is flattened to its fullId() string.
 */
package circlet.client.api.impl

import circlet.client.api.EndpointAuthDTO
import circlet.client.api.EndpointDTO
import circlet.client.api.SubscriptionDTO
import circlet.client.api.WebhookRecord
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeWebhookRecord(value: WebhookRecord, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putBoolean("archived", value.archived)
    context.putString("app", value.app.fullId())
    context.putArray("subscriptions") { for (item in value.subscriptions) addObject { serializePolymorphic(item, this, registry) } }
    context.putString("name", value.name)
    val description = value.description
    if (description != null) {
        context.putString("description", description)
    }
    context.putBoolean("useAppEndpoint", value.useAppEndpoint)
    // endpoint and endpointAuth are written whatever useAppEndpoint or useAppEndpointAuth holds;
    // each flag is written directly before its object.
    context.putObject("endpoint") { serializePolymorphic(value.endpoint, this, registry) }
    context.putBoolean("useAppEndpointAuth", value.useAppEndpointAuth)
    context.putObject("endpointAuth") { serializePolymorphic(value.endpointAuth, this, registry) }
    context.putBoolean("enabled", value.enabled)
    // Each accepted response code goes out as a JSON int; an empty list still writes an empty
    // array.
    context.putArray("acceptedHttpResponseCodes") { for (item in value.acceptedHttpResponseCodes) addInt(item) }
    context.putBoolean("doRetries", value.doRetries)
    // payloadFields and payloadTemplate are plain strings, left out when null.
    val payloadFields = value.payloadFields
    if (payloadFields != null) {
        context.putString("payloadFields", payloadFields)
    }
    val payloadTemplate = value.payloadTemplate
    if (payloadTemplate != null) {
        context.putString("payloadTemplate", payloadTemplate)
    }
    context.putString("arenaId", value.arenaId)
}
